/*
 * Broadcast receiver that starts MyService when a network connection is active and at least 24
 * hours have passed since the time stored under LastOLSUpdatedTime in CSIPreferences. A stored
 * value of "0" skips the check. A time that cannot be parsed leaves the service unstarted.
 */
package com.fensaro.vanguard.employee.constant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.fensaro.vanguard.employee.preference.CSIPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BackgroundSync extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is connected, so nothing happens while
        // offline.
        if(cm.getActiveNetworkInfo()!=null){

            //Check if It's been 24 hours since the last update.
        Date dNow = null;
        Date dLastOlsCalled=null;
        try {
            dNow = new Date();
            dLastOlsCalled = new Date();
            Calendar now = Calendar.getInstance();
            Calendar lastCalled = Calendar.getInstance();
            // The pattern uses HH, the 24-hour clock, as MyService writes the stored time.
            final SimpleDateFormat ft = new SimpleDateFormat("yyyy/MM/dd'T'HH:mm:ss", Locale.ENGLISH);
            String lastOlsTime = new CSIPreferences(context).getKeyString("LastOLSUpdatedTime");
            if(!lastOlsTime.equals(null) && !"0".equals(lastOlsTime)){
            dLastOlsCalled = ft.parse(lastOlsTime);
            now.setTime(dNow);
            lastCalled.setTime(dLastOlsCalled);

            Long diff = now.getTimeInMillis() - lastCalled.getTimeInMillis();

            // 1000*60*60*24 = 86,400,000 ms, which is one day. A stored time 25 hours old gives a
            // diff of 90,000,000, so the service starts; one 23 hours old gives 82,800,000, so it
            // does not.
            if (diff >= (1000 * 60 * 60 * 24)) {
                context.startService(new Intent(context, MyService.class));
            }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }catch ( Exception e){

        }

    }
}}
