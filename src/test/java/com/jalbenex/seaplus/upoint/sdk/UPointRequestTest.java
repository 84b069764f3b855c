/*
 * Walks a UPoint request through its steps with a ready SIM whose operator is 51001. It asks for a
 * mobile number when none is set, gets a code and short code from the server, confirms and sends
 * the SMS, and waits until the transaction is paid. Other tests cover a failed SMS, a 61-second
 * timeout, a No answer, SIM and operator checks, a server error mapped to its text, and stopping
 * the wait.
 */
package com.jalbenex.seaplus.upoint.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.Button;
import android.widget.EditText;

import com.jalbenex.seaplus.Hosted;
import com.jalbenex.seaplus.Recorder;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.Host;
import stubs.PaymentServers;

public class UPointRequestTest extends Hosted {

	@Before
	public void setUpSim() {
		// Each test starts with a ready SIM; sim() lets a test replace it.
		sim(TelephonyManager.SIM_STATE_READY, "51001");
	}

	private void sim(int pState, String pOperator) {
		TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephonyManager).setSimState(pState);
		shadowOf(telephonyManager).setSimOperator(pOperator);
	}

	/**
	 * Builds a request with every required field except msisdn, so without msisdn the number
	 * dialog comes first.
	 */
	private UPointRequest.Builder upoint(String pPartnerTransactionId) {
		return new UPointRequest.Builder(mActivity).serviceId(PaymentServers.SERVICE_ID).secretKey(PaymentServers.SECRET_KEY)
				.partnerTransactionId(pPartnerTransactionId).operator("INDOSAT").amount("5000").item("Gems")
				.setOnRequestListener(mRecorder);
	}

	/** Gets the code and answers Yes to sending it. */
	private void confirmCode() {
		// The alert is known to be the confirmation once it names the short code.
		assertTrue(Host.idleUntil(() -> Host.alertMessage().contains(PaymentServers.SHORT_CODE)));
		Host.clickAlert(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void askedNumberThenSentCodeIsPaid() throws Exception {
		upoint("up-1").build().request();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The seven-digit number is rejected with the invalid-number alert, and the twelve-digit
		// one closes the dialog.
		Host.find(dialog, EditText.class).setText("0812345");
		Host.find(dialog, Button.class).performClick();
		assertEquals(Resources.getString(MolR.string.upoint_error_invalid_mobile_number), Host.alertMessage());
		Host.find(dialog, EditText.class).setText("081234567890");
		Host.find(dialog, Button.class).performClick();
		assertFalse(dialog.isShowing());

		confirmCode();
		String message = Host.alertMessage();
		// After Yes, a second alert gives the SMS text, and the SMS goes to the short code.
		assertTrue(message, message.startsWith("Send an SMS with the code PAY "));
		assertEquals(PaymentServers.SHORT_CODE, shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
		// A successful SMS result alone is not enough: the listener stays silent until the
		// transaction is marked paid.
		Host.answerSms(mActivity, true);
		Host.idleFor(500);
		assertFalse(mRecorder.isDone());
		PaymentServers.markPaid("up-1");
		assertTrue(Host.idleUntil(mRecorder::isDone));
		assertEquals("200", mRecorder.success.getString("status"));
		assertEquals(Resources.getString(MolR.string.mol_api_success), Host.alertMessage());
	}

	@Test
	public void failedSmsIsReported() {
		upoint("up-2").msisdn("081234567890").build().request();
		confirmCode();
		// A failed SMS result ends the request with 305 and the send-failure text without any
		// idling.
		Host.answerSms(mActivity, false);
		assertEquals(Integer.valueOf(305), mRecorder.errorCode);
		assertEquals(Resources.getString(MolR.string.upoint_error_send_sms_fail), mRecorder.error);
	}

	@Test
	public void unpaidTransactionTimesOut() {
		upoint("up-3").msisdn("081234567890").build().request();
		confirmCode();
		Host.answerSms(mActivity, true);
		// Without payment, 61 seconds of looper time end the wait with error 2084.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(Integer.valueOf(2084), mRecorder.errorCode);
	}

	@Test
	public void noAnswersCancels() {
		upoint("up-4").msisdn("081234567890").build().request();
		assertTrue(Host.idleUntil(() -> Host.alertMessage().contains(PaymentServers.SHORT_CODE)));
		// Answering No to the confirmation reports a user cancel.
		Host.clickAlert(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, mRecorder.cancels);
	}

	@Test
	public void simAndOperatorChecks() {
		// These checks report without idling the looper. An absent SIM gives 303, and mcc 520 with
		// mnc 01 gives 306. Mcc 510 with mnc 10 goes on to the code step, and the log shows an
		// operator taken from those codes in place of the builder's.
		sim(TelephonyManager.SIM_STATE_ABSENT, "");
		upoint("up-5").msisdn("081234567890").build().request();
		assertEquals(Integer.valueOf(303), mRecorder.errorCode);
		assertEquals(Resources.getString(MolR.string.upoint_error_simcard_not_found), mRecorder.error);

		mRecorder = new Recorder();
		upoint("up-6").msisdn("081234567890").mcc("520").mnc("01").build().request();
		assertEquals(Integer.valueOf(306), mRecorder.errorCode);
		assertEquals(Resources.getString(MolR.string.upoint_error_invalid_operator), mRecorder.error);

		mRecorder = new Recorder();
		upoint("up-7").msisdn("081234567890").mcc("510").mnc("10").build().request();
		assertTrue(Host.idleUntil(() -> Host.alertMessage().contains(PaymentServers.SHORT_CODE)));
		assertTrue(ShadowLog.getLogsForTag("Mol-SDK").stream().anyMatch(log -> log.msg.contains("operator=TELKOMSEL")));
	}

	@Test
	public void apiErrorGetsTheHandlersText() {
		// The amount 5k, which is not a number, gives error 401, which the request maps to the
		// invalid-price text.
		upoint("up-8").msisdn("081234567890").amount("5k").build().request();
		assertTrue(Host.idleUntil(mRecorder::isDone));
		assertEquals(Integer.valueOf(401), mRecorder.errorCode);
		assertEquals(Resources.getString(MolR.string.upoint_error_invalid_price), mRecorder.error);
	}

	@Test
	public void stopRequestStopsWaiting() throws Exception {
		UPointRequest request = upoint("up-9").msisdn("081234567890").build();
		request.request();
		confirmCode();
		Host.answerSms(mActivity, true);
		// After stopRequest, marking the transaction paid and idling reports nothing, so the wait
		// has ended.
		request.stopRequest();
		PaymentServers.markPaid("up-9");
		Host.idleFor(500);
		assertFalse(mRecorder.isDone());
	}
}
