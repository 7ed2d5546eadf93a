/*
 * Android Service that refreshes OLS boolean settings into local preferences each time it is
 * started. startJob proceeds only when Util.checkNetworkStatus passes and the isMemberLogged
 * preference is true. It then builds the presenter over an interactor and CommuncationHelper,
 * passes this service as the listener, and requests settings for the site stored under
 * ConstUtils.SITE_ID. The success callback copies every key and Boolean into preferences and
 * records the update time, and the success and both error callbacks call stopSelf.
 */
package com.fensaro.vanguard.employee.constant;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.fensaro.vanguard.employee.communication.CommuncationHelper;
import com.fensaro.vanguard.employee.dataobjects.response.MemberInfo;
import com.fensaro.vanguard.employee.dataobjects.response.OLSSettingKeyValuePair;
import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.presenter.impl.OlsSettingsPresenterImpl;
import com.fensaro.vanguard.employee.services.impl.OlsSettingsServiceInteractorImpl;
import com.fensaro.vanguard.employee.viewlisteners.OLSSettingViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MyService extends Service implements OLSSettingViewListener{
    private CSIPreferences mPreferences;

    @Override
    public void onCreate() {
        super.onCreate();

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Do the job here

        startJob();
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start intents are pending, so a lost refresh waits for the next explicit start.
        return Service.START_NOT_STICKY;
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service works only through start
        // requests.
        return null;
    }
    private void startJob(){
        mPreferences = new CSIPreferences(this);
        if(Util.checkNetworkStatus(this)&& mPreferences.getBoolean("isMemberLogged")) {
                OlsSettingsPresenterImpl olsSettingsPresenterImpl = new OlsSettingsPresenterImpl(new OlsSettingsServiceInteractorImpl(new CommuncationHelper()), MyService.this,true);
                olsSettingsPresenterImpl.getOlsSettings(mPreferences.getString(ConstUtils.SITE_ID));
        }
    }


    @Override
    public void onOlsSettingsSuccess(MemberInfo memberInfo, boolean isEmployeeSettings) {
        mPreferences = new CSIPreferences(this);
        ArrayList<OLSSettingKeyValuePair> olsPair = memberInfo.getOlSSettingspair();
        for(OLSSettingKeyValuePair olsSettingsValuePair:olsPair) {
            HashMap<String ,Boolean> keyValue=olsSettingsValuePair.getOlsKeyValue();
            Set<Map.Entry<String, Boolean>> set = keyValue.entrySet();
            Iterator<Map.Entry<String, Boolean>> iterator = set.iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, Boolean> pair = iterator.next();
                Log.i(pair.getKey(), String.valueOf(pair.getValue()));
                // booleanValue() unboxes the Boolean, so a null value in a settings map would
                // throw NullPointerException and end the copy part way through.
                mPreferences.addOrUpdateBoolean(pair.getKey(), pair.getValue().booleanValue());
            }
        }
        // stopSelf only asks for the service to stop, so the timestamp lines below still run in
        // this callback.
        stopSelf();
        Date dNow = new Date( );
        // HH is the 24-hour clock, as BackgroundSync reads it back.
        SimpleDateFormat ft =  new SimpleDateFormat ("yyyy/MM/dd'T'HH:mm:ss", Locale.ENGLISH);
        mPreferences.addOrUpdateString("LastOLSUpdatedTime",ft.format(dNow));
    }

    @Override
    public void onNetworkError() {
        stopSelf();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        stopSelf();
    }
}
