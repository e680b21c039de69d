package com.example.android.trivialdrivesample.util;

/**
 * Stand-in for the Google Play billing result: response 0 is success.
 */
public class IabResult {

	private int mResponse;
	private String mMessage;

	/**
	 * The real class appends a response description here.
	 */
	public IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
