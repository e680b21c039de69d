/*
 * Acts as a singleton bridge that logs each result and hands it to native code as the ordinals of
 * the interface and status enums, plus a JSON string.
 */
package com.veltevio.jni.usersystem;

/**
 * Tells the game the result of a user system call
 */
public class UserSystemCallback {

	private static UserSystemCallback sInstance = null;

	public static UserSystemCallback getInstance() {
		if (sInstance == null) {
			sInstance = new UserSystemCallback();
		}
		return sInstance;
	}

	public void nativeCallback(UserSystemConfig.UserSystemNativeInterface nativeInterface,
			UserSystemConfig.UserSystemStatusCode statusCode, String json) {
		UserSystemBase.LogD("nativeCallback " + nativeInterface + " " + statusCode + " " + json);
		// The game receives ordinals, so reordering or inserting constants in either enum changes
		// the numbers it gets.
		nativeCallback(nativeInterface.ordinal(), statusCode.ordinal(), json);
	}

	private native void nativeCallback(int nativeInterface, int statusCode, String json);
}
