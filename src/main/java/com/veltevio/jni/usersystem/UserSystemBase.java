/*
 * Serves as the base for user-system adapters. It holds credentials shared by every instance, the
 * current activity, product info and pay type, while SDK initialisation, the user center, logout
 * and purchase are left to subclasses. Static LogD and LogE write under the tags from
 * UserSystemConfig.
 */
package com.veltevio.jni.usersystem;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.utils.UpdateHelper;
import com.veltevio.utils.UtilsHelper;

import org.json.JSONException;

public abstract class UserSystemBase implements UserSystemInterface, UserSystemConfig {
	
	protected static   boolean  isDebugMode = true;

	/**
	 * These are static, so all adapters share one set of credentials. The getters return empty
	 * strings until a subclass assigns these fields.
	 */
	protected static String mCPID     = "";
	protected static String mAppID    = "";
	protected static String mAppKey   = "";
	protected static String mServerID = "";
	protected static String mServerName = "";
	public static String getCPID() {
		return mCPID;
	}
	public static String getAppID() {
		return mAppID;
	}
	public static String getAppKey() {
		return mAppKey;
	}
	public static String getAppServerID() {
		return mServerID;
	}
	public static String getServerName() {
		return mServerName;
	}
	
	protected Activity        mActivity  = null;
	protected ProductInfo     mProductInfo = null;
	protected UserSystemPayType mPayType = UserSystemPayType.kPayTypeDefault;

	public void setActivity(Activity activity) {
		mActivity = activity;

	}
	public Activity getActivity() {
		return mActivity;
	}

	public void setDebugMode(boolean isDebugMode) {
		UserSystemBase.isDebugMode = isDebugMode;
	}

	/**
	 * The base version only warns with a toast when no network is available. It returns nothing
	 * and stops nothing, so overriding subclasses decide what else happens.
	 */
	public void login() {
		if(!UtilsHelper.isNetworkAvailable()){
			Toast.makeText(mActivity, "登陆失败!请检查网络设置!", Toast.LENGTH_LONG).show();
		}
	}

	public void update(String downloadUrl) {
		UpdateHelper.downloadAndInstallApk(downloadUrl);
	}

	public void notifyLoginInfo(RoleInfo roleInfo) {
		
	}

	public abstract boolean hasUserCenter();
	public abstract void    openUserCenter();
	public abstract void    logout();
	
	public abstract void    initSDK(String info) throws JSONException;
	public abstract UserSystemPayType[] getSupportPayType();
	public abstract void purchase(ProductInfo productInfo, UserSystemPayType payType);
	
	/**
	 * This is gated by the static isDebugMode, and setDebugMode on any instance changes the gate
	 * for every instance. LogE always logs.
	 */
	public static void LogD(String msg) {
		if (isDebugMode) {
			Log.w(LOGD_TAG, msg);
		}
	}
	
	public static void LogE(String msg) {
		Log.e(LOGE_TAG, msg);
	}
}
