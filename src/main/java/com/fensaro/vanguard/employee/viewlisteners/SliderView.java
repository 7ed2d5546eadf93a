/*
 * Four callbacks: a String result, a failed response, an error message, or a network failure.
 */
package com.fensaro.vanguard.employee.viewlisteners;

public interface SliderView {
    void onSuccess(String result);

    void onResponseFailed();

    void showErrorMessage(String message);

    void onNetworkError();
}
