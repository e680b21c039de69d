/*
 * Declares the social platforms; Facebook is the only one, at ordinal 0.
 */
package com.veltevio.jni.social;

public interface SociaConfig {

	/**
	 * The game numbers the platforms by their ordinals.
	 */
	enum SocialPlatform {
		kSocialPlatformFacebook
	}
}
