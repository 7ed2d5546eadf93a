/*
 * One void call taking a card id.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetMemberCardOnFileInfoPresenter {
    void getCreditCardDetailsPresenter(String cardId);
}
