/*
 * Provides static helpers that all use the activity stored by the constructor, so an instance must
 * exist before getAppName or isNetworkAvailable is called. The native initNative hands the
 * instance to the game.
 */
package com.veltevio.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;

/************************************************
 * 
 * Description: Helpers the game and the Java layer share
 * 
 ************************************************/
public class UtilsHelper {

	private static Activity sActivity;

	/**
	 * @param activity The activity that the static calls use
	 */
	public UtilsHelper(Activity activity) {
		sActivity = activity;
	}

	/**
	 * Gives this helper to the game
	 */
	public native void initNative();

	public static String getAppName() {
		return sActivity.getApplicationInfo().loadLabel(sActivity.getPackageManager()).toString();
	}

	/**
	 * Delete a directory with all it holds
	 * @param path The directory path
	 */
	public static void removeDirectory(String path) {
		// Deletes depth first, children before their directory, because a directory only deletes
		// when empty. A plain file is deleted directly, and a missing path does nothing.
		File file = new File(path);
		if (file.isDirectory()) {
			for (String name : file.list()) {
				removeDirectory(path + "/" + name);
			}
		}
		file.delete();
	}

	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) sActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns false when there is no active network or it isn't connected.
		return info != null && info.isConnected();
	}

	/**
	 * @return The decoded bitmap, or null when the file can't be read
	 */
	public static Bitmap file2Bitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
