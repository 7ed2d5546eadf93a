/*
 * Requests an access token by posting a form-encoded password grant through Volley, and reports
 * the result to an OnAuthTokenServiceHandlerPayment. The caller supplies the URL and the request
 * headers. The username and password come from CSIPreferences when Volley builds the body. A reply
 * with an access_token field calls onAuthTokenSuccess. A server error passes on the body's error
 * field, and any other failure passes a fixed timeout message.
 */
package com.fensaro.vanguard.employee.payment.service;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.fensaro.vanguard.employee.app.CSIApp;
import com.fensaro.vanguard.employee.payment.listener.OnAuthTokenServiceHandlerPayment;
import com.fensaro.vanguard.employee.preference.CSIPreferences;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthTokenServiceHandlerPayment {

	private HashMap<String, String> mHeaders;
	OnAuthTokenServiceHandlerPayment mOnAuthTokenServiceHandlerPayment;
	private Context mcontext;

	public AuthTokenServiceHandlerPayment(OnAuthTokenServiceHandlerPayment authHandler,
										  HashMap<String, String> headers, Context context) {
		mHeaders = headers;
		this.mOnAuthTokenServiceHandlerPayment = authHandler;
		this.mcontext = context;

	}

	public void getAuthTokenRequest(String url) {
		// A new RequestQueue is created on each call.
		RequestQueue queue = Volley.newRequestQueue(mcontext);
		JsonObjectRequest myReq = new JsonObjectRequest(Request.Method.POST, url.trim(),
				null, createListingSuccessListener(),
				createListingErrorListener()) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// The caller's map is sent unchanged and also supplies the charset for decoding
				// error bodies.
				return mHeaders;
			}

            @Override
            public byte[] getBody() {
                // Reads through the application context CSIApp.context, not the constructor's
                // context.
                CSIPreferences prefs = new CSIPreferences(CSIApp.context);
                String userName = prefs.getString("pwtusername");
                String pwd = prefs.getString("password");
                // Each value is URL-encoded, so a username a b&c is sent as a+b%26c; the result is
                // ASCII, so getBytes with the default charset does not alter it.
                String httpPostBody = "grant_type=password&username=" + formEncode(userName) + "&password=" + formEncode(pwd);

                return httpPostBody.getBytes();
            }
        };

		// A 60 s initial timeout and two retries; the multiplier of 1.0 doubles the timeout on
		// each retry, giving 60 s, 120 s, then 240 s.
		myReq.setRetryPolicy(new DefaultRetryPolicy(60000, 2, 1.0f));

		queue.add(myReq);
	}

	// Encodes a value for use in a form-urlencoded body
	private static String formEncode(String value) {
		try {
			// String.valueOf turns a null preference into the text null before encoding.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	private Response.Listener<JSONObject> createListingSuccessListener() {
		return new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {

				String access_token = null;
				try {
					JSONObject resp = new JSONObject(
							response.toString());
					access_token = resp.getString("access_token");					

				} catch (JSONException e) {

					e.printStackTrace();

				}
				
				// When the reply lacks access_token, getString throws and neither callback is
				// called.
				if (access_token != null) {
					mOnAuthTokenServiceHandlerPayment.onAuthTokenSuccess(access_token);
					
				}
			}
		};
	}

	private Response.ErrorListener createListingErrorListener() {
		return new Response.ErrorListener() {
			public String res;

			@Override
			public void onErrorResponse(VolleyError error) {
				NetworkResponse response = error.networkResponse;

				if (error instanceof ServerError && response != null) {
					try {
						// parseCharset reads the Content-Type in mHeaders, which are the request
						// headers, and falls back to ISO-8859-1.
						res = new String(response.data, HttpHeaderParser
								.parseCharset(mHeaders));

						res = new JSONObject(res).getString("error");

					} catch (UnsupportedEncodingException e1) {
						// Couldn't properly decode data to string
						e1.printStackTrace();
					} catch (JSONException e2) {
						// returned data is not JSONObject?
						e2.printStackTrace();
					}

					// res is null here if decoding failed, or the raw body text if the body was
					// not a JSON object with an error field.
					mOnAuthTokenServiceHandlerPayment.onAuthTokenUnSuccess(res);

				} else {

					// Timeouts, missing connections and authorization failures all arrive here, as
					// do server errors without a response.
					mOnAuthTokenServiceHandlerPayment.onAuthTokenUnSuccess("Request timeout. Please try again.");

				}
			}
		};
	}

}
