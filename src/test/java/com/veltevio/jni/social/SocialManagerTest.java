/*
 * Tests SocialManager.send for Facebook, platform 0, against a recording NGamesAgent. Well-formed
 * messages must produce the matching agent call and toast, and malformed ones must produce no
 * call. Robolectric runs tests on the main thread, so runOnUiThread runs each share at once and no
 * looper idling is needed.
 */
package com.veltevio.jni.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.ngames.game321sdk.util.NGamesAgent;
import com.veltevio.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SocialManagerTest {

	@Before
	public void launch() {
		// Sets up an activity and clears the recorded agent calls, so each test indexes them from
		// 0.
		Robolectric.buildActivity(BaseActivity.class).setup();
		NGamesAgent.sCalls.clear();
	}

	@Test
	public void invitationAndShareReachFacebook() {
		// The parts after the "&act" and "&tit" separators become the call's arguments, here the
		// link and the preview image.
		SocialManager.send(0, "yao&acttu&acthttp://app.link&tithttp://preview.png", "");
		assertEquals(Arrays.<Object>asList("facebookInvitation", "http://app.link", "http://preview.png"), NGamesAgent.sCalls.get(0));
		assertEquals("邀请发送成功！ ", ShadowToast.getTextOfLatestToast());

		SocialManager.send(0, "fen&actwen&actTitle&titDescription&tithttp://link&tithttp://image.png", "");
		assertEquals(Arrays.<Object>asList("facebookShare", "Title", "Description", "http://link", "http://image.png"), NGamesAgent.sCalls.get(1));
		assertEquals("分享成功！ ", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void photoShareAndWrongMessages() throws Exception {
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		FileOutputStream out = new FileOutputStream(picture);
		// The picture is a 4 by 3 PNG, so a width of 4 at the agent shows the file was decoded.
		Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		SocialManager.send(0, "fen&acttu&actx", picture.getPath());
		assertEquals("facebookSharePhotos", NGamesAgent.sCalls.get(0).get(0));
		assertEquals(4, ((Bitmap) NGamesAgent.sCalls.get(0).get(1)).getWidth());

		// Photo sharing is turned off for a single send to check its toast, then turned back on.
		NGamesAgent.setCanSharePhotos(false);
		SocialManager.send(0, "fen&acttu&actx", picture.getPath());
		NGamesAgent.setCanSharePhotos(true);
		assertEquals("请先安装FaceBook客户端", ShadowToast.getTextOfLatestToast());

		// Each of these messages is malformed in one way, so none of them adds to the single
		// recorded call.
		SocialManager.send(0, "yao&acttu&actonlylink", "");
		SocialManager.send(0, "fen&actwen&actTitle&titDescription", "");
		SocialManager.send(0, "fen&acttu", picture.getPath());
		SocialManager.send(0, "zan&acttu&actx", picture.getPath());
		SocialManager.send(0, "fen&actgif&actx", picture.getPath());
		assertEquals(1, NGamesAgent.sCalls.size());
	}
}
