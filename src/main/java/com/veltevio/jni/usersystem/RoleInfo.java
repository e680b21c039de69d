/*
 * Reads a role's server, name, level and token from JSON, each optional and empty when absent;
 * UserSystemManager.Notify and ProductInfo build it.
 */
package com.veltevio.jni.usersystem;

import org.json.JSONObject;

public class RoleInfo implements UserSystemConfig {

	public String serverID;
	public String serverName;
	public String roleName;
	public String roleLevel;
	public String token;

	public RoleInfo(JSONObject json) {
		serverID   = json.optString(KEY_SERVER_ID);
		serverName = json.optString(KEY_SERVER_NAME);
		roleName   = json.optString(KEY_ROLE_NAME);
		roleLevel  = json.optString(KEY_ROLE_LEVEL);
		token      = json.optString(KEY_TOKEN_KEY);
	}
}
