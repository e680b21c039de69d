/*
 * Reads the product ID, amount and order ID from JSON; optString turns any missing key into an
 * empty string.
 */
package com.veltevio.jni.usersystem;

import org.json.JSONObject;

public class ItemInfo implements UserSystemConfig {

	public String productID;
	public String amount;
	public String orderID;

	public ItemInfo(JSONObject json) {
		productID = json.optString(KEY_PRODUCT_ID);
		amount    = json.optString(KEY_AMOUNT);
		orderID   = json.optString(KEY_ORDER_ID);
	}
}
