/*
 * Tests BaseActivity's start-up, crash handling and text input under Robolectric. The tests build
 * files under Cocos2dxHelper's SD path, create activities and drive the main looper. They check
 * the results through files, notifications, logs and the text input panel's field.
 */
package com.veltevio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.veltevio.jni.exceptionhandler.UncaughtExceHandler;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/**
	 * Makes an empty file, with its parent directories, under the SD path, so the activity finds
	 * it when created.
	 */
	private static File file(String path) throws Exception {
		File file = new File(Cocos2dxHelper.getSDPath() + path);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	@Test
	public void startClearsOldFilesOnceAndNotifications() throws Exception {
		File mods = file("/xgame_lhyd_en/res/MODS");
		File userDefault = file("/xgame_lhyd_en/UserDefault.xml");
		File kept = file("/xgame_lhyd_en/res/kept.png");
		final File oldRes = file("/LieHuoRes/a.png").getParentFile();

		// Creating the activity removes MODS and UserDefault.xml at once but leaves other res
		// files in place.
		ActivityController<BaseActivity> controller = Robolectric.buildActivity(BaseActivity.class).create();
		assertFalse(mods.exists());
		assertFalse(userDefault.exists());
		assertTrue(kept.exists());
		// The old LieHuoRes directory goes away on another thread, so the test polls until it
		// does.
		Waiting.until(new Callable<Boolean>() {
			public Boolean call() {
				return !oldRes.exists();
			}
		});

		NotificationManager nm = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
		// A notification posted before start and resume shows that they cancel it.
		nm.notify(1, new Notification.Builder(controller.get()).setSmallIcon(android.R.drawable.ic_dialog_info).build());
		controller.start().resume();
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		controller.pause().stop().destroy();

		// MODS made again survives a second create, so the clean-up runs only once.
		file("/xgame_lhyd_en/res/MODS");
		Robolectric.buildActivity(BaseActivity.class).create();
		assertTrue(mods.exists());
	}

	@Test
	public void uncaughtExceptionIsLoggedAndHandedOn() {
		final AtomicReference<Throwable> handedOn = new AtomicReference<Throwable>();
		// This is installed before the handler is built, because the constructor captures the
		// default at that moment.
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			public void uncaughtException(Thread t, Throwable e) {
				handedOn.set(e);
			}
		});
		RuntimeException crash = new RuntimeException("crash");
		// A null context works because the constructor never reads it.
		new UncaughtExceHandler(null).uncaughtException(Thread.currentThread(), crash);
		assertSame(crash, handedOn.get());
		assertSame(crash, ShadowLog.getLogsForTag("UncaughtExceHandler").get(0).throwable);
	}

	private static EditText showPanel(String text, boolean isMultiLine) {
		BaseActivity.showTextInput(text, "hint", 8, isMultiLine);
		// Idling runs any work showTextInput posted before the panel is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		// The EditText is the first child of the dialog's content view, since TextInputPanel sets
		// it as the whole content.
		return (EditText) ((ViewGroup) BaseActivity.mTextInput.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void textTypedInPanelReachesGame() {
		BaseActivity.mTextInput = null;
		// With no panel yet, the return type reads 0.
		assertEquals(0, BaseActivity.getTextInputReturnType());
		Robolectric.buildActivity(BaseActivity.class).setup();

		EditText edit = showPanel("old", false);
		assertTrue(BaseActivity.mTextInput.isShowing());
		assertEquals("old", edit.getText().toString());
		assertEquals("hint", edit.getHint().toString());
		assertEquals(1, edit.getMaxLines());
		edit.setText("typed name is long");
		// A maximum length of 8 cuts the typed text to eight characters.
		assertEquals("typed na", edit.getText().toString());

		// Any editor action sends the text to the game and closes the panel.
		edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("typed na", Cocos2dxHelper.sEditTextDialogResult);
		assertFalse(BaseActivity.mTextInput.isShowing());

		showPanel("", true);
		// closeTextInput also dismisses a multi-line panel.
		BaseActivity.closeTextInput();
		assertFalse(BaseActivity.mTextInput.isShowing());
	}

	@Test
	public void returnAndInputTypesSetTheField() {
		Robolectric.buildActivity(BaseActivity.class).setup();
		EditText edit = showPanel("", true);
		assertTrue(edit.getMaxLines() > 1);
		// These tables mirror TextInputPanel's, so the two must change together; each index must
		// map to its action and be read back unchanged.
		int[] actions = { EditorInfo.IME_ACTION_NONE, EditorInfo.IME_ACTION_DONE, EditorInfo.IME_ACTION_SEND,
				EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_GO };
		for (int type = 0; type < actions.length; type++) {
			BaseActivity.setTextInputReturnType(type);
			assertEquals(actions[type], edit.getImeOptions());
			assertEquals(type, BaseActivity.getTextInputReturnType());
		}
		int[] inputs = { InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE,
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED,
				InputType.TYPE_CLASS_PHONE,
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI,
				InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED,
				InputType.TYPE_CLASS_TEXT };
		for (int type = 0; type < inputs.length; type++) {
			BaseActivity.setTextInputInputType(type);
			assertEquals(inputs[type], edit.getInputType());
		}
	}
}
