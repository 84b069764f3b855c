package com.jalbenex.seaplus.webview.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.jalbenex.seaplus.Currency;
import com.jalbenex.seaplus.Recorder;
import com.jalbenex.seaplus.dcb.sdk.DCBRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.Host;
import stubs.PaymentServers;

@RunWith(RobolectricTestRunner.class)
public class WebViewRequestTest {
	private Activity mActivity;
	private Recorder mRecorder = new Recorder();

	@Before
	public void setUp() throws Exception {
		PaymentServers.start();
		mActivity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void dcbPaymentIsPaid() throws Exception {
		new DCBRequest.Builder(mActivity).serviceId(PaymentServers.SERVICE_ID).secretKey(PaymentServers.SECRET_KEY)
				.orderId("dcb-1").userId("u1").content("Gems").price("100", Currency.THB)
				.setOnRequestListener(mRecorder).build().request();
		PaymentServers.markPaid("dcb-1");
		Host.playPage();
		assertTrue(Host.idleUntil(mRecorder::isDone));
		assertEquals("200", mRecorder.success.getString("status"));
		assertEquals("dcb", mRecorder.success.getJSONObject("response").getString("channel"));
	}
}
