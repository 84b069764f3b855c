/*
 * Holds endpoint addresses; the inquiry request appends its query string to UNIFIED_INQUIRY_API.
 */
package com.jalbenex.seaplus.webview.sdk.api;

public interface IApiList
{
	String UNIFIED_URL = "https://gateway-one.example/sdk_server";
	String UNIFIED_PAY_API = UNIFIED_URL + "/init.php";
	String UNIFIED_INQUIRY_API = "http://status-service.example/inquiry";
}
