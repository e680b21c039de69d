package com.example.android.trivialdrivesample.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play billing. It answers on the main looper, as the real asynchronous calls
 * do. It answers unpaid: a purchase goes through only after a test calls setPaying(true). A bought
 * product stays in the inventory, and can't be bought again, until it is consumed.
 */
public class IabHelper {

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	private static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
	private static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
	private static final int BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED = 8;
	private static final Inventory sInventory = new Inventory();
	private static boolean sPaying = false;
	private static int sOrderCount = 0;
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Context and key are ignored and nothing needs setting up; the real helper must finish
	 * startSetup first and checks purchase signatures with the key.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	public static void setPaying(boolean paying) {
		sPaying = paying;
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), sInventory);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sInventory.mPurchaseMap.remove(purchase.getSku()) != null) {
					listener.onConsumeFinished(purchase, new IabResult(0, "Successful consume of sku " + purchase.getSku()));
				} else {
					listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED, "Item not owned"));
				}
			}
		});
	}

	/**
	 * No purchase screen starts and handleActivityResult plays no part; the answer is posted
	 * straight to the listener.
	 */
	public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
			final OnIabPurchaseFinishedListener listener, final String extraData) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (!sPaying) {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
					return;
				}
				if (sInventory.hasPurchase(sku)) {
					listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED, "Item already owned."), null);
					return;
				}
				Purchase purchase = new Purchase(sku, "GPA." + (++sOrderCount), extraData);
				sInventory.mPurchaseMap.put(sku, purchase);
				listener.onIabPurchaseFinished(new IabResult(0, "Success"), purchase);
			}
		});
	}
}
