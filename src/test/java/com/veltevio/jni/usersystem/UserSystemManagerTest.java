/*
 * Tests UserSystemManager end to end under Robolectric. A shadow replaces UserSystemCallback's
 * native method and records each answer as text. NGamesAgent, AppsFlyerLib and IabHelper stand for
 * the SDKs and record or steer their calls, and a local PayServer confirms receipts. Each test
 * starts with a fresh activity, cleared records, a new server and Init. Calls run at once on the
 * main thread, while purchase confirmations are awaited by polling.
 */
package com.veltevio.jni.usersystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.appsflyer.AppsFlyerLib;
import com.example.android.trivialdrivesample.util.IabHelper;
import com.ngames.game321sdk.util.NGamesAgent;
import com.ngames.game321sdk.util.UserInfo;
import com.veltevio.BaseActivity;
import com.veltevio.Waiting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import payserver.PayServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = UserSystemManagerTest.ShadowUserSystemCallback.class)
public class UserSystemManagerTest {

	/** What the game got through UserSystemCallback's native method. */
	@Implements(UserSystemCallback.class)
	public static class ShadowUserSystemCallback {
		static final List<String> sGameGot = new ArrayList<String>();

		@Implementation
		protected void nativeCallback(int nativeInterface, int statusCode, String json) {
			// Turns the ordinals back into enum names; e.g. a successful login is recorded as
			// "kUserSystemNativeLogin kUserSystemStatusSuccess" followed by its JSON.
			sGameGot.add(UserSystemConfig.UserSystemNativeInterface.values()[nativeInterface] + " "
					+ UserSystemConfig.UserSystemStatusCode.values()[statusCode] + " " + json);
		}
	}

	/**
	 * serverid 7, amount 1 and orderid o1 make the developer payload "7,1,o1" that the pay server
	 * sees; %s takes the product ID.
	 */
	private static final String PURCHASE = "{\"roleinfo\":{\"serverid\":\"7\"},"
			+ "\"iteminfo\":{\"productid\":\"%s\",\"amount\":\"1\",\"orderid\":\"o1\"}}";
	private PayServer mPayServer;

	@Before
	public void launch() throws Exception {
		Robolectric.buildActivity(BaseActivity.class).setup();
		ShadowUserSystemCallback.sGameGot.clear();
		NGamesAgent.sCalls.clear();
		mPayServer = new PayServer();
		// Points the pay server URL property at this local server before Init runs.
		System.setProperty("pay.server.url", mPayServer.getUrl());
		UserSystemManager.Init("{\"cpid\":\"c1\",\"appid\":\"a1\",\"appkey\":\"k1\",\"debug\":true}");
	}

	@After
	public void stopServer() {
		// Stopped after each test, because launch starts a new server every time.
		mPayServer.stop();
	}

	@Test
	public void initThenLoginTellsGame() {
		// Init copied cpid, appid and appkey into UserSystemBase.
		assertEquals(Arrays.asList("c1", "a1", "k1"), Arrays.asList(UserSystemBase.getCPID(), UserSystemBase.getAppID(), UserSystemBase.getAppKey()));
		NGamesAgent.setLoginUser(new UserInfo("1001", "facebook"));
		UserSystemManager.Login();
		assertEquals(Arrays.asList("kUserSystemNativeLogin kUserSystemStatusSuccess {\"us_type\":\"ngames\",\"name\":\"1001\"}"),
				ShadowUserSystemCallback.sGameGot);
	}

	@Test
	public void userCenterAndPayTypeAnswered() {
		UserSystemManager.HasUserCenter();
		UserSystemManager.GetPayType();
		// No user center answers fail with empty JSON, and no pay types answers an empty array.
		assertEquals(Arrays.asList("kUserSystemNativeHasUserCenter kUserSystemStatusFail ",
				"kUserSystemNativeGetPayType kUserSystemStatusSuccess []"), ShadowUserSystemCallback.sGameGot);
	}

