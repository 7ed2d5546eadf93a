package com.fensaro.vanguard.employee.services;

import org.json.JSONException;

/**
 * Callbacks for the result of an app version request.
 */
public interface OnGetAppVersionServiceHandler {

    /**
     * May throw JSONException while reading the response text.
     */
    public void onGetAppVersionSuccess(String response) throws JSONException;
    public void onGetAppVersionFailure(String response);
}
