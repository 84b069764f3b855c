package com.jalbenex.seaplus.upoint.sdk;

import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

/* package */ class UPointErrorHandler implements ErrorHandler {
	@Override
	public String handlerError(int errorCode, String errorMessage) {
		// Get error description from error code.
		switch (errorCode) {
			case 614: {
				errorMessage = Resources.getString(12);
				break;
			}
			case 612: {
				errorMessage = Resources.getString(13);
				break;
			}
			case 610:
			case 2084: {
				errorMessage = Resources.getString(14);
				break;
			}
			case 615: {
				errorMessage = Resources.getString(15);
				break;
			}
			case 613: {
				errorMessage = Resources.getString(16);
				break;
			}
			case 404: {
				errorMessage = Resources.getString(17);
				break;
			}
			case 600: {
				errorMessage = Resources.getString(18);
				break;
			}
			case 16776960: {
				errorMessage = Resources.getString(10);
				break;
			}
			case 16777184:
			case 16776961:
			case 16776962:
			case 16776963:
			case 16776964: {
				errorMessage = Resources.getString(11);
				break;
			}
			case 303: {
				errorMessage = Resources.getString(71);
				break;
			}
			case 306: {
				errorMessage = Resources.getString(72);
				break;
			}
			case 999: {
				errorMessage = Resources.getString(74);
				break;
			}
			case 401: {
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