	@Test
	public void failedLoginAndNotifyBranches() {
		ConnectivityManager cm = (ConnectivityManager) BaseActivity.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network and no logged-in user, login fails with a toast and a fail answer.
		shadowOf(cm).setActiveNetworkInfo(null);
		NGamesAgent.setLoginUser(null);
		UserSystemManager.Login();
		assertEquals("登陆失败!请检查网络设置!", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("kUserSystemNativeLogin kUserSystemStatusFail "), ShadowUserSystemCallback.sGameGot);

		NGamesAgent.setLoginUser(new UserInfo("2002", "guest"));
		UserSystemManager.Login();
		// The login's agent calls are cleared, so the Notify calls below index from 0.
		NGamesAgent.sCalls.clear();
		UserSystemManager.Notify("{\"serverid\":\"3\",\"servername\":\"S3\",\"rolename\":\"Hero\",\"rolelevel\":\"12\",\"tokenkey\":\"levelup\"}");
		assertEquals(Arrays.asList("3", "S3"), Arrays.asList(UserSystemBase.getAppServerID(), UserSystemBase.getServerName()));
		// A JSON holding only a token key sends the registration event.
		UserSystemManager.Notify("{\"tokenkey\":\"createrole\"}");
		assertEquals("af_complete_registration", AppsFlyerLib.sLastEventName);
		UserSystemManager.Notify("{\"serverid\":\"4\",\"rolename\":\"Hero\",\"tokenkey\":\"pay\"}");
		assertEquals(Arrays.<Object>asList("facebookLevel", "12"), NGamesAgent.sCalls.get(0));
		assertEquals(Arrays.<Object>asList("facebookCompletedRegistration"), NGamesAgent.sCalls.get(1));
		// The assertions skip index 2; the pay Notify ends with setRechargeUserInfo, carrying the
		// user's ID and type and the role's server and name.
		assertEquals(Arrays.<Object>asList("setRechargeUserInfo", "2002", "guest", "4", "Hero"), NGamesAgent.sCalls.get(3));
	}

	private static String purchase(String productId) throws Exception {
		// The answer's index is the list size before the call, since earlier answers stay in the
		// list.
		int before = ShadowUserSystemCallback.sGameGot.size();
		UserSystemManager.Purchase(String.format(PURCHASE, productId));
		return waitForPurchaseAnswer(before);
	}

	private static String waitForPurchaseAnswer(final int before) throws Exception {
		// Confirmation runs off the main thread, so the answer is polled for.
		Waiting.until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowUserSystemCallback.sGameGot.size() > before;
			}
		});
		return ShadowUserSystemCallback.sGameGot.get(before);
	}

	@Test
	public void paidPurchaseConfirmedTellsGameAndRevenue() throws Exception {
		IabHelper.setPaying(true);
		PayServer.setConfirming(true);
		// A paid and confirmed fw_gp02 answers success and records revenue of 4.99.
		assertEquals("kUserSystemNativePurchase kUserSystemStatusSuccess ", purchase("fw_gp02"));
		assertEquals(4.99, AppsFlyerLib.sLastEventValues.get("af_revenue"));
		assertEquals("af_purchase", AppsFlyerLib.sLastEventName);
		assertTrue(PayServer.sLastBody.contains("\"productId\":\"fw_gp02\",\"developerPayload\":\"7,1,o1\""));
	}

	@Test
	public void purchaseFailuresAndConsumption() throws Exception {
		String fail = "kUserSystemNativePurchase kUserSystemStatusFail ";
		String success = "kUserSystemNativePurchase kUserSystemStatusSuccess ";
		IabHelper.setPaying(false);
		PayServer.setConfirming(true);
		// A payment that doesn't go through answers fail.
		assertEquals(fail, purchase("fw_gp05"));

		IabHelper.setPaying(true);
		PayServer.setConfirming(false);
		// A paid purchase the server won't confirm also answers fail.
		assertEquals(fail, purchase("fw_gp06"));

		PayServer.setConfirming(true);
		UserSystemManager.Purchase(String.format(PURCHASE, "fw_gp07"));
		UserSystemManager.Purchase(String.format(PURCHASE, "fw_gp08"));
		// Two purchases at once: idling delivers an immediate fail at index 2, because a purchase
		// is still under way, and the other purchase later succeeds at index 3.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(fail, ShadowUserSystemCallback.sGameGot.get(2));
		assertEquals(success, waitForPurchaseAnswer(3));
		assertEquals(49.99, AppsFlyerLib.sLastEventValues.get("af_revenue"));

		ShadowLog.clear();
		// Buying fw_gp07 again succeeds, and the log shows it was consumed.
		assertEquals(success, purchase("fw_gp07"));
		assertTrue(ShadowLog.getLogsForTag("TAG").toString().contains("Successful consume of sku fw_gp07"));
	}
}
