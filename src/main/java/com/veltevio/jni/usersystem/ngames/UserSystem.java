/*
 * Connects the NGames SDK and Google Play billing to the shared native user-system callbacks.
 * initSDK registers a login listener that stores the logged-in UserInfo and reports it to native
 * code as JSON. notifyLoginInfo needs that stored user for ordinary role updates. purchase first
 * queries the billing inventory and consumes any owned copy of the same SKU, then posts the order
 * details to mHandler. setmHandler and setmIabHelper must be called before purchase. isPross stops
 * a second purchase from starting while a query or consume is still running.
 */
package com.veltevio.jni.usersystem.ngames;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Inventory;
import com.example.android.trivialdrivesample.util.Purchase;
import com.veltevio.jni.usersystem.ProductInfo;
import com.veltevio.jni.usersystem.RoleInfo;
import com.veltevio.jni.usersystem.UserSystemBase;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.ngames.game321sdk.pop.PopWindowManager;
import com.ngames.game321sdk.util.NGamesAgent;
import com.ngames.game321sdk.util.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSystem extends UserSystemBase {
	/**
	 * Static and set only in onLogin, so it is shared by all instances and stays null until a
	 * login succeeds.
	 */
	private static UserInfo userInfo;
	private Handler mHandler;
	private IabHelper mIabHelper;
	/**
	 * True while an inventory query or consume is in flight; purchase checks it to reject
	 * overlapping requests.
	 */
	private boolean isPross=false;
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}
	
	public void setmIabHelper(IabHelper mIabHelper) {
		this.mIabHelper = mIabHelper;
	}


	@Override
	public void initSDK(String appParamJson) throws JSONException {
		NGamesAgent.setDebugMode(true);
		NGamesAgent.setConfigLang(mActivity , "en");
		NGamesAgent.create(mActivity, new NGamesAgent.NGamesAgentCallBack() {

			@Override
			public void onLogin(UserInfo ui) {
				// A null UserInfo is reported as a failed login rather than as a success with no
				// name.
				if (ui != null) {
					userInfo = ui;
					PopWindowManager.createPopView(mActivity);
					try {
						JSONObject json = new JSONObject();
						json.put("us_type", "ngames");
						json.put("name", userInfo.getId());
						UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeLogin,
								UserSystemConfig.UserSystemStatusCode.kUserSystemStatusSuccess, json.toString());
					} catch(JSONException e) {
						e.printStackTrace();
						UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeLogin,
								UserSystemConfig.UserSystemStatusCode.kUserSystemStatusFail, "");
					}
				} else {
					UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.UserSystemNativeInterface.kUserSystemNativeLogin,
							UserSystemConfig.UserSystemStatusCode.kUserSystemStatusFail, "");
				}
			}
			
		});
	}

	@Override
	public void login() {
		super.login();
		NGamesAgent.toLogin(mActivity);
	}

	@Override
	public void logout() {

	}

	@Override
	public boolean hasUserCenter() {
		return false;
	}

	@Override
	public void openUserCenter() {

	}

	@Override
	public UserSystemConfig.UserSystemPayType[] getSupportPayType() {
		return null;
	}

	/**
	 * The token selects the event: "levelup" and "createrole" are tracking events, and any other
	 * token registers the role for recharge, which needs userInfo from a prior login.
	 */
	@Override
	public void notifyLoginInfo(RoleInfo roleInfo) {
		
		if ("levelup".equals(roleInfo.token)) {
			NGamesAgent.facebookLevel(mActivity, roleInfo.roleLevel);
			Log.d("TAG", "升级啦");
		} else if ("createrole".equals(roleInfo.token)){
			NGamesAgent.facebookCompletedRegistration(mActivity);
			// 创建角色
			AppsFlyerLib.trackEvent(mActivity, "af_complete_registration", null);
			Log.d("TAG", "创建角色啦");
		} else {
			NGamesAgent.setRechargeUserInfo(userInfo.getId(),NGamesAgent.getRechargeUserType(userInfo.getUserType()),roleInfo.serverID,roleInfo.roleName);
			NGamesAgent.getRechargeUserType(userInfo.getUserType());
		}
	}

	@Override
	public void purchase(final ProductInfo itemInfo, UserSystemConfig.UserSystemPayType _payType) {
		Log.d("TAG", "itemInfo.productid: " + itemInfo.itemInfo.productID);
		final Message msg = new Message();
		msg.what = 1;
		// The payload is "serverID,amount,orderID&productID", e.g. server 3, amount 60, order A1,
		// product fw_gp01 gives "3,60,A1&fw_gp01".
		msg.obj = itemInfo.roleInfo.serverID + "," + itemInfo.itemInfo.amount + "," + itemInfo.itemInfo.orderID + "&" + itemInfo.itemInfo.productID;
		
		final String productID = itemInfo.itemInfo.productID;
			
		// A request made while another is in progress is answered with message 2 and starts no
		// billing call.
		if (isPross) {
			mHandler.sendEmptyMessage(2);
		} else {
			
			isPross=true;
			mIabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
				@Override
				public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
				// Cleared before the result is checked, so a failed query lets the next purchase
				// proceed.
				isPross=false;
				Log.d("TAG", "Query inventory finished.");
				if (result.isFailure()) {
					mHandler.sendEmptyMessage(0);
					return;
				}
	
				Log.d("TAG", "Query inventory was successful.");
	
				// An already-owned copy of the SKU is consumed first, so that the same product can
				// be bought again.
				if (inventory.hasPurchase(productID)) {
					isPross=true;
					mIabHelper.consumeAsync(inventory.getPurchase(productID), new IabHelper.OnConsumeFinishedListener() {
										@Override
										public void onConsumeFinished(
												Purchase purchase, IabResult result) {
											Log.d("TAG", "Consumption finished. Purchase: " + purchase + ", result: " + result);
											// Cleared inside the consume callback, because the
											// flag was set again just before consumeAsync.
											isPross=false;
											if (result.isSuccess()) {
												mHandler.sendMessage(msg);
											} else {
												mHandler.sendEmptyMessage(0);
											}
										}
									});
								} else {
									// With nothing to consume, the order payload is posted at
									// once.
									mHandler.sendMessage(msg);
								}
					}
				});
			}
	
	}

	@Override
	public void update(String downloadUrl) {
		super.update(downloadUrl);
	}



	
}
