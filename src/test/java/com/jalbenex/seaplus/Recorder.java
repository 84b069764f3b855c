/*
 * Records each listener callback of a request in public fields for tests to inspect: the last
 * success result, the last error code and text, the last event, and a count of cancels.
 */
package com.jalbenex.seaplus;

import com.jalbenex.seaplus.base.sdk.IMolRequest;

import org.json.JSONObject;

/** Keeps what a request reports. */
public class Recorder implements IMolRequest.OnRequestListener {
	public JSONObject success;
	public Integer errorCode;
	public String error;
	public Integer event;
	public int cancels;

	@Override
	public void onRequestSuccess(JSONObject pResult) {
		success = pResult;
	}

	@Override
	public void onUserCancel() {
		cancels++;
	}

	@Override
	public void onRequestEvent(int pEventCode) {
		event = pEventCode;
	}

	@Override
	public void onRequestError(int pErrorCode, String pError) {
		errorCode = pErrorCode;
		error = pError;
	}

	/**
	 * Events do not count as done; only a success, an error or a cancel ends a wait.
	 */
	public boolean isDone() {
		return success != null || errorCode != null || cancels > 0;
	}
}
