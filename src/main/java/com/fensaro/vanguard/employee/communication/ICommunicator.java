/*
 * Callback that receives either a request's response text or its Volley error.
 */
package com.fensaro.vanguard.employee.communication;

import com.android.volley.VolleyError;

public interface ICommunicator {

    void onResponseSuccess(String response);

    void onResponseFailure(VolleyError error);
}
