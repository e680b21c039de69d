/*
 * Sends a purchase receipt as JSON to a pay server on a background thread, then reports the result
 * to the native layer on the UI thread. doInBackground returns the raw response body, a
 * "RESULTCODE: n" string, or null, and onPostExecute turns that into a success or fail callback.
 * On success it also logs an AppsFlyer purchase event, with revenue looked up from the purchase
 * SKU. The Purchase given to the constructor is read only after the request completes.
 */
package com.veltevio.jni.usersystem.ngames;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.example.android.trivialdrivesample.util.Purchase;
import com.veltevio.jni.usersystem.UserSystemCallback;
import com.veltevio.jni.usersystem.UserSystemConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

public class ReceiptConfirm extends AsyncTask<String, Void, String> {
	private Context context;
	private Purchase purchase;

	public ReceiptConfirm(Context $context, Purchase purchase) {
		this.context = $context;
		this.purchase = purchase;
	}

	/**
	 * Maps a SKU to a fixed USD price for the revenue event, so "fw_gp03" gives 9.99; any SKU not
	 * listed gives 0, which is still sent as af_revenue.
	 */
	private double getUSDByProduct(String proID) {
		if ("fw_gp01".equals(proID)) {
			return 1.99;
		} else if ("fw_gp02".equals(proID)) {
			return 4.99;
		} else if ("fw_gp03".equals(proID)) {
			return 9.99;
		} else if ("fw_gp04".equals(proID)) {
			return 15.99;
		} else if ("fw_gp05".equals(proID)) {
			return 29.99;
		} else if ("fw_gp06".equals(proID)) {
			return 39.99;
		} else if ("fw_gp07".equals(proID)) {
			return 49.99;
		} else if ("fw_gp08".equals(proID)) {
			return 69.99;
		} else if ("fw_gp09".equals(proID)) {
			return 99.99;
		} else {
			return 0;
		}
	}

	/**
	 * Copies the stream one byte at a time until read() returns -1, then decodes the bytes with
	 * the platform default charset.
	 */
	final String convertStreamToString(InputStream is)
               throws IOException {
    	ByteArrayOutputStream bs = new ByteArrayOutputStream();
    	int i = is.read();
    	while (i != -1) {
    		bs.write(i);
    		i = is.read();
    	}
    	return bs.toString();
    }
	
	
	@Override
	protected void onPostExecute(String result) {

		// Runs on the UI thread, and shows whatever doInBackground returned, including
		// "RESULTCODE: n" strings.
		Toast.makeText(context, result, Toast.LENGTH_LONG).show();

		if(!TextUtils.isEmpty(result)){
			// Success is any occurrence of "success" in the body; "RESULTCODE: 500" or a null
			// result both take a fail branch.
			int index = result.indexOf("success");
			if (index >= 0) {
				UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.UserSystemNativeInterface.kUserSystemNativePurchase,
				UserSystemConfig.UserSystemStatusCode.kUserSystemStatusSuccess, "");

				// Only fires after the server confirmed, so unconfirmed purchases are never
				// reported as revenue.
				double revenue = this.getUSDByProduct(this.purchase.getSku());
				Map<String, Object> eventValue = new HashMap<String, Object>();
				eventValue.put("af_revenue", revenue);
				eventValue.put("af_content_type", "category_a");
				eventValue.put("af_content_id", this.purchase.getOrderId());
				eventValue.put("af_currency", "USD");
				AppsFlyerLib.trackEvent(this.context, "af_purchase", eventValue);
			} else {
				UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.UserSystemNativeInterface.kUserSystemNativePurchase,
						UserSystemConfig.UserSystemStatusCode.kUserSystemStatusFail, "");
			}
		} else {
			UserSystemCallback.getInstance().nativeCallback(UserSystemConfig.UserSystemNativeInterface.kUserSystemNativePurchase,
					UserSystemConfig.UserSystemStatusCode.kUserSystemStatusFail, "");
		}

	}
	
	/**
	 * arg0[0] must hold the JSON request body; a missing argument throws before any request is
	 * made.
	 */
	@Override
	protected String doInBackground(String... arg0) {
		HttpClient hc = new DefaultHttpClient();
		
		// The pay server address; the system property "pay.server.url" points it elsewhere
		String DEV_SERVER_URL = System.getProperty("pay.server.url", "http://203.0.113.1:81/pay/www/api/ngames/g_pay.php");

		HttpPost httpPostRequest = new HttpPost(DEV_SERVER_URL);
		try {
			StringEntity se = new StringEntity(arg0[0], "UTF-8");
			httpPostRequest.setEntity(se);
			httpPostRequest.setHeader("Content-type", "application/json");
		} catch (UnsupportedEncodingException e1) {
			// If encoding fails, the POST is still sent, but without a body.
			e1.printStackTrace();
		}
		
		HttpResponse resp = null;
		try {
			resp = hc.execute(httpPostRequest);

		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// A null response means the request threw, and the method returns null, which
		// onPostExecute treats as failure.
		if (resp != null) {
			if (resp.getStatusLine().getStatusCode() == 200) {
				
				HttpEntity respEntity = resp.getEntity();
				if (respEntity != null) {
					try {
						InputStream ins = respEntity.getContent();
						return this.convertStreamToString(ins);
					} catch (IllegalStateException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			}
			// Reached for non-200 codes and also for a 200 whose entity is null or unreadable,
			// giving "RESULTCODE: 200" in that case.
			return "RESULTCODE: " + resp.getStatusLine().getStatusCode();
		}
		
		return null;
	}

}
