/*
 * Sends a single event record as a JSON POST and only logs the outcome. The constructor captures
 * the company id, the event type and the app name. getToTangoRequest builds a request whose body
 * is produced in getBody and queues it on a lazily created, process-wide RequestQueue. It also
 * records the HTTP status in parseNetworkResponse, so the error listener can tell a 200 reply
 * whose body failed to parse. Nothing is returned to the caller.
 */
package com.fensaro.vanguard.employee.services.impl;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fensaro.vanguard.employee.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TouchPointServiceHandler {

    private Context mContext;
    private String mCompanyName;
    private String eventType;
    private String mCompanyId;
    /**
     * Written on each response parse and read by the error listener. It starts at 0 and is shared
     * by every request this instance sends, so overlapping requests can overwrite each other's
     * value.
     */
    private int mStatusCode;
    /**
     * Static, so every handler instance uses the same queue; only getQueue creates it.
     */
    private static RequestQueue sQueue;

    /**
     * Constructor that sets the context, company id and event type
     */
    public TouchPointServiceHandler(Context context, String companyId, String eventType) {

        mContext = context;
        mCompanyId = companyId;
        this.eventType = eventType;
        // The app name from resources is what the body sends as CompanyName.
        mCompanyName = mContext.getResources().getString(R.string.app_name);
    }


    /**
     * sends request to totango
     */
    public void getToTangoRequest() {
        // trim() below removes any leading or trailing whitespace from the resource value before
        // it is used as the URL.
        String url = "" + mContext.getResources().getString(R.string.totango_url);
        // One request queue is shared by every call.
        final RequestQueue queue = getQueue(mContext);
        // The JSON request argument is null because getBody is overridden to supply the body; the
        // reply is still parsed as a single JSONObject.
        JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST,
                url.trim(),
                null,
                createListingSuccessListener(),
                createListingErrorListener()) {
            @Override
            public byte[] getBody() {
                // The server receives a one-element array holding one event object, for example
                // [{"CompanyId":"42","EventType":"Login",...,"OSPlatform":"Android"}].
                JSONArray jArray = new JSONArray();
                JSONObject jsonObject = new JSONObject();
                try {

                    jsonObject.put("CompanyId", mCompanyId);
                    jsonObject.put("CompanyName", mCompanyName);
                    jsonObject.put("DeviceFormFactor", "Phone");
                    // EmployeeId, EmployeeName and both OS version fields are fixed constants, not
                    // read from the device or the user.
                    jsonObject.put("EmployeeId", 0);
                    jsonObject.put("EmployeeName", "MobileEmployee");
                    jsonObject.put("EventType", eventType);
                    jsonObject.put("OSMajorVersionNumber", 5);
                    jsonObject.put("OSMinorVersionNumber", 1);
                    jsonObject.put("OSPlatform", "Android");
                } catch (JSONException e) {
                    // On a JSONException the array is still sent, holding whatever fields were put
                    // before the failure.
                    e.printStackTrace();
                }
                jArray.put(jsonObject);
                // getBytes() uses the platform default charset, which is UTF-8 on Android.
                return jArray.toString().getBytes();
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
                // Recorded before super parses the body, so it is set even when that parse fails
                // and the error listener runs.
                mStatusCode = response.statusCode;
                return super.parseNetworkResponse(response);
            }

        };
        // Each attempt waits up to 60000 ms, with Volley's default retry count and backoff
        // multiplier.
        myReq.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(myReq);
    }

    private static synchronized RequestQueue getQueue(Context context) {
        if (sQueue == null) {
            // Using the application context keeps the shared queue from holding on to an Activity
            // passed in as the context.
            sQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sQueue;
    }

    private Response.Listener<JSONObject> createListingSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Success is only logged; no result reaches the caller.
                Log.i("ToTangoServiceHandler", "Success :" + response.toString());
            }
        };
    }

    private Response.ErrorListener createListingErrorListener() {
        return new Response.ErrorListener() {
            // Errors with any other status are dropped without logging. If no response was
            // received at all, mStatusCode still holds 0 or the status from an earlier reply.
            @Override
            public void onErrorResponse(VolleyError error) {
                // A 200 response can still fail to parse as a JSON object
                if (mStatusCode == 200)
                    Log.i("Totango", "Success");
            }
        };
    }
}
