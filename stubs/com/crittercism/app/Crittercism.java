package com.crittercism.app;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash reporting service: initialize only logs the app id and the settings.
 */
public class Crittercism {

	/**
	 * Only logs; crash reporting never starts here.
	 */
	public static void initialize(Context context, String appId, CrittercismConfig config) {
		Log.d("Crittercism", "initialize " + appId + " logcat=" + config.logcatReportingEnabled
				+ " ndk=" + config.ndkCrashReportingEnabled + " title=" + config.notificationTitle);
	}
}
