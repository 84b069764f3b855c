/*
 * Checks the second prepaid card request. The card list offers four channels, a chosen or preset
 * card loads the payment page with that channel and no price, and cancelling the list reports a
 * cancel.
 */
package com.jalbenex.seaplus.prepaidcard.sdk2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.ListView;

import com.jalbenex.seaplus.Hosted;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubs.Host;
import stubs.PaymentServers;

public class PrepaidCardRequestTest extends Hosted {

	private PrepaidCardRequest.Builder card(String pOrderId) {
		return new PrepaidCardRequest.Builder(mActivity).serviceId(PaymentServers.SERVICE_ID)
				.secretKey(PaymentServers.SECRET_KEY).orderId(pOrderId).userId("u3").setOnRequestListener(mRecorder);
	}

	@Test
	public void selectedCardPaysOnItsChannel() throws Exception {
		card("pc-1").build().request();
		ListView listView = Host.find(ShadowDialog.getLatestDialog(), ListView.class);
		// Four cards are listed, and the list items are the channel strings themselves; the first
		// and last are checked.
		assertEquals(4, listView.getCount());
		assertEquals("12call", listView.getItemAtPosition(0));
		assertEquals("molpoints", listView.getItemAtPosition(3));
		listView.performItemClick(null, 1, 1);
		String url = shadowOf(Host.webView()).getLastLoadedUrl();
		// Item 1 loads a page whose URL carries its channel and leaves out price.
		assertTrue(url, url.contains("channel=truemoney") && !url.contains("price="));
		PaymentServers.markPaid("pc-1");
		// Once the order is marked paid, playing the page leads to a success whose response names
		// the same channel.
		Host.playPage();
		assertTrue(Host.idleUntil(mRecorder::isDone));
		assertEquals("truemoney", mRecorder.success.getJSONObject("response").getString("channel"));
	}

	@Test
	public void givenCardSkipsTheSelector() {
		card("pc-2").forCard(PrepaidCard.MOLPOINTS_CARD).build().request();
		assertTrue(shadowOf(Host.webView()).getLastLoadedUrl().contains("channel=molpoints"));
	}

	@Test
	public void cancellingTheSelectorCancels() {
		card("pc-3").build().request();
		Dialog selector = ShadowDialog.getLatestDialog();
		selector.cancel();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, mRecorder.cancels);
	}
}
