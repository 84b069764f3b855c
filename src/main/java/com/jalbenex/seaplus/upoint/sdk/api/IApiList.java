/*
 * Defines endpoint address constants for the payment service: the SMS-code and result-inquiry
 * paths are appended to one shared domain, and a separate inquiry address uses its own host.
 */
package com.jalbenex.seaplus.upoint.sdk.api;

public interface IApiList {

    public final static String UPOINT_DOMAIN = "https://sdk.payment.example";
    public final static String UPOINT_API = UPOINT_DOMAIN;
    public final static String UPOINT_GET_SMS_CODE_API = UPOINT_API + "/sdk_server/init.php";
    public final static String UPOINT_RESULT_INQUIRY_API = UPOINT_API + "/upoint/inquiry.php";

    public final static String UPOINT_RESULT_INQUIRY_TEST_API = "http://203.0.113.10/android-lab/dev/usdk/returnDR.php";

}
