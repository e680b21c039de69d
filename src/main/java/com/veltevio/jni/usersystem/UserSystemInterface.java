/*
 * Sets the contract a user system implements; UserSystemManager calls each method on the UI
 * thread, and initSDK may throw JSONException on the info it is given.
 */
package com.veltevio.jni.usersystem;

import org.json.JSONException;

/**
 * The operations UserSystemManager runs for the game
 */
public interface UserSystemInterface {

	void initSDK(String info) throws JSONException;
	void login();
	void logout();
	boolean hasUserCenter();
	void openUserCenter();
	void update(String downloadUrl);
	UserSystemConfig.UserSystemPayType[] getSupportPayType();
	void purchase(ProductInfo productInfo, UserSystemConfig.UserSystemPayType payType);
	void notifyLoginInfo(RoleInfo roleInfo);
}
