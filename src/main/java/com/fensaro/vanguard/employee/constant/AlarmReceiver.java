package com.fensaro.vanguard.employee.constant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Receives the broadcast and starts the service (MyService.java)

public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast starts MyService; the receiver does no work of its own.
        context.startService(new Intent(context, MyService.class));
    }
}
