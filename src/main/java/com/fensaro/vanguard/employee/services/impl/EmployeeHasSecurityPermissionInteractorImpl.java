/*
 * Posts a RequestInput through the injected ICommunicationHelper and sends the result to a
 * ServiceListener. On success the response text is parsed by a new
 * EmployeeHasSecurityPermissionParser and delivered. On failure, unlike most sibling interactors,
 * the listener receives a null message instead of the timeout text. The listener must be
 * registered before the response comes back.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.EmployeeHasSecurityPermissionParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

public class EmployeeHasSecurityPermissionInteractorImpl implements ServiceInteractor {
    private final ICommunicationHelper helper;
    /**
     * Read only inside the callbacks, so it must be non-null by the time the request completes.
     */
    private ServiceListener serviceListener;

    public EmployeeHasSecurityPermissionInteractorImpl(ICommunicationHelper helper) {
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
                serviceListener.onResponseRecieved(new EmployeeHasSecurityPermissionParser().parse(response), null, 0);
            }

            @Override
            public void onResponseFailure(VolleyError volleyError) {
                // Passes null, so listeners shared with this class have to handle a missing
                // failure message.
                serviceListener.onReponseFailed(null);
            }
        });
    }
}
