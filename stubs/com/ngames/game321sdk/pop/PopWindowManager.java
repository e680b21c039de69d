package com.ngames.game321sdk.pop;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the publisher SDK's floating account button: it only logs that it was asked for.
 */
public class PopWindowManager {

	public static void createPopView(Activity activity) {
		Log.d("PopWindowManager", "createPopView");
	}
}
