package com.jalbenex.seaplus.base.sdk;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.jalbenex.easy2pay.sdk.BuildConfig;

public final class Sdk {

	private static final int MCC_THAILAND = 520;
	private static final int MCC_MALAYSIA = 502;
	private static final int MCC_INDONESIA = 510;
	private static final int MCC_VIETNAM = 452;
	private static final int MNC_TELKOMSEL = 10;

	private Sdk() {
	}

	/**
	 * Test builds talk to the test servers.
	 */
	public static boolean isTest() {
		return BuildConfig.DEBUG;
	}

	/**
	 * Gives {mcc, mnc} of the SIM, or null when no SIM is ready.
	 */
	public static String[] getSimOperator(Context pContext) {
		TelephonyManager telephonyManager = (TelephonyManager) pContext.getSystemService(Context.TELEPHONY_SERVICE);
		if (telephonyManager == null || telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
			return null;
		}
		String simOperator = telephonyManager.getSimOperator();
		if (TextUtils.isEmpty(simOperator) || simOperator.length() < 5) {
			return null;
		}
		return new String[] { simOperator.substring(0, 3), simOperator.substring(3) };
	}

	/**
	 * SMS billing serves the networks of Thailand, Malaysia, Indonesia and Vietnam.
	 */
	public static boolean isSupportSmsBilling(int pMcc, int pMnc) {
		return pMcc == MCC_THAILAND || pMcc == MCC_MALAYSIA || pMcc == MCC_INDONESIA || pMcc == MCC_VIETNAM;
	}

	/**
	 * UPoint serves the networks of Indonesia.
	 */
	public static boolean isSupportUPoint(int pMcc, int pMnc) {
		return pMcc == MCC_INDONESIA;
	}

	public static boolean isTelkomsel(int pMcc, int pMnc) {
		return pMcc == MCC_INDONESIA && pMnc == MNC_TELKOMSEL;
	}
}
