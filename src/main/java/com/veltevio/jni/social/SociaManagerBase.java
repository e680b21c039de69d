/*
 * Sets the contract for a social platform manager: deauthorizing, and sending a message with an
 * optional picture.
 */
package com.veltevio.jni.social;

public abstract class SociaManagerBase {

	public abstract void deauthorize();

	public abstract void send(String msg, String fullPicPath, SociaConfig.SocialPlatform socialPlatform);
}
