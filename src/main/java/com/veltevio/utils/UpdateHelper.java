/*
 * Drives an in-app APK update through a Handler that owns every dialog. initFromJava must run
 * first, on a thread with a Looper, because it stores the context and creates the Handler that all
 * other methods post to. downloadAndInstallApk posts a confirm dialog; its OK button calls
 * startUpdate, which on a worker thread creates the progress dialog, runs DownloadHelper with the
 * same Handler, then installs the APK and clears old data. Failures become a toast message that
 * also dismisses the progress dialog. The dialog, context and Handler are static, so only one
 * update flow is meant to be active at a time.
 */
package com.veltevio.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.veltevio.jni.usersystem.UserSystemConfig;
import com.veltevio.jni.usersystem.UserSystemManager;

import java.io.File;

import org.cocos2dx.lib.Cocos2dxHelper;

/************************************************
 * 
 * Description: Check update and notification manager 
 * 				Create and control the update interface
 * 
 ************************************************/
public class UpdateHelper {

	// AsyncHandler Message Type
	private static final int MSG_TYPE_CREATE_PROGRESS = 0x00; 	// Create download progress
	/**
	 * Package-visible, unlike the other codes, so DownloadHelper in this package can send them.
	 */
	static final int MSG_TYPE_SET_MAX = 0x01; 			// Setting download progress max value
	static final int MSG_TYPE_UPDATE_VALUE = 0x02; 		// Update Progress Dialog
	private static final int MSG_TYPE_SHOW_UPDATE_HINT = 0x03; 	// Show update select dialog interface
	private static final int MSG_TYPE_SHOW_TOAST_HINT = 0x04;   // Show error toast and close progress dialog
	private static ProgressDialog pd;
	private static Context mContext;
	private static Handler sProgressHandler;

	/**
	 * Initialization used: Auto update Asynchronous message handling
	 * @param _context The current running Activity
	 */
	public static void initFromJava(final Context _context) {

		mContext = _context;

		// Created on the calling thread, whose Looper then runs all dialog work, even when
		// messages come from worker threads.
		sProgressHandler = new Handler() {

            public void handleMessage (Message msg) {
            	switch (msg.what) {
                case MSG_TYPE_CREATE_PROGRESS: {
                	createProgressDialog();
                }
                break;
                case MSG_TYPE_SET_MAX: {
                	setMaxProgress(msg.arg1);
                }
                break;
                case MSG_TYPE_UPDATE_VALUE: {
                	updateProgress(msg.arg1);
                }
                break;
                case MSG_TYPE_SHOW_UPDATE_HINT: {
                	AlertDialog.Builder builder = (AlertDialog.Builder) msg.obj;
                	builder.show();
                }
                break;
                case MSG_TYPE_SHOW_TOAST_HINT: {
                	String message = (String) msg.obj;
                	Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
                	// Messages are handled in order, and startUpdate posts the create message
                	// first, so the dialog exists by the time a toast message dismisses it.
                	pd.dismiss();
                }
                break;
                }
            }
        };
	}

	/**
	 * Create progress dialog
	 */
	public static void createProgressDialog() {
		pd = new ProgressDialog(mContext);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setTitle(mContext.getApplicationInfo().name);
		pd.setMessage("Updating.. (KB)");
		if (UserSystemManager.isKoreaApk()) {
			pd.setMessage("업데이트 중입니다..(KB)");
		}
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.show();
	}

	/**
	 * Set Progress Dialog Max Value
	 * @param max The max value of progress bar 
	 */
	public static void setMaxProgress(int max) {
		// Creates the dialog on demand in case a size message arrives before the create message.
		if (pd == null) {
			createProgressDialog();
		}
		// Sizes come in bytes and the bar counts KB, e.g. 5,242,880 bytes gives a max of 5120.
		pd.setMax(max / 1024);
	}

	/**
	 * Update the current value of Progress dialog
	 * @param value The current value of progressbar
	 */
	public static void updateProgress (int value) {
		if (pd == null) {
			createProgressDialog();
		}
		// Uses the same byte-to-KB scaling as setMaxProgress, so progress and max stay on the same
		// scale.
		pd.setProgress(value / 1024);
	}

