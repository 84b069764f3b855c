/*
 * Runs ExampleActivity under Robolectric, the SDK's host here, against the stand-ins in stubs/:
 * the server stand-ins answer, and Host plays the payment page. Run it with the README's example
 * command; it makes no assertions.
 */
package example;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.Host;
import stubs.PaymentServers;

@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

	@Test
	public void run() throws Exception {
		PaymentServers.start();
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		Host.playPage();
		// The order stays unpaid, so the SDK polls until its waiting time is over.
		Host.idleUntil(() -> activity.mOutcome != null);
	}
}
