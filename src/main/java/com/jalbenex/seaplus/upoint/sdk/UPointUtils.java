package com.jalbenex.seaplus.upoint.sdk;

import android.text.TextUtils;

final class UPointUtils {
	/**
	 * Helper method check valid mobile format
	 * 
	 * <p>
	 * The length of the number from 10 to 12
	 * <p>
	 * The starting number {@code 08}
	 * 
	 * @param pMobileNumber Mobile number to check
	 */
	public static final boolean checkMobileNumberFormat(String pMobileNumber){
		
		if (!TextUtils.isEmpty(pMobileNumber) && pMobileNumber.startsWith("08")) {
			if (pMobileNumber.length() < 10 || pMobileNumber.length() > 12) {
				return false;
			}else{
				return true;
			}
		}
		return false;
	}
}
