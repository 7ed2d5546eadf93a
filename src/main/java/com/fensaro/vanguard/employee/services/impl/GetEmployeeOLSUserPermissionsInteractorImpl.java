/*
 * Issues a POST via the communication helper and turns a successful reply into the output of
 * GetEmployeeOLSUserPermissionsParser, which the listener receives with null and 0. A failure is
 * reported with a fixed message. The listener must be registered through addServiceListener first,
 * since the field is dereferenced inside both callbacks.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetEmployeeOLSUserPermissionsParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class GetEmployeeOLSUserPermissionsInteractorImpl implements ServiceInteractor {

    private final ICommunicationHelper helper;
    private ServiceListener serviceListener;

    public GetEmployeeOLSUserPermissionsInteractorImpl(ICommunicationHelper helper) {
        this.helper = helper;
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(RequestInput requestInput) {
        // A new anonymous ICommunicator is built per call, so each reply is parsed on its own, but
        // all replies go to the one shared listener field.
        helper.executePost(requestInput, new ICommunicator() {

            @Override
            public void onResponseSuccess(String success) {

                serviceListener.onResponseRecieved(new GetEmployeeOLSUserPermissionsParser().parse(success), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError error) {
                // Only this constant string is sent; the error details are dropped.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });
    }
}
