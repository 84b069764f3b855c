/*
 * Package-private callbacks for a web API SMS inquiry; a successful inquiry delivers a DCBResponse
 * from the dcb package, not a WebAPISMSResponse.
 */
package com.jalbenex.seaplus.sdk.webapisms;

import com.jalbenex.seaplus.sdk.dcb.DCBResponse;

interface OnWebAPISMSInquiryApiCallbackListener {

	void onWebAPISMSResultInquiryApiSuccess (DCBResponse pChargeResponse);

	void onWebAPISMSResultInquiryApiError (int pErrorCode, String pErrorDescription);

}
