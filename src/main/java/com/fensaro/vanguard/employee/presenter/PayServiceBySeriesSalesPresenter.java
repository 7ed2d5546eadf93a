/*
 * A void call taking a card number, a CVV-or-method GUID, and expiry month and year Strings.
 */
package com.fensaro.vanguard.employee.presenter;

public interface PayServiceBySeriesSalesPresenter {
    void payServiceBySeriesSales(String cardNumber, String cvvOrMethodGuid, String expireMonth, String expireYear);
}
