/*
 * Posts the caller's request through the helper given at construction and delivers an
 * EmpCancelSchWithRefSSOptParser result or a constant failure string to the listener. Both
 * outcomes arrive asynchronously and read the listener field at that moment, so addServiceListener
 * must be called before the reply comes back.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmpCancelSchWithRefSSOptParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 * 
 * @ClassName EmpCancelSchWithRefSSOptServiceImpl
 */
public class EmpCancelSchWithRefSSOptServiceImpl implements ServiceInteractor {

	/**
	 * Each addServiceListener call replaces this reference; nothing accumulates.
	 */
	private ServiceListener serviceListener;
    /**
     * Final: the same helper carries every request made through this instance.
     */
    private final ICommunicationHelper mCommunicator;

    public EmpCancelSchWithRefSSOptServiceImpl(ICommunicationHelper mCommunicator) {
        this.mCommunicator = mCommunicator;
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(RequestInput request) {
        mCommunicator.executePost(request, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // Parses the raw body and passes the result along with null and 0 as the remaining
                // arguments.
                serviceListener.onResponseRecieved(new EmpCancelSchWithRefSSOptParser()
                .parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // The VolleyError is not examined; any failure, timeout or not, produces this
                // text.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
