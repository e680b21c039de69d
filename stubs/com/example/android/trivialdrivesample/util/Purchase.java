package com.example.android.trivialdrivesample.util;

import org.json.JSONObject;

/**
 * Stand-in for a Google Play purchase: its product, its order and the receipt the pay server
 * checks.
 */
public class Purchase {

	private String mSku;
	private String mOrderId;
	private String mOriginalJson;

	/**
	 * Builds its receipt; the real one parses a given, signed receipt.
	 */
	Purchase(String sku, String orderId, String developerPayload) {
		mSku = sku;
		mOrderId = orderId;
		mOriginalJson = "{\"orderId\":" + JSONObject.quote(orderId) + ",\"productId\":" + JSONObject.quote(sku)
				+ ",\"developerPayload\":" + JSONObject.quote(developerPayload) + "}";
	}

	public String getSku() {
		return mSku;
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	@Override
	public String toString() {
		return "PurchaseInfo:" + mOriginalJson;
	}
}
