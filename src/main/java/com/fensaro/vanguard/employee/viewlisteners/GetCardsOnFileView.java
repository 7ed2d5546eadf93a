/*
 * Declares only two callbacks, a network failure or an ArrayList of CreditCard, with no
 * error-message callback.
 */
package com.fensaro.vanguard.employee.viewlisteners;

import com.fensaro.vanguard.employee.dataobjects.response.CreditCard;

import java.util.ArrayList;

public interface GetCardsOnFileView {
    void onNetworkError();

    void onCreditCardInfoSuccess(ArrayList<CreditCard> cardList);
}
