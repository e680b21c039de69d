/*
 * Clears every notification the app posted, keeping the context it was given, and declares the
 * native call that tells the game it went to the background.
 */
package com.veltevio.jni.notification;

import android.app.NotificationManager;
import android.content.Context;

public class FRPushNotificationCenter {

	private static Context sContext;

	/**
	 * Clear the app's notifications while the game is in front
	 */
	public static void toStopNotification(Context context) {
		sContext = context;
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// cancelAll removes all of this app's notifications, not just those with one ID.
		nm.cancelAll();
	}

	/**
	 * Tells the game that it is in the background
	 */
	public static native void switchToBackstage();
}
