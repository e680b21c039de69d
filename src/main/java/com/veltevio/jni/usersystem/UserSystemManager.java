/*
 * Receives the game's user-system calls and forwards each one, on the activity's UI thread, to a
 * single UserSystem built by Init. Init wires that UserSystem to a PurchaseHandler that shares its
 * IabHelper, copies IDs from its JSON into UserSystemBase statics, and starts the SDK. Every later
 * call reads sUserSystem, so Init must run first. Queries answer through UserSystemCallback, while
 * JSON parse errors are only logged and the game gets no answer.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.veltevio.BaseActivity;
import com.veltevio.jni.usersystem.ngames.PurchaseHandler;
import com.veltevio.jni.usersystem.ngames.UserSystem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/************************************************
 * 
 * Description: The game's user system calls, each run on the UI thread
 * 
 ************************************************/
public class UserSystemManager implements UserSystemConfig {

	private static final String GOOGLE_PLAY_PUBLIC_KEY = "YOUR_GOOGLE_PLAY_PUBLIC_KEY";
	public static UserSystemType mUserSystemType = UserSystemType.kUserSystemNgames;
	private static UserSystemInterface sUserSystem = null;

	/**
	 * Returns true only for the three Korea types; with the default Ngames type it is false.
	 */
	public static boolean isKoreaApk() {
		return mUserSystemType == UserSystemType.kUserSystemKoreat
				|| mUserSystemType == UserSystemType.kUserSystemKoreag
				|| mUserSystemType == UserSystemType.kUserSystemKorean;
	}

	/**
	 * BaseActivity.getContext() must be an Activity. From the UI thread the runnable runs at once,
	 * and from any other thread it is queued, so calls made from one thread keep their order.
	 */
	private static void runOnUiThread(Runnable runnable) {
		((Activity) BaseActivity.getContext()).runOnUiThread(runnable);
	}

	public static void Init(final String json) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				Activity activity = (Activity) BaseActivity.getContext();
				IabHelper iabHelper = new IabHelper(activity, GOOGLE_PLAY_PUBLIC_KEY);
				UserSystem userSystem = new UserSystem();
				userSystem.setActivity(activity);
				userSystem.setmHandler(new PurchaseHandler(activity, iabHelper));
				userSystem.setmIabHelper(iabHelper);
				// This is set before the JSON is parsed, so a bad JSON still leaves a user system
				// for later calls, only without initSDK.
				sUserSystem = userSystem;
				try {
					JSONObject info = new JSONObject(json);
					// Missing keys give empty strings, and a missing debug key turns debug mode
					// off; e.g. {"cpid":"c1","appid":"a1","appkey":"k1","debug":true} stores c1,
					// a1 and k1 and turns debug on.
					UserSystemBase.mCPID   = info.optString(KEY_CP_ID);
					UserSystemBase.mAppID  = info.optString(KEY_APP_ID);
					UserSystemBase.mAppKey = info.optString(KEY_APP_KEY);
					userSystem.setDebugMode(info.optBoolean(KEY_DEBUG_MODE));
					userSystem.initSDK(json);
				} catch (JSONException e) {
					UserSystemBase.LogE("Init: " + e);
				}
			}
		});
	}

	public static void Login() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sUserSystem.login();
			}
		});
	}

	public static void Logout() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sUserSystem.logout();
			}
		});
	}

	public static void HasUserCenter() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Answers success when a user center exists and fail otherwise, always with empty
				// JSON.
				UserSystemCallback.getInstance().nativeCallback(UserSystemNativeInterface.kUserSystemNativeHasUserCenter,
						sUserSystem.hasUserCenter() ? UserSystemStatusCode.kUserSystemStatusSuccess : UserSystemStatusCode.kUserSystemStatusFail, "");
			}
		});
	}

	public static void OpenUserCenter() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sUserSystem.openUserCenter();
			}
		});
	}

	public static void Update(final String url) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				sUserSystem.update(url);
			}
		});
	}

	/**
	 * Answers the game with the ordinals of the pay types supported, an empty array when none
	 */
	public static void GetPayType() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				JSONArray payTypes = new JSONArray();
				UserSystemPayType[] types = sUserSystem.getSupportPayType();
				// A null array is handled like an empty one; e.g. pay types with ordinals 0 and 2
				// give "[0,2]", and none gives "[]".
				for (int i = 0; types != null && i < types.length; i++) {
					payTypes.put(types[i].ordinal());
				}
				UserSystemCallback.getInstance().nativeCallback(UserSystemNativeInterface.kUserSystemNativeGetPayType,
						UserSystemStatusCode.kUserSystemStatusSuccess, payTypes.toString());
			}
		});
	}

	public static void Purchase(final String json) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Every purchase uses kPayTypeDefault; if the JSON lacks the roleinfo or
					// iteminfo object, only a log line results.
					sUserSystem.purchase(new ProductInfo(new JSONObject(json)), UserSystemPayType.kPayTypeDefault);
				} catch (JSONException e) {
					UserSystemBase.LogE("Purchase: " + e);
				}
			}
		});
	}

	public static void Notify(final String json) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					RoleInfo roleInfo = new RoleInfo(new JSONObject(json));
					// The server ID and name are saved before the user system is told about the
					// role; missing keys store empty strings.
					UserSystemBase.mServerID   = roleInfo.serverID;
					UserSystemBase.mServerName = roleInfo.serverName;
					sUserSystem.notifyLoginInfo(roleInfo);
				} catch (JSONException e) {
					UserSystemBase.LogE("Notify: " + e);
				}
			}
		});
	}
}
