/*
 * Test helpers that stand in for the phone: one sets what ConnectivityManager reports for Wi-Fi
 * and mobile, and the other polls a condition while running the main looper so that background
 * work and its UI callbacks can finish.
 */
package com.quavitec.nmvotersearchengine;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.function.BooleanSupplier;

/** The device's part in the tests: its networks as a phone reports them, and waiting for background work. */
class Device {

	static void network(boolean connected) {
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// Both network types get the same state, so any connectivity check sees one answer.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			NetworkInfo info = ShadowNetworkInfo.newInstance(
					connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
					type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
			ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
			shadowOf(cm).setNetworkInfo(type, info);
		}
	}

	static void waitFor(BooleanSupplier done) {
		// Polls up to 200 times 25 ms apart, about five seconds, before the final assertion fails;
		// idling the looper first runs any posted callbacks.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(25);
			} catch (InterruptedException e) {
				// Keeps the interrupt flag set and goes on polling.
				Thread.currentThread().interrupt();
			}
		}
		assertTrue(done.getAsBoolean());
	}
}
