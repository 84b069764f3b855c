/*
 * Receives the outcome of a request: the parsed JSON body, or an error code with its message.
 */
package com.jalbenex.seaplus.base.sdk.impl;

import org.json.JSONObject;

public interface MolApiCallback {
	
	public void onApiSuccess(JSONObject pJsonObject);
	public void onApiError(int pErrorCode, String pError);
	
}
