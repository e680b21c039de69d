/*
 * Holds only a static Context, set by initFromJava.
 */
package com.veltevio.jni.exceptionhandler;

import android.content.Context;

public class NativeCrashHandler {

	private static Context sContext;

	public static void initFromJava(Context context) {
		sContext = context;
	}
}
