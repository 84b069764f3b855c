/*
 * Runs ExampleActivity under Robolectric, the SDK's host here, against the stand-ins in stubs/:
 * the server stand-ins answer, and Host plays the payment page. Run it with the README's example
 * command; it makes no assertions.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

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
		Robolectric.buildActivity(ExampleActivity.class).setup();
		Host.playPage();
		// The order stays unpaid: the first inquiry answers pending, and the SDK polls until its
		// waiting time (60 s on the host's clock) is over.
		Host.idleFor(300);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
	}
}
