/*
 * Posts a caller-supplied request and turns the reply into a GetEmpCanCancelScheduleParser result
 * for the listener, or into a fixed string when the call fails. The helper is fixed at
 * construction; the listener is read only when a callback fires, so it must be registered before
 * the response returns.
 */
package com.fensaro.vanguard.employee.services.impl;

import com.android.volley.VolleyError;
import com.fensaro.vanguard.employee.communication.ICommunicationHelper;
import com.fensaro.vanguard.employee.communication.ICommunicator;
import com.fensaro.vanguard.employee.communication.RequestInput;
import com.fensaro.vanguard.employee.parser.GetEmpCanCancelScheduleParser;
import com.fensaro.vanguard.employee.services.ServiceInteractor;
import com.fensaro.vanguard.employee.services.ServiceListener;

/**
 *@ClassName: EmpCanCancelScheduleServiceInteractorImpl
 */
public class EmpCanCancelScheduleServiceInteractorImpl implements ServiceInteractor{

	/**
	 * Overwritten on every addServiceListener call; it must not be null when a response arrives.
	 */
	private ServiceListener serviceListener;
    private final ICommunicationHelper mCommunicator;

    public EmpCanCancelScheduleServiceInteractorImpl(ICommunicationHelper communicator) {
        this.mCommunicator = communicator;
    }

    @Override
    public void addServiceListener(ServiceListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    @Override
    public void sendParameters(RequestInput request) {
        // The call is asynchronous; sendParameters returns before either callback runs.
        mCommunicator.executePost(request, new ICommunicator() {
            @Override
            public void onResponseSuccess(String response) {
                // Parses the body and forwards the result with null and 0 as the other arguments.
                serviceListener.onResponseRecieved(new GetEmpCanCancelScheduleParser()
                .parse(response), null, 0);
            }
			@Override
            public void onResponseFailure(VolleyError error) {
                // The cause inside the VolleyError is ignored; the listener only ever sees this
                // message.
                serviceListener.onReponseFailed("Request timeout. Please try again.");
            }
        });

    }
}
