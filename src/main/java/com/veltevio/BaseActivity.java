/*
 * Sets up the game's main activity on top of the Cocos2d-x activity and exposes static hooks for
 * native code. onCreate runs a fixed start-up sequence: it installs a crash handler, deletes the
 * old update package once per install, stores the context, starts native utilities and analytics,
 * builds the UI-thread handler, configures Crittercism and Facebook sharing, and starts a
 * background cleanup. Lifecycle callbacks then toggle push notifications and end analytics
 * sessions. The static text-input methods share the static sContext, sHandler and mTextInput, so
 * onCreate must have finished before any of them is called.
 */
package com.veltevio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.crittercism.app.Crittercism;
import com.crittercism.app.CrittercismConfig;
import com.veltevio.jni.analyze.ApparkJNIWrapper;
import com.veltevio.jni.analyze.FlurryJNIWrapper;
import com.veltevio.jni.exceptionhandler.LogcatPhaser;
import com.veltevio.jni.exceptionhandler.NativeCrashHandler;
import com.veltevio.jni.exceptionhandler.UncaughtExceHandler;
import com.veltevio.jni.notification.FRPushNotificationCenter;
import com.veltevio.jni.social.SocialManager;
import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;
import com.veltevio.utils.UpdateHelper;
import com.veltevio.utils.UtilsHelper;
import com.veltevio.view.textinput.TextInputPanel;
import com.ngames.game321sdk.facebook.FBShareHelper;
import com.ngames.game321sdk.util.NGamesAgent;

