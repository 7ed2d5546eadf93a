/*
 * One void call with no arguments.
 */
package com.fensaro.vanguard.employee.presenter;

public interface GetPasswordRulesPresenter {
   void getPasswordRules();
}
