/*
 * Sends a RequestInput as a POST via the injected ICommunicationHelper and reports the outcome to
 * one ServiceListener. A successful response is parsed by a new GetDayOfWeekParser and delivered
 * with null and 0 as the other arguments. A failure delivers a fixed timeout message.
 * addServiceListener must be called before the response arrives, because the callbacks dereference
 * the field at that point.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetDayOfWeekParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class EmployeeGetProviderAvailTemplateServiceImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Holds the last listener set; earlier ones are dropped.
     */
    private ServiceListener serviceListener;

    public EmployeeGetProviderAvailTemplateServiceImpl(ICommunicationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(final RequestInput input) {
        helper.executePost(input, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                serviceListener.onResponseRecieved(new GetDayOfWeekParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // Failure details are not forwarded. A timeout and a server error look the same to
                // the listener.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
