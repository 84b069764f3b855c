/*
 * Inquiry callbacks: a parsed LINEPayResponse on success, or an error code and message.
 */
package com.jalbenex.seaplus.sdk.linepay;

interface OnLINEPayInquiryApiCallbackListener {

    public void onLINEPayResultInquiryApiSuccess(LINEPayResponse response);

    public void onLINEPayResultInquiryApiError(int code, String message);
}