	/**
	 * Starts download APK Pack
	 * @param apkURL The URL of APK Pack
	 * @param savedPath The position which saved the APK pack
	 */
	public static void startUpdate(final String apkURL, final String savedPath) {

		new Thread() {
			public void run() {
				/////////// download apk //////////////////

				Message msg = new Message();
				// Posted before the download starts, so the progress dialog is queued ahead of any
				// size or progress message.
				msg.what = MSG_TYPE_CREATE_PROGRESS;				
				sProgressHandler.sendMessage(msg);
				try {
					DownloadHelper downloadHelper = new DownloadHelper(mContext, apkURL, savedPath, sProgressHandler);
					// Any exception from the download or install below is turned into the error
					// toast.
					File apkFile = downloadHelper.startDownload(true);
					//////// install apk /////////////
					sleep(100);
					installApk(apkFile.toString());
				} catch (Exception e) {
					e.printStackTrace();	
					
					Message errorMsg = new Message();
					errorMsg.what = MSG_TYPE_SHOW_TOAST_HINT;
					errorMsg.obj = "Update failed, please check network environment and SD card capacity!";
					if (UserSystemManager.isKoreaApk() ) {
						errorMsg.obj = "업데이트 오류발생 시, 인터넷환경이나 SD카드 용량을 확인하여 주시기 바랍니다!";
					}
					sProgressHandler.sendMessage(errorMsg);
				}
			}
		}.start();

	}

	/**
	 * Display a dialog to the user downloads APK installation packages
	 * @param downloadPath The dowload URL  
	 */
	public static void downloadAndInstallApk(final String downloadPath) {
		// Keeps only the text after the last '/', e.g. ".../game_v2.apk" gives "game_v2.apk"; with
		// no '/', lastIndexOf returns -1 and the whole string is kept.
		final String saveFileName = downloadPath.substring(downloadPath.lastIndexOf("/") + 1);
		final String savedPath = Cocos2dxHelper.getAbsolutePathOnExternalStorage() + saveFileName;
		Log.e("cocos2d-x debug", "savedPath = " + savedPath);

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("Furious War");
		builder.setMessage("New version is available\nClick to download\n(Suggest download under WIFI environment)");
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
            	startUpdate(downloadPath, savedPath);
            }
		});
		// For the Korea build, the title, message and positive button are all set again, and each
		// call replaces the value set above.
		if (UserSystemManager.isKoreaApk()) {
			builder.setTitle("도룡쟁패");
			builder.setMessage("새로운 버전이 \n확인되었습니다.클릭하여 \n다운로드 하여 주시기 바랍니다");
			builder.setPositiveButton("확인", new DialogInterface.OnClickListener() {
		        @Override
		        public void onClick(DialogInterface dialog, int whichButton) {
		        	startUpdate(downloadPath, savedPath);
		        }	
			});
		}

        // Not cancelable, so the dialog can only be closed by starting the update.
        builder.setCancelable(false);

        Message msg = new Message();
		msg.what = MSG_TYPE_SHOW_UPDATE_HINT;			
		msg.obj = builder;
		// Posted rather than shown directly, so it works when called off the Handler's thread.
		sProgressHandler.sendMessage(msg);
	}

	/**
	 * The other callbacks installed APK packs
	 * @param filepath The APK file path
	 */
	public static void installApk(final String filepath){
        File apkFile = new File(filepath);

        // A missing file only shows a toast; old-file cleanup below still runs in both cases.
        if (apkFile.exists()) {
        	Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			mContext.startActivity(intent);
        } else {
        	if (UserSystemManager.isKoreaApk()) {
            	Toast.makeText(mContext, "apk파일을 찾지 못하였습니다! 설치실패", Toast.LENGTH_LONG).show();
            } else {
            	Toast.makeText(mContext, "Cannot find apk pack! Install failed", Toast.LENGTH_LONG).show();
            }
        }

		checkOldFiles();
	}
	
	/**
	 * Check old MOD file 
	 */
	public static void checkOldFiles() {
		
		// Jodo builds keep their data; for all others the directory is removed on its own thread
		// so the caller is not blocked.
		if (UserSystemManager.mUserSystemType != UserSystemConfig.UserSystemType.kUserSystemJodo) {
			Thread checkThread = new Thread() {
				public void run() {
					UtilsHelper.removeDirectory(Cocos2dxHelper.getSDPath() + "/xgame_lhyd_en");
				}
			};
			checkThread.start();
		}
	}

	/**
	 * Remove old game save data
	 * @param dirPath MOD file path
	 */
	public static void removeMODS(String dirPath) {
		// Walks the tree recursively and deletes only files named MODS or UserDefault.xml;
		// directories and all other files are left in place.
		File file = new File(dirPath);
		if (file.exists()) {
			if (file.isDirectory()) {
				String[] fileNames = file.list();
				for (int i = 0; i < fileNames.length; i ++) {
					removeMODS(dirPath + "/" + fileNames[i]);
				}
			} else {
				Log.d("TAG", "check file name: " + file.getName());
				if (file.getName().equals("MODS") || file.getName().equals("UserDefault.xml")) {
					Log.d("TAG", "delete file: " + file.getName());
					file.delete();
				}
			}
		}
	}
}
