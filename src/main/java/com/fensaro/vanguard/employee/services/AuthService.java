package com.fensaro.vanguard.employee.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.constant.Util;
import com.fensaro.vanguard.employee.presenter.APIAuthPresenter;
import com.fensaro.vanguard.employee.presenter.impl.APIAuthPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.APIAuthInteractorImpl;
import com.fensaro.vanguard.employee.viewlisteners.APIAuthViewListener;

/**
 * Background service that starts consumer API authentication; all view callbacks are left empty,
 * so the result is not acted on here.
 */
public class AuthService extends Service implements APIAuthViewListener{

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {


        // Authentication only starts when the network check passes; otherwise the command ends
        // without a request.
        if(Util.checkNetworkStatus(this)){

            APIAuthPresenter consumerAuthPresenter = new APIAuthPresenterImpl(new APIAuthInteractorImpl(new CommuncationHelper(),this),this);
            consumerAuthPresenter.authenticateConsumerAPI();
        }

        // START_NOT_STICKY means the system does not restart this service after it is killed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so this service cannot be bound.
        return null;
    }

    @Override
    public void onAuthSuccess() {

    }

    @Override
    public void onAuthNetworkError() {

    }

    @Override
    public void showAuthErrorMessage(String message) {

    }

    @Override
    public void onAuthReponseFailure() {

    }
}
