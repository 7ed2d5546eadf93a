/*
 * Asks a server for app version data by POSTing a JSON body built from a CSIAppVersion, then
 * reports the reply to an OnGetAppVersionServiceHandler. requestGetAppVersion builds a Volley
 * JsonObjectRequest and fills its headers and body from the stored version object. It then sets a
 * retry policy and queues the request. Volley later calls one of the listeners made by the two
 * private factory methods. Success passes on the response JSON as a string, and failure passes on
 * the error's text.
 */
package com.fensaro.vanguard.employee.services.impl;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fensaro.vanguard.employee.dataobjects.request.CSIAppVersion;
import com.fensaro.vanguard.employee.services.OnGetAppVersionServiceHandler;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GetAppVersionServiceHandler {

    OnGetAppVersionServiceHandler mGetAppVersionServiceHandler;
    private Context mcontext;
    CSIAppVersion version;


    public GetAppVersionServiceHandler(OnGetAppVersionServiceHandler getBrandConfigurationHandler, Context context, CSIAppVersion version) {
        this.mGetAppVersionServiceHandler = getBrandConfigurationHandler;
        this.version = version;
        mcontext = context;
    }

    public void requestGetAppVersion(String url) {

        // A new RequestQueue is created on every call, so separate calls never share a queue.
        RequestQueue queue = Volley.newRequestQueue(mcontext);
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,
                url.trim(),
                null,
                createGetAppVersionListener(),
                createGetAppVersionErrorListener()) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                // The token is read from version when Volley asks for headers, not when this
                // handler is constructed.
                String auth = "Bearer " + version.getAuthtoken();
                headers.put("Authorization", auth);
                return headers;
            }

            @Override
            public byte[] getBody() {
                // The null body given to the constructor is replaced here. If a put fails, the
                // stack trace is printed and any keys already added are still sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("CompanyID", version.getCompanyID());
                    jsonObject.put("AppType", version.getAppType());
                    jsonObject.put("RoleID", version.getRoleID());
                    jsonObject.put("MajorVersion", version.getMajor());
                    jsonObject.put("MinorVersion", version.getMinar());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // getBytes uses the platform default charset.
                return jsonObject.toString().getBytes();
            }
        };
        // The first attempt times out after 60000 ms, and one retry is allowed. With multiplier
        // 1.0 the retry waits 60000 + 60000*1.0 = 120000 ms.
        myReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        queue.add(myReq);

    }

    private Response.Listener<JSONObject> createGetAppVersionListener() {
        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // onGetAppVersionSuccess can throw JSONException; it is caught and printed here,
                // so it does not propagate into Volley.
                try {
                    mGetAppVersionServiceHandler.onGetAppVersionSuccess(response.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    private Response.ErrorListener createGetAppVersionErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // The listener gets only error.toString(), not the VolleyError itself.
                mGetAppVersionServiceHandler.onGetAppVersionFailure(error.toString());
            }
        };
    }
}
