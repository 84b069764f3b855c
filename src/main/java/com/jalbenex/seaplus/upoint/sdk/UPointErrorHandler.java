/*
 * Turns an error code into the localized message shown for it. Every branch, including the
 * default, replaces the incoming errorMessage, so the text passed in never reaches the caller and
 * only the code decides the result. Several codes share a message: a delayed request and a request
 * timeout give the same text. Every connection, response, timeout, malformed-URL and
 * data-extraction failure collapses into one generic HTTP message.
 */
package com.jalbenex.seaplus.upoint.sdk;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

/* package */ class UPointErrorHandler implements ErrorHandler {
	@Override
	public String handlerError(int errorCode, String errorMessage) {
		// Get error description from error code.
		switch (errorCode) {
			case CodeList.ERROR_USER_HAS_BEEN_BLOCKED: {
				errorMessage = Resources.getString(MolR.string.mol_api_error_user_has_been_blocked);
				break;
			}
			case CodeList.ERROR_USER_QUOTA_EXCEED: {
				errorMessage = Resources.getString(MolR.string.mol_api_error_user_quota_exceed);
				break;
			}
			// Falls through, so both codes map to the same delayed-request message.
			case CodeList.ERROR_USER_REQ_HAS_BEEN_DELAYED:
			case CodeList.REQUEST_TIMEOUT: {
				errorMessage = Resources.getString(MolR.string.mol_api_error_user_req_has_been_delayed);
				break;
			}
			case CodeList.ERROR_INVALID_KEYWORD: {
				errorMessage = Resources.getString(MolR.string.mol_api_error_invalid_keyword);
				break;
			}
			case CodeList.ERROR_GSM_NOT_ALLOWED: {
				errorMessage = Resources.getString(MolR.string.mol_api_error_gsm_not_allowed);
				break;
			}
			case CodeList.ERROR_REQUEST_SERIAL_FAIL: {
				errorMessage = Resources.getString(MolR.string.mol_api_error_request_serial_fail);
				break;
			}
			case CodeList.ERROR_MT_SUMBIT_INSUFFICIAL_BALLANCE: {
				errorMessage = Resources.getString(MolR.string.mol_api_error_mt_submit_insufficial_balance);
				break;
			}
			case CodeList.NO_INTERNET_CONNECTION: {
				errorMessage = Resources.getString(MolR.string.mol_api_error_no_internet_connection);
				break;
			}
			// These five transport and parsing codes fall through to one message, so the user
			// cannot tell them apart from the text.
			case CodeList.EXTRACT_DATA_ERROR:
			case CodeList.INTERNET_RESPONSE_ERROR:
			case CodeList.INTERNET_ERROR:
			case CodeList.INTERNET_TIMEOUT_ERROR:
			case CodeList.MULFORMED_URL_ERROR: {
				errorMessage = Resources.getString(MolR.string.mol_api_error_http_response_not_http_ok);
				break;
			}
			case CodeList.ERROR_SIMCARD_NOTFOUND: {
				errorMessage = Resources.getString(MolR.string.upoint_error_simcard_not_found);
				break;
			}
			// The SMS-code request reports this code when the SIM's network is not supported,
			// which is why it maps to the operator message.
			case CodeList.ERROR_CANNOT_CHARGING: {
				errorMessage = Resources.getString(MolR.string.upoint_error_invalid_operator);
				break;
			}
			case CodeList.UPOINT_ERROR_MOBILE_NUMBER_IS_INVALID: {
				errorMessage = Resources.getString(MolR.string.upoint_error_invalid_mobile_number);
				break;
			}
			case CodeList.UPOINT_ERROR_PRICE_IS_INVALID: {
				errorMessage = Resources.getString(MolR.string.upoint_error_invalid_price);
				break;
			}
			// Any code not listed here gets the unknown-error text.
			default:
				errorMessage = Resources.getString(MolR.string.mol_api_error_mt_submit_unknown_error);
				break;
		}
		
		return errorMessage;
	}
}
