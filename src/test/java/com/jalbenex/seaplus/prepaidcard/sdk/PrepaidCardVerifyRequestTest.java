/*
 * Drives the prepaid card verify request through its dialogs on a Robolectric activity. A card is
 * either picked from the list or passed to the builder, then its fields are filled, the top-up
 * button is pressed, and the recorder and the alert are checked. A later validate API call with
 * the same reference id reads back the verified result. Other tests cover reason-code error texts,
 * field checks before anything is sent, cancels reported through the listener, and builder fields
 * that must not be empty.
 */
package com.jalbenex.seaplus.prepaidcard.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalbenex.seaplus.Hosted;
import com.jalbenex.seaplus.base.sdk.impl.MolApiCallback;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.Host;
import stubs.PaymentServers;

public class PrepaidCardVerifyRequestTest extends Hosted {

	/**
	 * Builds a request with every required field set, so each test changes only the one it needs;
	 * the listener is the shared recorder.
	 */
	private PrepaidCardVerifyRequest.Builder verify(String pRefId) {
		return new PrepaidCardVerifyRequest.Builder(mActivity).merchantId(PaymentServers.SERVICE_ID).gameId("g-1")
				.customerId("c-1").secretKey(PaymentServers.SECRET_KEY).refId(pRefId).backUrl("https://app.example/back")
				.setOnRequestListener(mRecorder);
	}

	/**
	 * Collects the EditText children of the layout that holds the first EditText found, in layout
	 * order, so index 0 is the first field shown; EditTexts under any other parent are left out.
	 */
	private static List<EditText> fields(Dialog pDialog) {
		List<EditText> fields = new ArrayList<EditText>();
		ViewGroup content = (ViewGroup) Host.find(pDialog, EditText.class).getParent();
		for (int i = 0; i < content.getChildCount(); i++) {
			View view = content.getChildAt(i);
			if (view instanceof EditText) {
				fields.add((EditText) view);
			}
		}
		return fields;
	}

	private static void topUp(Dialog pDialog) {
		// Presses the first Button found in the dialog, which these tests treat as the top-up
		// button.
		Host.find(pDialog, Button.class).performClick();
	}

	@Test
	public void selectedCardIsVerifiedThenValidated() throws Exception {
		verify("ref-1").build().request();
		// With no card given, the first dialog is the card list; clicking item 0 opens that card's
		// entry dialog.
		ListView listView = Host.find(ShadowDialog.getLatestDialog(), ListView.class);
		listView.performItemClick(null, 0, 0);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Item 0 is expected to open the card titled with the prepaid_card_12call text, which has
		// a single card-number field.
		assertEquals(Resources.getString(MolR.string.prepaid_card_12call), Host.find(dialog, TextView.class).getText().toString());
		assertEquals(1, fields(dialog).size());
		assertEquals(Resources.getString(MolR.string.prepaid_card_cardno_hint), fields(dialog).get(0).getHint().toString());
		// The card number is marked paid before it is sent, so the verify call succeeds with
		// reason code 000.
		PaymentServers.markPaid("1234567890123");
		fields(dialog).get(0).setText("1234567890123");
		topUp(dialog);
		assertTrue(Host.idleUntil(mRecorder::isDone));
		assertFalse(dialog.isShowing());
		assertEquals("000", mRecorder.success.getString("reason_code"));
		assertEquals(PaymentServers.CARD_AMOUNT, mRecorder.success.getJSONObject("response").getString("amount"));
		assertEquals(Resources.getString(MolR.string.mol_api_success), Host.alertMessage());
		// The entered card number must appear in no log message.
		for (ShadowLog.LogItem logItem : ShadowLog.getLogs()) {
			assertFalse(logItem.msg, logItem.msg.contains("1234567890123"));
		}

		final JSONObject[] checked = new JSONObject[1];
		new PrepaidCardValidateApiRequest.Builder(mActivity).merchantId(PaymentServers.SERVICE_ID)
				.secretKey(PaymentServers.SECRET_KEY).refId("ref-1").callback(new MolApiCallback() {
					@Override
					public void onApiSuccess(JSONObject pJsonObject) {
						checked[0] = pJsonObject;
					}

					@Override
					public void onApiError(int pErrorCode, String pError) {
						fail(pError);
					}
				}).build().request();
		assertTrue(Host.idleUntil(() -> checked[0] != null));
		// Validating the same reference id reports the channel of the card that was verified.
		assertEquals("12call", checked[0].getJSONObject("response").getString("channel"));
	}

