/*
 * Callbacks for a prepaid card check: the parsed response on success, or an error code and its
 * description on failure.
 */
package com.jalbenex.seaplus.sdk.prepaidcard;

public interface OnPrepaidCardValidateListener {

	public void onPrepaidCardApiSuccess (PrepaidCardApiResponse pPrepaidCardApiResponse);

	public void onPrepaidCardApiError (int pErrorCode, String pErrorDescription);

}
