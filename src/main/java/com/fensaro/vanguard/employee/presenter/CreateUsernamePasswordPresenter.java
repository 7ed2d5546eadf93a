/*
 * One void call taking an email, a phone number, and a home area code and number.
 */
package com.fensaro.vanguard.employee.presenter;

public interface CreateUsernamePasswordPresenter {
    void createUsernamePassword(String emailId, String phoneNumber, String homeAreaCode,String homeNumber );
}