	@Test
	public void reasonCodesGiveTheirTexts() throws Exception {
		// Passing a card to the builder skips the list and opens the card's entry dialog directly;
		// 99999 is not marked paid, and the request reports code 100.
		verify("ref-2").forCard(PrepaidCard.TRUEMONEY_CARD).build().request();
		Dialog dialog = ShadowDialog.getLatestDialog();
		fields(dialog).get(0).setText("99999");
		topUp(dialog);
		assertTrue(Host.idleUntil(mRecorder::isDone));
		assertEquals(Integer.valueOf(100), mRecorder.errorCode);
		assertEquals(Resources.getString(MolR.string.prepaid_card_api_error_100), mRecorder.error);
		// The same error text goes to the listener and to an alert.
		assertEquals(Resources.getString(MolR.string.prepaid_card_api_error_100), Host.alertMessage());

		final Object[] error = new Object[2];
		// A reference id that was never verified gives error 109 with its own text.
		new PrepaidCardValidateApiRequest.Builder(mActivity).merchantId(PaymentServers.SERVICE_ID)
				.secretKey(PaymentServers.SECRET_KEY).refId("ref-none").callback(new MolApiCallback() {
					@Override
					public void onApiSuccess(JSONObject pJsonObject) {
						fail();
					}

					@Override
					public void onApiError(int pErrorCode, String pError) {
						error[0] = pErrorCode;
						error[1] = pError;
					}
				}).build().request();
		assertTrue(Host.idleUntil(() -> error[0] != null));
		assertEquals(109, error[0]);
		assertEquals(Resources.getString(MolR.string.prepaid_card_api_error_109), error[1]);
	}

	@Test
	public void molPointAsksSerialAndPin() {
		verify("ref-3").forCard(PrepaidCard.MOLPOINT_CARD).build().request();
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<EditText> fields = fields(dialog);
		assertEquals(2, fields.size());
		// Empty fields are checked in order before anything is sent: serial first, then PIN, each
		// with its own alert; the dialog stays open and no error reaches the listener.
		topUp(dialog);
		assertEquals(Resources.getString(MolR.string.prepaid_card_warning_fill_serial_no), Host.alertMessage());
		fields.get(0).setText("S-1");
		topUp(dialog);
		assertEquals(Resources.getString(MolR.string.prepaid_card_warning_fill_pin_no), Host.alertMessage());
		assertTrue(dialog.isShowing());
		assertNull(mRecorder.errorCode);
	}

	@Test
	public void cancelsAreReported() {
		verify("ref-4").build().request();
		// Cancelling the card list counts as a user cancel; the main looper is idled so queued
		// work runs before the count is read.
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, mRecorder.cancels);
		verify("ref-5").forCard(PrepaidCard.DTACHAPPY_CARD).build().request();
		// A second request with a given card opens its entry dialog, and cancelling that dialog
		// also reports a cancel, which raises the count to 2.
		assertEquals(Resources.getString(MolR.string.prepaid_card_happydtac), Host.find(ShadowDialog.getLatestDialog(), TextView.class).getText().toString());
		ShadowDialog.getLatestDialog().cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, mRecorder.cancels);
	}

	@Test
	public void missingFieldsThrowTheirTexts() {
		// Each null or empty required field makes build throw IllegalArgumentException with that
		// field's own text; the blank secret key shows that an empty string is rejected like null.
		assertBuildThrows(MolR.string.prepaid_card_merchant_id_is_empty, () -> verify("r").merchantId(null).build());
		assertBuildThrows(MolR.string.prepaid_card_secret_key_is_empty, () -> verify("r").secretKey("").build());
		assertBuildThrows(MolR.string.prepaid_card_game_id_is_empty, () -> verify("r").gameId(null).build());
		assertBuildThrows(MolR.string.prepaid_card_customer_id_is_empty, () -> verify("r").customerId(null).build());
		assertBuildThrows(MolR.string.prepaid_card_ref_id_is_empty, () -> verify(null).build());
		assertBuildThrows(MolR.string.prepaid_card_back_url_is_empty, () -> verify("r").backUrl(null).build());
	}
}
