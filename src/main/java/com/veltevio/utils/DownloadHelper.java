/*
 * Downloads a URL into a file on the calling thread, blocking until done, and can report progress
 * as handler messages: first the content length as the maximum, then the running byte count after
 * each chunk. The connection and both streams are closed in finally blocks, on success or on
 * exception.
 */
package com.veltevio.utils;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/************************************************
 * 
 * Description: Download a file and report its progress
 * 
 ************************************************/
public class DownloadHelper {

	private String mUrl;
	private String mSavedPath;
	/**
	 * Used only when progress is shown, so it may be null otherwise.
	 */
	private Handler mHandler;

	public DownloadHelper(Context context, String url, String savedPath, Handler handler) {
		mUrl = url;
		mSavedPath = savedPath;
		mHandler = handler;
	}

	/**
	 * Download the file into the saved path
	 * @param showProgress Send the progress to the handler
	 * @return The saved file
	 * @throws IOException When the answer is not 200 or reading or writing fails
	 */
	public File startDownload(boolean showProgress) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(mUrl).openConnection();
		try {
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException("Download failed: " + conn.getResponseCode());
			}
			if (showProgress) {
				// arg1 carries the content length, which is -1 when the server sends none.
				mHandler.obtainMessage(UpdateHelper.MSG_TYPE_SET_MAX, conn.getContentLength(), 0).sendToTarget();
			}
			File file = new File(mSavedPath);
			// Creates any missing parent directories; a file already at the path is overwritten.
			file.getParentFile().mkdirs();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[4096];
				int count = 0;
				for (int len = in.read(buffer); len != -1; len = in.read(buffer)) {
					out.write(buffer, 0, len);
					count += len;
					if (showProgress) {
						// arg1 is the running total; e.g. a 10000-byte body read in full buffers
						// reports 4096, then 8192, then 10000.
						mHandler.obtainMessage(UpdateHelper.MSG_TYPE_UPDATE_VALUE, count, 0).sendToTarget();
					}
				}
			} finally {
				out.close();
				in.close();
			}
			return file;
		} finally {
			conn.disconnect();
		}
	}
}
