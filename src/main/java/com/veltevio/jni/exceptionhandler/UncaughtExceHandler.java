/*
 * Chains into the uncaught-exception path: the default handler in place when this one is built is
 * captured, and each crash is logged and then passed to it.
 */
package com.veltevio.jni.exceptionhandler;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was the default before
 */
public class UncaughtExceHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "UncaughtExceHandler";
	private Thread.UncaughtExceptionHandler mDefaultHandler;

	public UncaughtExceHandler(Context context) {
		// The default is captured at construction, so one set later is never seen.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "Uncaught exception in thread " + thread.getName(), ex);
		// With no earlier default, the crash is only logged.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
