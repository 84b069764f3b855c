/*
 * Callbacks for a UPoint result inquiry: success with a transaction id, still waiting on UPoint
 * with a txId, or failure with a code and description.
 */
package com.jalbenex.seaplus.sdk.upoint;

interface OnUPointResultInquiryApiCallbackListener {

	void onResultInquiryApiSuccess (String pTransactionId);

	void onResultInquiryApiWaitingFromUPoint (String pTxId);

	void onResultInquiryApiFail (int pErrorCode, String pErrorDescription);

}
