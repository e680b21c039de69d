package com.crittercism.app;

/**
 * Stand-in for the crash reporting service's settings: it keeps the three the app sets.
 */
public class CrittercismConfig {

	boolean logcatReportingEnabled;
	boolean ndkCrashReportingEnabled;
	String notificationTitle;

	public void setLogcatReportingEnabled(boolean enabled) {
		logcatReportingEnabled = enabled;
	}

	public void setNdkCrashReportingEnabled(boolean enabled) {
		ndkCrashReportingEnabled = enabled;
	}

	public void setNotificationTitle(String title) {
		notificationTitle = title;
	}
}
