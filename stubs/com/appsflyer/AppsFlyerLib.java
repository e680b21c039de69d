package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the attribution service: it keeps and logs the last event tracked.
 */
public class AppsFlyerLib {

	public static String sLastEventName = null;
	public static Map<String, Object> sLastEventValues = null;

	/**
	 * Nothing is sent, unlike the real SDK.
	 */
	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		sLastEventName = eventName;
		sLastEventValues = eventValues;
		Log.d("AppsFlyerLib", "trackEvent " + eventName + " " + eventValues);
	}
}
