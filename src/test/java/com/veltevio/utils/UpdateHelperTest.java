/*
 * Exercises the in-app update flow under Robolectric, end to end. A local HTTP server serves a
 * 5000-byte file, the test asks UserSystemManager to update from that URL, and it confirms the
 * dialog that appears. It then polls until an install intent is started, and compares the file the
 * intent points to with the served bytes. It also checks that the progress dialog finished full. A
 * second test asks for a path the server has no handler for and expects the failure toast.
 */
package com.veltevio.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.veltevio.BaseActivity;
import com.veltevio.Waiting;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateHelperTest {

	/**
	 * All zero except the last byte, which launch sets to 42, so a file of the right length whose
	 * tail was lost or zeroed fails the byte comparison.
	 */
	private static final byte[] APK = new byte[5000];
	private HttpServer mServer;
	private ShadowActivity mActivity;

	@Before
	public void launch() throws IOException {
		APK[4999] = 42;
		// Port 0 lets the system pick a free port; update reads it back through getAddress.
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		mServer.createContext("/game.apk", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				exchange.sendResponseHeaders(200, APK.length);
				exchange.getResponseBody().write(APK);
				exchange.close();
			}
		});
		mServer.start();
		// setup drives the activity to resumed, so the dialogs the update shows have a running
		// activity behind them.
		mActivity = shadowOf(Robolectric.buildActivity(BaseActivity.class).setup().get());
		// Initialised with an empty JSON object before any test calls Update.
		UserSystemManager.Init("{}");
	}

	@After
	public void stopServer() {
		// Stopping with no delay frees the port before the next test's launch starts a new server.
		mServer.stop(0);
	}

	private void update(String file) {
		UserSystemManager.Update("http://127.0.0.1:" + mServer.getAddress().getPort() + "/" + file);
		// Runs the main-looper tasks queued by Update, so a dialog it posts is the latest one when
		// the button is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		// The positive button accepts the update, which starts the download.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void updateDownloadsWithProgressAndInstalls() throws Exception {
		// The directory is made beforehand, so the final wait shows that the update removes it
		// afterwards.
		File updateDir = new File(Cocos2dxHelper.getSDPath() + "/xgame_lhyd_en");
		updateDir.mkdirs();
		update("game.apk");
		// The download finishes asynchronously, so the test polls until the install activity has
		// been started.
		Waiting.until(new Callable<Boolean>() {
			public Boolean call() {
				return mActivity.peekNextStartedActivity() != null;
			}
		});
		Intent install = mActivity.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The file must match the served bytes exactly, including the marker in the last byte.
		assertArrayEquals(APK, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// Progress equal to max shows the bar reached its end for the 5000-byte file.
		assertEquals(4, progress.getMax());
		assertEquals(4, progress.getProgress());
		Waiting.until(new Callable<Boolean>() {
			public Boolean call() {
				return !updateDir.exists();
			}
		});
	}

	@Test
	public void failedDownloadShowsError() throws Exception {
		// No context serves missing.apk, so the JDK server answers 404 and the update has to fail.
		update("missing.apk");
		Waiting.until(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowToast.getTextOfLatestToast() != null;
			}
		});
		assertEquals("Update failed, please check network environment and SD card capacity!", ShadowToast.getTextOfLatestToast());
	}
}
