package com.jalbenex.seaplus.sdk.mpay;

/**
 * Inquiry callbacks: a parsed MPayResponse, or an error code and message.
 */
interface OnMPayInquiryApiCallbackListener {

    public void onMPayResultInquiryApiSuccess(MPayResponse response);

    public void onMPayResultInquiryApiError(int code, String message);
}