import joy.audio.JoyAudioLibJNIWrapper;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Lint's HandlerLeak warning is suppressed because initHandler creates an anonymous Handler
 * subclass that holds a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class BaseActivity extends Cocos2dxActivity {

	private UtilsHelper mUtilsHelper;
	/**
	 * Stays null until onCreate assigns it. The getters, the text-input handler and onResume all
	 * read this one shared reference.
	 */
	protected static Context sContext;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设置UncaughtException处理器
		Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceHandler(this));
        // 首次启动时清理旧的更新包
        SharedPreferences sp = getSharedPreferences("update", Context.MODE_PRIVATE);
        // The flag defaults to false, so the package is removed on the first launch only. After
        // the flag is stored as true, later launches skip the block until the app data is cleared.
        boolean isUpdate = sp.getBoolean("update", false);
        if(!isUpdate){
            //删除更新包
            Log.d("TAG", "install delete file");
            UpdateHelper.removeMODS(Cocos2dxHelper.getSDPath() + "/xgame_lhyd_en");
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("update", true);
            // commit() writes synchronously, so the flag is on disk before initialisation
            // continues.
            editor.commit();
        }
		
        // This must be assigned before initHandler, because handleMessage builds each panel with
        // sContext.
        sContext    = this;
        mUtilsHelper = new UtilsHelper(this);
        mUtilsHelper.initNative();
        this.initHelpers();
        // If initHandler has not run, sHandler is null, and showTextInput would throw a
        // NullPointerException at sendMessage.
        this.initHandler();
        this.initCrittercism();
        this.initShare();
        checkOldFiles();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
    protected void onResume() {
        super.onResume();
        // Push notifications are stopped when the app resumes and handed to background mode in
        // onStop, except when the user system is kUserSystemBaidu.
        if (UserSystemConfig.UserSystemType.kUserSystemBaidu != UserSystemManager.mUserSystemType)
        {
            FRPushNotificationCenter.toStopNotification(sContext);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onStop() {
        super.onStop();
        if (UserSystemConfig.UserSystemType.kUserSystemBaidu != UserSystemManager.mUserSystemType) {
            FRPushNotificationCenter.switchToBackstage();
        }
    }
    
    @Override
    protected void onDestroy() {
    	// Both analytics sessions are closed before super.onDestroy tears down the activity.
    	ApparkJNIWrapper.AppSessionEnd();
    	FlurryJNIWrapper.AppSessionEnd();
        super.onDestroy();
    }
    
    public static Context getStaticContext(){
       return sContext; 
    }
    
    private void initHelpers() {
        JoyAudioLibJNIWrapper.sharedInstance().initFromJava(this);
        ApparkJNIWrapper.initFromJava(this);
        FlurryJNIWrapper.initFromJava(this);
        UpdateHelper.initFromJava(this);
        LogcatPhaser.initFromJava(this);
        LogcatPhaser.clearLogcat();
        NativeCrashHandler.initFromJava(this);
    }
    
    public static Context getContext() {
        return sContext;
    }

    protected static TextInputPanel mTextInput;

    protected static final int MSG_SHOW_TEXT_INPUT = 1;
    public static  Handler sHandler;
    private void initHandler() {
        // The no-argument Handler binds to the looper of the thread that creates it. onCreate runs
        // on the main thread, so handleMessage builds the panel there, whichever thread posted the
        // message.
        sHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                case MSG_SHOW_TEXT_INPUT:
                    TextInputPanel.TextInputAttribute attr = (TextInputPanel.TextInputAttribute) msg.obj;
                    // Every message creates a new panel and overwrites mTextInput. A panel that is
                    // already showing is not dismissed here.
                    mTextInput = new TextInputPanel(sContext, attr);
                    mTextInput.show();
                    break;
                default:
                    break;
                }
            }
        };
    }

    public void initCrittercism() {
        CrittercismConfig config = new CrittercismConfig();
        config.setLogcatReportingEnabled(true);
        config.setNdkCrashReportingEnabled(true);
        config.setNotificationTitle(UtilsHelper.getAppName());
        Crittercism.initialize(getApplicationContext(), "YOUR_CRITTERCISM_APP_ID",  config);
    }

    /**
     * Sharing and invitation each get their own callbacks, and every outcome shows a short toast
     * on success or failure.
     */
    public void initShare() {
        /* NGames create Facebook sdk in onCreate */
        NGamesAgent.createFacebook(this, new FBShareHelper.ShareCallBack() {

            @Override
            public void onSuccess() {
                Toast.makeText(getApplicationContext(), "分享成功！ ", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                Toast.makeText(getApplicationContext(), "分享失败！ ", Toast.LENGTH_SHORT).show();
            }
        }, new FBShareHelper.InvitationCallBack() {

            @Override
            public void onSuccess() {
                Toast.makeText(getApplicationContext(), "邀请发送成功！ ", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                Toast.makeText(getApplicationContext(), "邀请发送失败！ ", Toast.LENGTH_SHORT).show();
            }
        });
        SocialManager.shareManager().setActivity(this);
    }

	public void checkOldFiles(){
		// The directory is deleted on a separate thread, so the file I/O does not block onCreate.
		// Unlike the update-package removal, this runs on every launch.
		Thread checkThread = new Thread(){
			@Override
			public void run() {
				String path = Cocos2dxHelper.getSDPath() + "/LieHuoRes";
				UtilsHelper.removeDirectory(path);
			}
		};
		checkThread.start();
	}

    /**
     * Returns as soon as the message is queued. The panel exists only after the main thread
     * handles it, so the setters below act on whatever mTextInput holds at that moment, which may
     * be null or the previous panel.
     */
    public static void showTextInput(String orignalText, String hintText, int maxLength, boolean isMultiLine) {
        TextInputPanel.TextInputAttribute attr = new TextInputPanel.TextInputAttribute(orignalText, hintText, maxLength, isMultiLine);
        Message msg = new Message();
        msg.what = MSG_SHOW_TEXT_INPUT;
        msg.obj = attr;
        sHandler.sendMessage(msg);
    }

    public static void closeTextInput() {
        // The panel is dismissed but mTextInput keeps its reference, so later setters and getters
        // still reach the dismissed panel.
        if (mTextInput != null) {
            mTextInput.dismiss();
        }
    }

    public static void setTextInputReturnType(int type) {
        if (mTextInput != null) {
            mTextInput.setKeyBoardReturnType(type);
        }
    }
    
    public static int getTextInputReturnType() {
        // Returns 0 when no panel has been created.
        int ret = 0;
        if (mTextInput != null) {
            ret = mTextInput.getKeyBoardReturnType();
        }
        return ret;
    }

    public static void setTextInputInputType(int type) {
        if (mTextInput != null) {
            mTextInput.setKeyBoardInputType(type);
        }
    }
}
