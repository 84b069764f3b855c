package com.jalbenex.seaplus.base.sdk;

import org.json.JSONObject;

/**
 * 
 * ****************************************************** <br>
 * FileName ： IMolRequest <br>
 * Description: 所有请求的接口，此接口保证是立即执行一次请求，并不一定是获取成功的。<br>
 * <br>
 * ****************************************************** <br>
 */
public interface IMolRequest {

	public static interface BaseRequestListener {
		/**
		 * 用户点击Cancel按钮。
		 */
		public void onUserCancel();

		/**
		 * 请求事件。
		 * 
		 * @param pEventCode
		 *            参考CodeList。
		 */
		public void onRequestEvent(int pEventCode);

		/**
		 * 请求失败。
		 * 
		 * @param pErrorCode
		 *            参考CodeList。
		 */
		public void onRequestError(int pErrorCode, String pError);
	}

	/**
	 * Success is reported only here; cancel, events and errors come from BaseRequestListener.
	 */
	public static interface OnRequestListener extends BaseRequestListener {
		/**
		 * 请求成功。
		 * 
		 * @param pResult
		 *            结果。
		 */
		public void onRequestSuccess(JSONObject pResult);
	}

	/**
	 * Returns an IMolRequest so calls can be chained.
	 */
	public IMolRequest request();
}
