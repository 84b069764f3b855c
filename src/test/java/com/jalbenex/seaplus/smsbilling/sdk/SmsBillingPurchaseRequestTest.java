/*
 * Runs SMS billing purchases through the Easy2Pay class with a ready SIM whose operator is 52003.
 * A paid purchase reports its ids, and an unpaid one ends in error 402 after time passes. Easy2Pay
 * events and errors reach the listener, SIM and operator checks fail early, and empty builder
 * fields throw.
 */
package com.jalbenex.seaplus.smsbilling.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.android.easy2pay.Easy2Pay;
import com.jalbenex.seaplus.Hosted;
import com.jalbenex.seaplus.Recorder;
import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;

import stubs.Host;

public class SmsBillingPurchaseRequestTest extends Hosted {

	@Before
	public void setUpSim() {
		TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// Each test starts with a ready SIM; when no mcc or mnc is given, the operator string is
		// split into mcc 520 and mnc 03.
		shadowOf(telephonyManager).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(telephonyManager).setSimOperator("52003");
	}

	private SmsBillingPurchaseRequest.Builder purchase(String pPartnerTransactionId) {
		return new SmsBillingPurchaseRequest.Builder(mActivity).partnerId("p-1").secretKey("p-secret").userId("u5")
				.partnerTransactionId(pPartnerTransactionId).priceId("30").setOnRequestListener(mRecorder);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void paidPurchaseReportsItsIds() throws Exception {
		// Marking the id paid first lets the purchase succeed once the main looper is idled.
		Easy2Pay.markPaid("sms-1");
		SmsBillingPurchaseRequest request = purchase("sms-1").smsWaitingTime(90000).fullScreen(false).build();
		request.request();
		idle();
		Easy2Pay easy2Pay = Easy2Pay.getLastInstance();
		assertEquals("p-1", easy2Pay.partnerId);
		assertEquals("p-secret", easy2Pay.secretKey);
		// smsWaitingTime(90000) reaches Easy2Pay as 90, so the value is divided by 1000 on the
		// way.
		assertEquals(90, easy2Pay.smsWaitingTime);
		assertFalse(easy2Pay.isFullScreen);
		assertEquals("520", easy2Pay.mcc);
		assertEquals("03", easy2Pay.mnc);
		// With no language set on the builder, English is passed on.
		assertEquals(Easy2Pay.Language.EN, easy2Pay.language);
		assertEquals("sms-1", mRecorder.success.getString("pTxId"));
		assertEquals("u5", mRecorder.success.getString("userId"));
		assertEquals("30", mRecorder.success.getString("priceId"));
		// The transaction id comes from Easy2Pay, so only its prefix is checked.
		assertTrue(mRecorder.success.getString("txId").startsWith("E2P"));
		// The request passes its onResume and onPause on to the Easy2Pay instance once each.
		request.onResume();
		request.onPause();
		assertEquals(1, easy2Pay.resumeCount);
		assertEquals(1, easy2Pay.pauseCount);
	}

	@Test
	public void unpaidPurchaseIsAnError() {
		purchase("sms-2").language(Language.VI).mcc("452").mnc("04").build().request();
		idle();
		assertNull(mRecorder.errorCode);
		// Nothing is reported right after the request; only after three minutes of main-looper
		// time does the unpaid purchase give error 402.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
		// Builder values override the SIM: language VI and mcc 452 reach Easy2Pay instead of the
		// SIM's values.
		assertEquals(Easy2Pay.Language.VI, Easy2Pay.getLastInstance().language);
		assertEquals("452", Easy2Pay.getLastInstance().mcc);
		assertNull(mRecorder.success);
		assertEquals(Integer.valueOf(402), mRecorder.errorCode);
	}

	@Test
	public void eventsAndErrorsOfThePurchase() {
		purchase("sms-3").build().request();
		Easy2Pay easy2Pay = Easy2Pay.getLastInstance();
		// Easy2Pay events are passed on as events, but 201 is reported as a user cancel; errors go
		// to the listener and show their text in an alert.
		easy2Pay.sendEvent(202, "Charging");
		idle();
		assertEquals(Integer.valueOf(202), mRecorder.event);
		easy2Pay.sendEvent(201, "Cancelled by user");
		assertEquals(1, mRecorder.cancels);
		easy2Pay.sendError(302, "Cannot get pincode");
		idle();
		assertEquals(Integer.valueOf(302), mRecorder.errorCode);
		assertEquals("Cannot get pincode", Host.alertMessage());
	}

	@Test
	public void simAndOperatorChecks() {
		TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		// An absent SIM fails with 303 and its SIM text; a fresh recorder then isolates the next
		// case, where mcc 310 and mnc 260 fail with 306 and the operator text.
		shadowOf(telephonyManager).setSimState(TelephonyManager.SIM_STATE_ABSENT);
		purchase("sms-4").build().request();
		idle();
		assertEquals(Integer.valueOf(303), mRecorder.errorCode);
		assertEquals(Resources.getString(MolR.string.sms_billing_error_simcard_not_found), mRecorder.error);

		mRecorder = new Recorder();
		purchase("sms-5").mcc("310").mnc("260").build().request();
		idle();
		assertEquals(Integer.valueOf(306), mRecorder.errorCode);
		assertEquals(Resources.getString(MolR.string.sms_billing_error_invalid_operator), mRecorder.error);
	}

	@Test
	public void missingFieldsThrowTheirTexts() {
		// Each null or empty required field makes build throw with its own text.
		assertBuildThrows(MolR.string.sms_billing_partner_id_is_empty, () -> purchase("s").partnerId(null).build());
		assertBuildThrows(MolR.string.sms_billing_secret_key_is_empty, () -> purchase("s").secretKey(null).build());
		assertBuildThrows(MolR.string.sms_billing_partner_transaction_id_is_empty, () -> purchase(null).build());
		assertBuildThrows(MolR.string.sms_billing_user_id_is_empty, () -> purchase("s").userId("").build());
		assertBuildThrows(MolR.string.sms_billing_price_id_is_empty, () -> purchase("s").priceId(null).build());
	}
}
