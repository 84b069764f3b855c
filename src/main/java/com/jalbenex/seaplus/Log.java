package com.jalbenex.seaplus;

import com.jalbenex.easy2pay.sdk.BuildConfig;

/**
 * The SDK's debug log: writes to android.util.Log under the tag "Mol-SDK" in debug builds only.
 */
public final class Log {
	private static final String TAG = "Mol-SDK";

	private Log() {
	}

	public static void d(String pMessage) {
		if (BuildConfig.DEBUG) {
			android.util.Log.d(TAG, pMessage);
		}
	}
}
