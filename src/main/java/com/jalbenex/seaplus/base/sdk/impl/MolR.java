/*
 * Integer keys for the SDK's text entries, numbered from 0 to 84 with no gaps or repeats and
 * grouped by feature: shared dialog labels, generic API messages, prepaid card, SMS billing,
 * upoint, web view and linepay.
 */
package com.jalbenex.seaplus.base.sdk.impl;

/**
 * 
 * ****************************************************** <br>
 * FileName ： MolR <br>
 * Description: This file is the resources file of SDK.<br>
 * <br>
 * ****************************************************** <br>
 */
public class MolR {

	public static final class string {
		
		/**
		 * Dialog labels take 0 to 8, and the next group continues at 9. Adding an entry here means
		 * renumbering everything after it to keep the values unique and consecutive.
		 */
		public static final int mol_dialog_ask_for_close = 0;
		public static final int mol_dialog_yes = 1;
		public static final int mol_dialog_no = 2;
		public static final int mol_dialog_ok = 3;
		public static final int mol_dialog_cancel = 4;
		public static final int mol_dialog_please_wait = 5;
		public static final int mol_dialog_loading = 6;
		public static final int mol_dialog_checking = 7;
		public static final int mol_dialog_time_out = 8;
		
		/**
		 * Generic API messages take 9 to 19. The last eight pair by name with the user and MT
		 * codes in CodeList (614, 612, 610, 615, 613, 404, 600, 609). The pairing is by name only,
		 * since the numbers differ.
		 */
		public static final int mol_api_success = 9;
		public static final int mol_api_error_no_internet_connection = 10;
		public static final int mol_api_error_http_response_not_http_ok = 11;
		public static final int mol_api_error_user_has_been_blocked = 12;
		public static final int mol_api_error_user_quota_exceed = 13;
		public static final int mol_api_error_user_req_has_been_delayed = 14;
		public static final int mol_api_error_invalid_keyword = 15;
		public static final int mol_api_error_gsm_not_allowed = 16;
		public static final int mol_api_error_request_serial_fail = 17;
		public static final int mol_api_error_mt_submit_insufficial_balance = 18;
		public static final int mol_api_error_mt_submit_unknown_error = 19;
		
		/**
		 * Prepaid card entries run from 20 to 52: input hints and the top-up label first, then
		 * card type labels (23 to 26), then input warnings (27 to 31).
		 */
		public static final int prepaid_card_cardno_hint = 20;
		public static final int prepaid_card_pinno_hint = 21;
		public static final int prepaid_card_topup = 22;
		public static final int prepaid_card_12call = 23;
		public static final int prepaid_card_molpoint = 24;
		public static final int prepaid_card_happydtac = 25;
		public static final int prepaid_card_truemoney = 26;
		public static final int prepaid_card_warning_fill_card_no = 27;
		public static final int prepaid_card_warning_fill_serial_no = 28;
		public static final int prepaid_card_warning_fill_pin_no = 29;
		public static final int prepaid_card_warning_invalid_pin = 30;
		public static final int prepaid_card_warning_invalid_serial = 31;
		/**
		 * API result messages take 32 to 42. The number in each name is not its value; for
		 * example, prepaid_card_api_error_105 is 38.
		 */
		public static final int prepaid_card_api_code_000 = 32;
		public static final int prepaid_card_api_error_100 = 33;
		public static final int prepaid_card_api_error_101 = 34;
		public static final int prepaid_card_api_error_102 = 35;
		public static final int prepaid_card_api_error_103 = 36;
		public static final int prepaid_card_api_error_104 = 37;
		public static final int prepaid_card_api_error_105 = 38;
		public static final int prepaid_card_api_error_106 = 39;
		public static final int prepaid_card_api_error_107 = 40;
		public static final int prepaid_card_api_error_108 = 41;
		public static final int prepaid_card_api_error_109 = 42;
		/**
		 * Missing-field messages for the prepaid card flow take 43 to 52.
		 */
		public static final int prepaid_card_merchant_id_is_empty = 43;
		public static final int prepaid_card_secret_key_is_empty = 44;
		public static final int prepaid_card_game_id_is_empty = 45;
		public static final int prepaid_card_customer_id_is_empty = 46;
		public static final int prepaid_card_unknown_prepaid_card = 47;
		public static final int prepaid_card_ref_id_is_empty = 48;
		public static final int prepaid_card_back_url_is_empty = 49;
		public static final int prepaid_card_card_no_is_empty = 50;
		public static final int prepaid_card_serial_no_is_empty = 51;
		public static final int prepaid_card_pin_no_is_empty = 52;
		
		/**
		 * SMS billing entries take 53 to 59: five missing-field messages, then two errors.
		 */
		public static final int sms_billing_partner_id_is_empty = 53;
		public static final int sms_billing_secret_key_is_empty = 54;
		public static final int sms_billing_partner_transaction_id_is_empty = 55;
		public static final int sms_billing_user_id_is_empty = 56;
		public static final int sms_billing_price_id_is_empty = 57;
		public static final int sms_billing_error_simcard_not_found = 58;
		public static final int sms_billing_error_invalid_operator = 59;
		
		/**
		 * Upoint entries take 60 to 76: missing-field messages (60 to 66), confirmation prompts
		 * (67 to 69), errors (70 to 74), then an input hint and a next label.
		 */
		public static final int upoint_service_id_is_empty = 60;
		public static final int upoint_secret_key_is_empty = 61;
		public static final int upoint_partner_transaction_id_is_empty = 62;
		public static final int upoint_msisdn_is_empty = 63;
		public static final int upoint_operator_is_empty = 64;
		public static final int upoint_amount_is_empty = 65;
		public static final int upoint_item_is_empty = 66;
		public static final int upoint_confirm_send_sms = 67;
		public static final int upoint_confirm = 68;
		public static final int upoint_cancel = 69;
		public static final int upoint_error_send_sms_fail = 70;
		public static final int upoint_error_simcard_not_found = 71;
		public static final int upoint_error_invalid_operator = 72;
		public static final int upoint_error_invalid_price = 73;
		public static final int upoint_error_invalid_mobile_number = 74;
		public static final int upoint_msisdn_hint = 75;
		public static final int upoint_next = 76;
		
		/**
		 * Web view missing-field messages take 77 to 83.
		 */
		public static final int webview_service_id_is_empty = 77;
		public static final int webview_secret_key_is_empty = 78;
		public static final int webview_order_id_is_empty = 79;
		public static final int webview_price_is_empty = 80;
		public static final int webview_content_is_empty = 81;
		public static final int webview_user_id_is_empty = 82;
		public static final int webview_channel_is_empty = 83;
		
		/**
		 * The highest value, 84, so a new entry appended here would take 85.
		 */
		public static final int linepay_app_not_install = 84;
	}
}
