package com.ngames.game321sdk.util;

/**
 * Stand-in for the publisher SDK's signed-in user.
 */
public class UserInfo {

	private String mId;
	private String mUserType;

	public UserInfo(String id, String userType) {
		mId = id;
		mUserType = userType;
	}

	public String getId() {
		return mId;
	}

	public String getUserType() {
		return mUserType;
	}
}
