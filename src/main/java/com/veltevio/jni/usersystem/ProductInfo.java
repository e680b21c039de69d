/*
 * Pairs a RoleInfo with an ItemInfo; both objects must be present or getJSONObject throws
 * JSONException, though the fields inside them may be missing.
 */
package com.veltevio.jni.usersystem;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfo implements UserSystemConfig {

	public RoleInfo roleInfo;
	public ItemInfo itemInfo;

	public ProductInfo(JSONObject json) throws JSONException {
		roleInfo = new RoleInfo(json.getJSONObject(KEY_ROLE_INFO));
		itemInfo = new ItemInfo(json.getJSONObject(KEY_ITEM_INFO));
	}
}
