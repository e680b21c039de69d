/*
 * Decodes a delimited command string and sends it to a Facebook invitation, a link share or a
 * photo share through NGamesAgent. A single shared instance is used, and the context it keeps is
 * cast to Activity for the share calls and used for toasts.
 */
package com.veltevio.jni.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.utils.UtilsHelper;
import com.ngames.game321sdk.util.NGamesAgent;

public class FaceBookManager extends SociaManagerBase implements SociaConfig{
	
	private static final String TITLE_CONTENT_SPLITE_SIGN = "&tit";
	private static final String ACTION_SPLITE_SIGN = "&act";
	private static final String ACTION_TYPE_INVITATION = "yao";
	private static final String ACTION_TYPE_SHARE = "fen";
	private static final String SHARE_TYPE_TU = "tu";
	private static final String SHARE_TYPE_TEXT = "wen";
	
	private static FaceBookManager sManager = null;
	private static Context mContext = null;
	
	/**
	 * The context is stored only when the instance is first created, and the argument of later
	 * calls is ignored.
	 */
	public static FaceBookManager shareFaceBookManager(Context context){
		if(sManager == null){
			sManager = new FaceBookManager();
			mContext = context;
		}
		return sManager;
	}

	/**
	 * Intentionally empty, so deauthorizing has no effect for this platform.
	 */
	@Override
	public void deauthorize() {
		
	}

	@Override
	public void send(String msg, String fullPicPath, SociaConfig.SocialPlatform socialPlatform) {
		Log.d("TAG", msg);
		// The format is action&actshareType&actcontent. For example,
		// "fen&actwen&actT&titD&titL&titI" splits into "fen", "wen" and "T&titD&titL&titI". Any
		// other part count is logged and dropped.
		String [] text = msg.split(ACTION_SPLITE_SIGN);
		if(text.length != 3){
			Log.d("TAG", "exception1");
			return;
		}
		String actionType = text[0];
		String shareType = text[1];
		String content = text[2];
		
		// An invitation ignores the share-type slot, but the slot must still be present. Its
		// content must be "link&titpreview".
		if(ACTION_TYPE_INVITATION.equals(actionType)){
			String [] shareContent = content.split(TITLE_CONTENT_SPLITE_SIGN);
			if(shareContent.length != 2){
				return;
			}
			invitation(shareContent[0], shareContent[1]);
		}else if(ACTION_TYPE_SHARE.equals(actionType)){
			if(SHARE_TYPE_TEXT.equals(shareType)){
				String [] shareContent = content.split(TITLE_CONTENT_SPLITE_SIGN);
				// Java's split drops trailing empty strings, so an empty last field, as in
				// "T&titD&titL&tit", gives 3 parts and the share is dropped.
				if(shareContent.length != 4){
					return;
				}
				shareText(shareContent[0], shareContent[1], shareContent[2], shareContent[3]);
			}else if(SHARE_TYPE_TU.equals(shareType)){
				// A photo share takes its image from fullPicPath, and the content part is unused.
				// An unknown action or share type does nothing.
				sharePhoto(fullPicPath);
			}
		}
	}
	
	private void invitation(String appLinkUrl, String previewImageUrl){
		Log.d("TAG", "appLinkUrl:" + appLinkUrl);
		Log.d("TAG", "previewImageUrl:" + previewImageUrl);
		NGamesAgent.facebookInvitation(appLinkUrl, previewImageUrl);
	}

	private void sharePhoto(String picPath) {
		Log.d("TAG", "picPath:" + picPath);
		// Without photo-sharing support a toast is shown, and if the file cannot be decoded to a
		// bitmap, the share is silently skipped.
		if(NGamesAgent.canFacebookSharePhotos()){
			Bitmap bitmap = UtilsHelper.file2Bitmap(picPath);
			if(bitmap != null){
				NGamesAgent.facebookSharePhotos((Activity)mContext, bitmap);
			}
		} else {
			Toast.makeText(mContext, "请先安装FaceBook客户端", Toast.LENGTH_LONG).show();
		}
	}

	private void shareText(String title, String des, String link, String imageURl){
		Log.d("TAG", "title:" + title);
		Log.d("TAG", "des:" + des);
		Log.d("TAG", "link:" + link);
		Log.d("TAG", "imageURl:" + imageURl);
		NGamesAgent.facebookShare((Activity)mContext, title, des, link, imageURl);
	}

}
