package com.jalbenex.seaplus.webview.sdk;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

class WebViewErrorHandler implements ErrorHandler {

    /**
     * Maps a status or connection code to a localized message. The incoming text is always
     * discarded, and any unlisted code gets one generic message.
     */
    @Override
    public String handlerError(int pErrorCode, String pError) {
        switch (pErrorCode) {
            case CodeList.ERROR_REQUEST_SERIAL_FAIL:
                pError = Resources.getString(17);
                break;
            case CodeList.ERROR_MT_SUMBIT_INSUFFICIAL_BALLANCE:
                pError = Resources.getString(18);
                break;
            case CodeList.ERROR_USER_REQ_HAS_BEEN_DELAYED:
                pError = Resources.getString(14);
                break;
            case CodeList.ERROR_USER_QUOTA_EXCEED:
                pError = Resources.getString(13);
                break;
            case CodeList.ERROR_GSM_NOT_ALLOWED:
                pError = Resources.getString(16);
                break;
            case CodeList.ERROR_USER_HAS_BEEN_BLOCKED:
                pError = Resources.getString(12);
                break;
            case CodeList.ERROR_INVALID_KEYWORD:
                pError = Resources.getString(15);
                break;
            // Shares the message of ERROR_USER_REQ_HAS_BEEN_DELAYED.
            case CodeList.REQUEST_TIMEOUT:
                pError = Resources.getString(14);
                break;
            case CodeList.NO_INTERNET_CONNECTION:
                // no network connection
                pError = Resources.getString(10);
                break;
            case CodeList.EXTRACT_DATA_ERROR:
                pError = Resources.getString(11);
                break;
            // These share the message of EXTRACT_DATA_ERROR.
            case CodeList.INTERNET_RESPONSE_ERROR:
            case CodeList.INTERNET_ERROR:
            case CodeList.INTERNET_TIMEOUT_ERROR:
            case CodeList.MULFORMED_URL_ERROR:
                pError = Resources.getString(11);
                break;
            default:
                pError = Resources.getString(19);
                break;
        }
        return pError;
    }

}
