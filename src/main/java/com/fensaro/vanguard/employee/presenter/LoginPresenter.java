/*
 * A void call taking the user name and password as plain Strings.
 */
package com.fensaro.vanguard.employee.presenter;

public interface LoginPresenter {
    void employeeLogin(String userName, String password);
}
