/*
 * Has the same shape as the Appark wrapper: a static Context set from Java plus a native
 * session-end call into the game.
 */
package com.veltevio.jni.analyze;

import android.content.Context;

public class FlurryJNIWrapper {

	private static Context sContext;

	public static void initFromJava(Context context) {
		sContext = context;
	}

	/**
	 * Tells the game's analytics that the session ends
	 */
	public static native void AppSessionEnd();
}
