/*
 * Delivers a parsed DCBResponse on success, or an error code and message.
 */
package com.jalbenex.seaplus.sdk.dcb;

interface OnDCBResultInquiryApiCallbackListener {

    public void onDCBResultInquiryApiSuccess(DCBResponse response);

    public void onDCBResultInquiryApiError(int code, String message);
}
