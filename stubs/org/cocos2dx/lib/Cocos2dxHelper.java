package org.cocos2dx.lib;

import android.os.Environment;
import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's helper: the storage paths the engine gives, and the call
 * that hands the text typed in an edit box back to the game.
 */
public class Cocos2dxHelper {

	public static String sEditTextDialogResult = null;

	public static String getSDPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getAbsolutePathOnExternalStorage() {
		return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + "/";
	}

	/**
	 * Only stored; the engine passes it to native code instead.
	 */
	public static void setEditTextDialogResult(String result) {
		sEditTextDialogResult = result;
		Log.d("Cocos2dxHelper", "setEditTextDialogResult: " + result);
	}
}
