package com.jalbenex.seaplus.webview.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.jalbenex.seaplus.Hosted;
import com.jalbenex.seaplus.Currency;
import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.dcb.sdk.DCBRequest;
import com.jalbenex.seaplus.linepay.sdk.LINEPayRequest;
import com.jalbenex.seaplus.mpay.sdk.MPayRequest;
import com.jalbenex.seaplus.webapisms.sdk.WebAPISMSRequest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.Host;
import stubs.PaymentServers;

public class WebViewRequestTest extends Hosted {

	/**
	 * Fills every field the builder checks, using the only service id and secret key the servers
	 * accept. Tests then override one field to make one case fail.
	 */
	private DCBRequest.Builder dcb(String pOrderId) {
		return new DCBRequest.Builder(mActivity).serviceId(PaymentServers.SERVICE_ID).secretKey(PaymentServers.SECRET_KEY)
				.orderId(pOrderId).userId("u1").content("100 Gems").price("100", Currency.THB)
				.setOnRequestListener(mRecorder);
	}

	@Test
	public void dcbPaymentIsPaidAfterPending() throws Exception {
		dcb("dcb-1").build().request();
		Host.playPage();
		// The order is open but unpaid: the inquiry polls without reporting.
		Host.idleFor(1000);
		// The order was opened by playPage but is unpaid, so each inquiry answers 601 and nothing
		// may reach the listener yet.
		assertFalse(mRecorder.isDone());
		PaymentServers.markPaid("dcb-1");
		assertTrue(Host.idleUntil(mRecorder::isDone));
		assertEquals("200", mRecorder.success.getString("status"));
		assertEquals("dcb", mRecorder.success.getJSONObject("response").getString("channel"));
		assertEquals("100", mRecorder.success.getJSONObject("response").getString("amount"));
		assertEquals(Resources.getString(MolR.string.mol_api_success), Host.alertMessage());
	}

	@Test
	public void eachChannelOpensItsSignedPage() throws Exception {
		// Each channel name picks its builder in the chained conditional below; any name other
		// than linepay or mpay falls through to the SMS builder.
		String[][] cases = { { "linepay" }, { "mpay" }, { "webapisms" } };
		for (String[] channel : cases) {
			String orderId = "ch-" + channel[0];
			WebViewRequest.Builder<?, ?> builder = "linepay".equals(channel[0]) ? new LINEPayRequest.Builder(mActivity)
					: "mpay".equals(channel[0]) ? new MPayRequest.Builder(mActivity) : new WebAPISMSRequest.Builder(mActivity);
			builder.serviceId(PaymentServers.SERVICE_ID).secretKey(PaymentServers.SECRET_KEY).orderId(orderId).userId("u2")
					.content("Gold").price("5", Currency.MYR).setOnRequestListener(mRecorder);
			builder.build().request();
			String url = shadowOf(Host.webView()).getLastLoadedUrl();
			assertTrue(url, url.contains("channel=" + channel[0]) && url.contains("price=5MYR") && url.contains("v=2"));
			// Marking the order paid before playing the page means the first inquiry after the
			// order opens already finds it paid.
			PaymentServers.markPaid(orderId);
			Host.playPage();
			assertTrue(Host.idleUntil(mRecorder::isDone));
			assertEquals(orderId, mRecorder.success.getJSONObject("response").getString("orderid"));
			// One recorder serves every channel, so success is cleared here and the next orderid
			// check sees only the next channel's result.
			mRecorder.success = null;
		}
	}

	@Test
	public void wrongSignatureClosesThePageWithoutResult() throws Exception {
		dcb("dcb-sig").secretKey("not-the-key").build().request();
		Host.playPage();
		Host.idleFor(1000);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(mRecorder.isDone());
	}

	@Test
	public void unpaidOrderTimesOut() throws Exception {
		dcb("dcb-late").build().request();
		Host.playPage();
		// Moves the emulated clock 61 seconds in one step with no real wait, and the request is
		// expected to give up with code 2084.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(Integer.valueOf(2084), mRecorder.errorCode);
		assertEquals(Resources.getString(MolR.string.mol_api_error_user_req_has_been_delayed), mRecorder.error);
	}

	@Test
	public void inquiryErrorEndsWithTheHandlersText() throws Exception {
		// The page reports a purchase for an order the server never opened.
		dcb("dcb-unknown").build().request();
		// Sends the page's command directly instead of calling playPage, so the server never
		// stores the order and the inquiry answers 404.
		Host.sendCommand(Host.webView(), "{\"command\":\"close\",\"returnEvent\":\"onPurchaseResult\",\"txId\":\"T1\"}");
		assertTrue(Host.idleUntil(mRecorder::isDone));
		assertEquals(Integer.valueOf(404), mRecorder.errorCode);
		assertEquals(Resources.getString(MolR.string.mol_api_error_request_serial_fail), mRecorder.error);
		assertEquals(Resources.getString(MolR.string.mol_api_error_request_serial_fail), Host.alertMessage());
	}

	@Test
	public void pageEventCancels() throws Exception {
		dcb("dcb-cancel").build().request();
		// A close that returns onEvent, with no purchase, counts as one cancel and also dismisses
		// the dialog.
		Host.sendCommand(Host.webView(), "{\"command\":\"close\",\"returnEvent\":\"onEvent\"}");
		assertEquals(1, mRecorder.cancels);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void noNetworkIsReportedInTheRequestsLanguage() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network fails the request before any page loads. The error arrives without
		// running the looper, and its text follows Language.TH.
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		dcb("dcb-offline").language(Language.TH).build().request();
		assertEquals(Integer.valueOf(16776960), mRecorder.errorCode);
		assertEquals("ไม่มีการเชื่อมต่ออินเทอร์เน็ต หรือคุณออฟไลน์อยู่", mRecorder.error);
	}

	@Test
	public void appErrorHandlerGivesTheText() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		// The handler's return value replaces the default text and receives the same code the
		// offline case reports.
		dcb("dcb-handler").setErrorHandler((pCode, pError) -> "app text " + pCode).build().request();
		assertEquals("app text 16776960", mRecorder.error);
	}

	@Test
	public void missingFieldsThrowTheirTexts() {
		// Each builder lacks exactly one required field, and build() must throw with that field's
		// text.
		assertBuildThrows(MolR.string.webview_service_id_is_empty, () -> dcb("o").serviceId(null).build());
		assertBuildThrows(MolR.string.webview_secret_key_is_empty, () -> dcb("o").secretKey("").build());
		assertBuildThrows(MolR.string.webview_order_id_is_empty, () -> dcb(null).build());
		assertBuildThrows(MolR.string.webview_price_is_empty, () -> dcb("o").price(null, Currency.THB).build());
		assertBuildThrows(MolR.string.webview_content_is_empty, () -> dcb("o").content(null).build());
		assertBuildThrows(MolR.string.webview_user_id_is_empty, () -> dcb("o").userId(null).build());
	}

	@Test
	public void stopRequestStopsPolling() throws Exception {
		DCBRequest request = dcb("dcb-stop").build();
		request.request();
		Host.playPage();
		// Stopping after the page opened the order means a later payment, even with a full second
		// of polling, yields no success.
		request.stopRequest();
		PaymentServers.markPaid("dcb-stop");
		Host.idleFor(1000);
		assertNull(mRecorder.success);
	}
}
