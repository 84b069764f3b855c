package com.jalbenex.seaplus.upoint.sdk;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

/* package */ class UPointErrorHandler implements ErrorHandler {
	@Override
	public String handlerError(int errorCode, String errorMessage) {
		// Get error description from error code.
		switch (errorCode) {
			case CodeList.ERROR_USER_HAS_BEEN_BLOCKED: {
				errorMessage = Resources.getString(12);
				break;
			}
			case CodeList.ERROR_USER_QUOTA_EXCEED: {
				errorMessage = Resources.getString(13);
				break;
			}
			case CodeList.ERROR_USER_REQ_HAS_BEEN_DELAYED:
			case CodeList.REQUEST_TIMEOUT: {
				errorMessage = Resources.getString(14);
				break;
			}
			case CodeList.ERROR_INVALID_KEYWORD: {
				errorMessage = Resources.getString(15);
				break;
			}
			case CodeList.ERROR_GSM_NOT_ALLOWED: {
				errorMessage = Resources.getString(16);
				break;
			}
			case CodeList.ERROR_REQUEST_SERIAL_FAIL: {
				errorMessage = Resources.getString(17);
				break;
			}
			case CodeList.ERROR_MT_SUMBIT_INSUFFICIAL_BALLANCE: {
				errorMessage = Resources.getString(18);
				break;
			}
			case CodeList.NO_INTERNET_CONNECTION: {
				errorMessage = Resources.getString(10);
				break;
			}
			case CodeList.EXTRACT_DATA_ERROR:
			case CodeList.INTERNET_RESPONSE_ERROR:
			case CodeList.INTERNET_ERROR:
			case CodeList.INTERNET_TIMEOUT_ERROR:
			case CodeList.MULFORMED_URL_ERROR: {
				errorMessage = Resources.getString(11);
				break;
			}
			case CodeList.ERROR_SIMCARD_NOTFOUND: {
				errorMessage = Resources.getString(71);
				break;
			}
			case CodeList.ERROR_CANNOT_CHARGING: {
				errorMessage = Resources.getString(72);
				break;
			}
			case CodeList.UPOINT_ERROR_MOBILE_NUMBER_IS_INVALID: {
				errorMessage = Resources.getString(74);
				break;
			}
			case CodeList.UPOINT_ERROR_PRICE_IS_INVALID: {
				errorMessage = Resources.getString(73);
				break;
			}
			default:
				errorMessage = Resources.getString(19);
				break;
		}
		
		return errorMessage;
	}
}
