/*
 * Stores a Context from Java and clears the device log buffer by running the logcat -c command.
 */
package com.veltevio.jni.exceptionhandler;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

public class LogcatPhaser {

	private static final String TAG = "LogcatPhaser";
	private static Context sContext;

	public static void initFromJava(Context context) {
		sContext = context;
	}

	/**
	 * Clear the logcat buffer
	 */
	public static void clearLogcat() {
		try {
			// The command runs as a separate process that is never waited for, so only a failure
			// to start it is logged.
			Runtime.getRuntime().exec("logcat -c");
		} catch (IOException e) {
			Log.e(TAG, "clear logcat failed", e);
		}
	}
}
