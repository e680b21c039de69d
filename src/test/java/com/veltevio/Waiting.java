/*
 * Polls a condition up to 500 times, idling the main looper and sleeping 10 ms between tries,
 * about five seconds in all. If the condition is still false, the final assertion fails the test.
 */
package com.veltevio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Runs the main looper until what a thread of the code does has happened. */
public class Waiting {

	public static void until(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 500 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		assertTrue(done.call());
	}
}
