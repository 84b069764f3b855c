/*
 * Turns numeric error codes from the web-view payment flow into localized messages read from
 * string resources, and WebViewRequest.Builder installs it as the default handler. Every branch
 * overwrites the incoming message, so the returned text depends only on the code, and several
 * codes share one string.
 */
package com.jalbenex.seaplus.webview.sdk;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

/**
 * Holds no fields, so one instance can serve any number of requests.
 */
class WebViewErrorHandler implements ErrorHandler {

    @Override
    public String handlerError(int pErrorCode, String pError) {
        // Case labels are CodeList constants, which must be distinct compile-time ints for this
        // switch to compile; a new code without its own case falls to the unknown-error text.
        switch (pErrorCode) {
            case CodeList.ERROR_REQUEST_SERIAL_FAIL:
                pError = Resources.getString(MolR.string.mol_api_error_request_serial_fail);
                break;
            case CodeList.ERROR_MT_SUMBIT_INSUFFICIAL_BALLANCE:
                pError = Resources.getString(MolR.string.mol_api_error_mt_submit_insufficial_balance);
                break;
            case CodeList.ERROR_USER_REQ_HAS_BEEN_DELAYED:
                pError = Resources.getString(MolR.string.mol_api_error_user_req_has_been_delayed);
                break;
            case CodeList.ERROR_USER_QUOTA_EXCEED:
                pError = Resources.getString(MolR.string.mol_api_error_user_quota_exceed);
                break;
            case CodeList.ERROR_GSM_NOT_ALLOWED:
                pError = Resources.getString(MolR.string.mol_api_error_gsm_not_allowed);
                break;
            case CodeList.ERROR_USER_HAS_BEEN_BLOCKED:
                pError = Resources.getString(MolR.string.mol_api_error_user_has_been_blocked);
                break;
            case CodeList.ERROR_INVALID_KEYWORD:
                pError = Resources.getString(MolR.string.mol_api_error_invalid_keyword);
                break;
            // Shares the message of ERROR_USER_REQ_HAS_BEEN_DELAYED.
            case CodeList.REQUEST_TIMEOUT:
                pError = Resources.getString(MolR.string.mol_api_error_user_req_has_been_delayed);
                break;
            case CodeList.NO_INTERNET_CONNECTION:
                // no network connection
                pError = Resources.getString(MolR.string.mol_api_error_no_internet_connection);
                break;
            case CodeList.EXTRACT_DATA_ERROR:
                pError = Resources.getString(MolR.string.mol_api_error_http_response_not_http_ok);
                break;
            // These share the message of EXTRACT_DATA_ERROR.
            case CodeList.INTERNET_RESPONSE_ERROR:
            case CodeList.INTERNET_ERROR:
            case CodeList.INTERNET_TIMEOUT_ERROR:
            case CodeList.MULFORMED_URL_ERROR:
                pError = Resources.getString(MolR.string.mol_api_error_http_response_not_http_ok);
                break;
            // Catch-all for every code not named above, so the result is one of these resource
            // strings for any input code.
            default:
                pError = Resources.getString(MolR.string.mol_api_error_mt_submit_unknown_error);
                break;
        }
        return pError;
    }

}
