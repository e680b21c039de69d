package com.ngames.game321sdk.facebook;

/**
 * Stand-in for the publisher SDK's Facebook helper: the callbacks of a share and an invitation.
 */
public class FBShareHelper {

	public interface ShareCallBack {
		void onSuccess();
		void onFailure();
	}

	public interface InvitationCallBack {
		void onSuccess();
		void onFailure();
	}
}
