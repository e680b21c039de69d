/*
 * Runs purchases on the main looper: each message from UserSystem either launches Google Play
 * billing through the shared IabHelper or fails at once. A finished flow that failed tells the
 * game so; one that succeeded hands the purchase's original JSON to ReceiptConfirm together with
 * the activity.
 */
package com.veltevio.jni.usersystem.ngames;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.example.android.trivialdrivesample.util.IabHelper;
import com.example.android.trivialdrivesample.util.IabResult;
import com.example.android.trivialdrivesample.util.Purchase;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

/**
 * Handles what UserSystem.purchase sends: 1 "serverID,amount,orderID&productID" starts the Google
 * Play purchase flow; 0 (query or consume failed) and 2 (a purchase still under way) fail it.
 */
public class PurchaseHandler extends Handler {

	/**
	 * This request code is passed to launchPurchaseFlow, and the billing result comes back with
	 * it.
	 */
	private static final int RC_REQUEST = 10001;
	private Activity mActivity;
	private IabHelper mIabHelper;

	public PurchaseHandler(Activity activity, IabHelper iabHelper) {
		// Binding to the main looper means handleMessage and the billing launch run on the UI
		// thread, whatever thread sends the message.
		super(Looper.getMainLooper());
		mActivity = activity;
		mIabHelper = iabHelper;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			// E.g. "7,1,o1&fw_gp02" splits into the developer payload "7,1,o1" and the SKU
			// "fw_gp02"; a string without "&" throws here.
			String[] info = ((String) msg.obj).split("&");
			mIabHelper.launchPurchaseFlow(mActivity, info[1], RC_REQUEST, mPurchaseFinishedListener, info[0]);
		} else {
			// Every what other than 1 ends up here.
			purchaseFail();
		}
	}

	private IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
			Log.d("TAG", "Purchase finished: " + result + ", purchase: " + purchase);
			if (result.isFailure()) {
				purchaseFail();
				return;
			}
			new ReceiptConfirm(mActivity, purchase).execute(purchase.getOriginalJson());
		}
	};

	private void purchaseFail() {
		UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.UserSystemNativeInterface.kUserSystemNativePurchase,
				UserSystemConfig.UserSystemStatusCode.kUserSystemStatusFail, "");
	}
}
