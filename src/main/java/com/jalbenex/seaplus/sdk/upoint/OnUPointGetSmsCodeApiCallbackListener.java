/*
 * Package-private callbacks for a UPoint SMS code request: a parsed UPointResponse on success, or
 * an error code and its description.
 */
package com.jalbenex.seaplus.sdk.upoint;

interface OnUPointGetSmsCodeApiCallbackListener {

	void onGetSmsCodeApiSuccess (UPointResponse pChargeResponse);

	void onGetSmsCodeApiFail (int pErrorCode, String pErrorDescription);

}
