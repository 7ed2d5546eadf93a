/*
 * A void call taking an email, a phone number and one more String.
 */
package com.fensaro.vanguard.employee.presenter;

public interface IsMemberExistsPresenter {
    void isMemberExists(String email,String phone,String paylocity);
}
