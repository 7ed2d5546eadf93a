/*
 * Sends a touch-point event through TouchPointServiceHandler on a background AsyncTask, using the
 * company id stored in preferences.
 */
package com.fensaro.vanguard.employee.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.fensaro.vanguard.employee.preference.CSIPreferences;
import com.fensaro.vanguard.employee.services.impl.TouchPointServiceHandler;

public abstract class TouchPointUtil {
	public static void getToTangoTouchEvent (final Context context, final String totangoEvent){
		// Read on the calling thread before the task starts, so the background work uses only the
		// captured final values.
		final String companyId = new CSIPreferences(context).
				  getString("TouchPointComapnyID");
		new AsyncTask<Void, Void, Void>() {
			protected Void doInBackground(Void... nothings) {
				new TouchPointServiceHandler(context, companyId,
				totangoEvent).getToTangoRequest();
				
				return null;
			}
		}.execute();
	}
}
