/*
 * One void call taking a client id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetCardsOnFilePresenter {
    void getCreditCardInfoPresenter(String clientId);
}
