package com.ngames.game321sdk.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.ngames.game321sdk.facebook.FBShareHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the publisher's sign-in and Facebook SDK. It keeps and logs the calls it gets
 * (each its name first, then its values). Sign-in answers with the user set by setLoginUser, none by
 * default; shares and invitations answer success through the callbacks given to createFacebook.
 */
public class NGamesAgent {

	public interface NGamesAgentCallBack {
		void onLogin(UserInfo userInfo);
	}

	public static final List<List<Object>> sCalls = new ArrayList<List<Object>>();
	private static UserInfo sLoginUser = null;
	private static boolean sCanSharePhotos = true;
	private static NGamesAgentCallBack sCallBack;
	private static FBShareHelper.ShareCallBack sShareCallBack;
	private static FBShareHelper.InvitationCallBack sInvitationCallBack;

	public static void setLoginUser(UserInfo userInfo) {
		sLoginUser = userInfo;
	}

	public static void setCanSharePhotos(boolean canSharePhotos) {
		sCanSharePhotos = canSharePhotos;
	}

	private static void keep(Object... call) {
		sCalls.add(Arrays.asList(call));
		Log.d("NGamesAgent", Arrays.toString(call));
	}

	public static void setDebugMode(boolean debugMode) {
		keep("setDebugMode", debugMode);
	}

	public static void setConfigLang(Activity activity, String lang) {
		keep("setConfigLang", lang);
	}

	public static void create(Activity activity, NGamesAgentCallBack callBack) {
		sCallBack = callBack;
	}

	public static void toLogin(Activity activity) {
		sCallBack.onLogin(sLoginUser);
	}

	public static void createFacebook(Activity activity, FBShareHelper.ShareCallBack shareCallBack,
			FBShareHelper.InvitationCallBack invitationCallBack) {
		sShareCallBack = shareCallBack;
		sInvitationCallBack = invitationCallBack;
	}

	public static void facebookShare(Activity activity, String title, String des, String link, String imageUrl) {
		keep("facebookShare", title, des, link, imageUrl);
		sShareCallBack.onSuccess();
	}

	public static void facebookSharePhotos(Activity activity, Bitmap bitmap) {
		keep("facebookSharePhotos", bitmap);
		sShareCallBack.onSuccess();
	}

	public static void facebookInvitation(String appLinkUrl, String previewImageUrl) {
		keep("facebookInvitation", appLinkUrl, previewImageUrl);
		sInvitationCallBack.onSuccess();
	}

	public static boolean canFacebookSharePhotos() {
		return sCanSharePhotos;
	}

	public static void facebookLevel(Activity activity, String level) {
		keep("facebookLevel", level);
	}

	public static void facebookCompletedRegistration(Activity activity) {
		keep("facebookCompletedRegistration");
	}

	public static void setRechargeUserInfo(String userId, String userType, String serverId, String roleName) {
		keep("setRechargeUserInfo", userId, userType, serverId, roleName);
	}

	public static String getRechargeUserType(String userType) {
		keep("getRechargeUserType", userType);
		return userType;
	}
}
