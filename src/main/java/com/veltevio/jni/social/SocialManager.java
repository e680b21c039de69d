/*
 * Handles the game's sharing: a lazily made singleton holds the activity, and send posts each
 * share to that activity's UI thread, where FaceBookManager carries it out.
 */
package com.veltevio.jni.social;

import android.app.Activity;

public class SocialManager {

	private static SocialManager sManager = null;
	private Activity mActivity;

	public static SocialManager shareManager() {
		if (sManager == null) {
			sManager = new SocialManager();
		}
		return sManager;
	}

	public void setActivity(Activity activity) {
		mActivity = activity;
	}

	/**
	 * The game's call: shares on the platform, on the UI thread
	 */
	public static void send(final int platform, final String msg, final String fullPicPath) {
		// setActivity must have run first; the activity is read when send is called, not when the
		// runnable runs.
		final Activity activity = shareManager().mActivity;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// The int indexes SocialPlatform.values(), so only 0 is valid.
				FaceBookManager.shareFaceBookManager(activity).send(msg, fullPicPath, SociaConfig.SocialPlatform.values()[platform]);
			}
		});
	}
}
