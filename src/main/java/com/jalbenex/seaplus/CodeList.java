package com.jalbenex.seaplus;

/**
 * Values are plain ints handed to BaseRequestListener as pEventCode or pErrorCode, so each must
 * stay distinct. Where a comment gives a decimal number it equals the hex value, e.g. 0x12D is 301
 * and 0x3E7 is 999.
 */
public interface CodeList {
	/**
	 * Connection codes sit at 0xFFFF00 and above, far from the server codes in the hundreds. In
	 * this group each message comment describes the constant above it.
	 */
	public static final int NO_INTERNET_CONNECTION = 0xFFFF00;
	// No internet connection or you are offline.
	public static final int INTERNET_TIMEOUT_ERROR = 0xFFFF03;
	// Connection timeout. Please try again.
	public static final int INTERNET_RESPONSE_ERROR = 0xFFFF01;
	// Server not response. Please try again.
	public static final int INTERNET_ERROR = 0xFFFF02;

	// Error occurs while connecting to server. Please try again.
	public static final int MULFORMED_URL_ERROR = 0xFFFF04; // Invalid URL
	// The address of webservice is wrong. Please check it.
	public static final int EXTRACT_DATA_ERROR = 0xFFFFE0;
	// Cannot extract data from response. Please try again.

	public static final int REQUEST_TIMEOUT = 0x824;

	// 202 EVENT_CHARGING.
	public static final int EVENT_CHARGING = 0xCA;
	// 203 EVENT_CHARGING_IN_BACKGROUND.
	public static final int EVENT_CHARGING_IN_BACKGROUND = 0xCB;

	// 301 ERROR_CANNOT_GET_PRICE_LIST.
	public static final int ERROR_CANNOT_GET_PRICE_LIST = 0x12D;
	// 302 ERROR_CANNOT_GET_PINCODE.
	public static final int ERROR_CANNOT_GET_PINCODE = 0x12E;
	// 303 ERROR_SIMCARD_NOTFOUND.
	public static final int ERROR_SIMCARD_NOTFOUND = 0x12F;
	// 304 ERROR_PRICE_IS_INVALID.
	public static final int ERROR_PRICE_IS_INVALID = 0x130;
	// 305 ERROR_CANNOT_SEND_SMS.
	public static final int ERROR_CANNOT_SEND_SMS = 0x131;
	// 306 ERROR_CANNOT_CHARGING.
	public static final int ERROR_CANNOT_CHARGING = 0x132;

	// 401 UPOINT_ERROR_PRICE_IS_INVALID.
	public static final int UPOINT_ERROR_PRICE_IS_INVALID = 0x191;
	// 999 UPOINT_ERROR_MOBILE_NUMBER_IS_INVALID.
	public static final int UPOINT_ERROR_MOBILE_NUMBER_IS_INVALID = 0x3E7;

	// 614 ERROR_USER_HAS_BEEN_BLOCKED.
	public static final int ERROR_USER_HAS_BEEN_BLOCKED = 0x266;
	// 612 ERROR_USER_QUOTA_EXCEED.
	public static final int ERROR_USER_QUOTA_EXCEED = 0x264;
	// 610 ERROR_USER_REQ_HAS_BEEN_DELAYED.
	public static final int ERROR_USER_REQ_HAS_BEEN_DELAYED = 0x262;
	// 615 ERROR_INVALID_KEYWORD.
	public static final int ERROR_INVALID_KEYWORD = 0x267;
	// 613 ERROR_GSM_NOT_ALLOWED.
	public static final int ERROR_GSM_NOT_ALLOWED = 0x265;
	// 404 ERROR_REQUEST_SERIAL_FAIL.
	public static final int ERROR_REQUEST_SERIAL_FAIL = 0x194;
	// 600 ERROR_MT_SUMBIT_INSUFFICIAL_BALLANCE.
	public static final int ERROR_MT_SUMBIT_INSUFFICIAL_BALLANCE = 0x258;
	// 609 ERROR_MT_SUBMIT_UNKNOWN_ERROR.
	public static final int ERROR_MT_SUBMIT_UNKNOWN_ERROR = 0x261;

}
