package joy.audio;

import android.content.Context;

/**
 * Stand-in for the game's native audio library: it only keeps the context it is given.
 */
public class JoyAudioLibJNIWrapper {

	private static JoyAudioLibJNIWrapper sInstance = null;
	private Context mContext;

	public static JoyAudioLibJNIWrapper sharedInstance() {
		if (sInstance == null) {
			sInstance = new JoyAudioLibJNIWrapper();
		}
		return sInstance;
	}

	public void initFromJava(Context context) {
		mContext = context;
	}
}
