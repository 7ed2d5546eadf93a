package com.fensaro.vanguard.employee.services.impl;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fensaro.vanguard.employee.services.OnAuthTokenServiceHandlerDynamicWL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests an auth token by POSTing the company id and API key as JSON, and reports the result to
 * the handler.
 */
public class AuthTokenServiceHandlerDynamicWL {


    private Context mContext;
    OnAuthTokenServiceHandlerDynamicWL mOnAuthTokenServiceHandler;
    private String mApiKey;
    private String mCompanyId;
    public AuthTokenServiceHandlerDynamicWL(OnAuthTokenServiceHandlerDynamicWL onAuthTokenServiceHandler,Context context, String companyId, String apiKey) {

        this.mOnAuthTokenServiceHandler = onAuthTokenServiceHandler;
        this.mContext = context;
        this.mCompanyId = companyId;
        this.mApiKey = apiKey;
    }


    public void getVesionAuthTokenRequest(String url) {
        // A new Volley queue is created on every call, instead of one shared queue.
        RequestQueue queue = Volley.newRequestQueue(mContext);


        // The URL is trimmed so that stray spaces do not break the request; the null body is
        // replaced by getBody below.
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, url.trim(), null,
                createVersionAuthSuccessListener(),
                createVersionErrorListener()) {


            @Override
            public byte[] getBody() {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("UserName", mCompanyId);
                    jsonObject.put("Password", mApiKey);


                } catch (JSONException e) {
                    // If building the JSON fails, whatever fields were already added are still
                    // sent.
                    e.printStackTrace();
                }

                // getBytes() uses the platform default charset.
                return jsonObject.toString().getBytes();
           }
        };
        // Waits up to 60 seconds, allows one retry and keeps the timeout the same (multiplier
        // 1.0), so a request can take about 120 seconds at most.
        myReq.setRetryPolicy(new DefaultRetryPolicy(
                60 * 1000,
                1,
                1.0f));

        queue.add(myReq);
    }


    private Response.ErrorListener createVersionErrorListener() {

        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.i("===access_token===" , "fail :" + error.toString());
                // The handler receives the Volley error text.
                mOnAuthTokenServiceHandler.onVersionAuthTokenUnSuccess(error.toString());

            }
        };
    }

    private Response.Listener<JSONObject> createVersionAuthSuccessListener() {

        return new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // A null response is reported as a failure with the text "fail".
                if (response != null) {

                    mOnAuthTokenServiceHandler.onVersionAuthTokenSuccess(response.toString());

                }else  {
                    mOnAuthTokenServiceHandler.onVersionAuthTokenUnSuccess("fail");
                }
            }
        };
    }
}
