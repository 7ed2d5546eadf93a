package com.fensaro.vanguard.employee.communication;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.fensaro.vanguard.employee.app.CSIApp;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Sends the SOAP requests: a POST of the request body and headers to the request's url, with the
 * raw response body or the Volley error handed to the communicator.
 */
public class CommuncationHelper implements ICommunicationHelper {

    private static final String CONTENT_TYPE = "Content-Type";
    private static final String DEFAULT_CONTENT_TYPE = "text/xml; charset=utf-8";

    // One queue for every request, made on first use for the current application context
    private static RequestQueue sRequestQueue;
    private static Context sQueueContext;

    /**
     * Synchronized, so callers on different threads share one queue.
     */
    private static synchronized RequestQueue getRequestQueue() {
        // Compared by identity. A different application context means a new application, and the
        // queue is rebuilt on its context.
        if (sRequestQueue == null || sQueueContext != CSIApp.context) {
            if (sRequestQueue != null) {
                // A new application (a new run under a test host): nothing of the old one answers
                sRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                    @Override
                    public boolean apply(Request<?> request) {
                        return true;
                    }
                });
                sRequestQueue.stop();
            }
            sQueueContext = CSIApp.context;
            sRequestQueue = Volley.newRequestQueue(sQueueContext);
        }
        return sRequestQueue;
    }

    @Override
    public void executePost(final RequestInput requestInput, final ICommunicator communicator) {
        StringRequest request = new StringRequest(Request.Method.POST, requestInput.url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers both callbacks on the main thread.
                        communicator.onResponseSuccess(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        communicator.onResponseFailure(error);
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Sent unchanged; the SOAPAction header names the operation.
                return requestInput.headers;
            }

            @Override
            public String getBodyContentType() {
                // A Content-Type in the request's headers wins; otherwise SOAP's text/xml in UTF-8
                // is used.
                String contentType = requestInput.headers == null ? null
                        : requestInput.headers.get(CONTENT_TYPE);
                return contentType != null ? contentType : DEFAULT_CONTENT_TYPE;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                if (requestInput.body == null) {
                    // With no body, the POST is sent empty.
                    return null;
                }
                try {
                    // The body is always UTF-8, whatever charset a Content-Type header names.
                    // UTF-8 is always supported, so the fallback to the platform default charset
                    // does not run in practice.
                    return requestInput.body.getBytes("UTF-8");
                } catch (UnsupportedEncodingException e) {
                    return requestInput.body.getBytes();
                }
            }
        };

        // 60 second timeout, one retry, backoff multiplier 1.0
        request.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0f));
        // The retry waits 120 s (60 + 60 * 1.0), so a silent server fails only after about 180 s.
        // Because a POST is retried too, the server may receive the same SOAP call twice.
        getRequestQueue().add(request);
    }
}
