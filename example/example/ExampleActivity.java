/*
 * Example: an app's Activity that pays with DCB and prints what the SDK reports.
 */
package example;

import android.app.Activity;
import android.os.Bundle;

import com.jalbenex.seaplus.Currency;
import com.jalbenex.seaplus.base.sdk.IMolRequest;
import com.jalbenex.seaplus.dcb.sdk.DCBRequest;

import org.json.JSONObject;

import stubs.PaymentServers;

public class ExampleActivity extends Activity {

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// The request is configured entirely by the builder and started by request() right after
		// build(). The service id and secret key come from PaymentServers, and the price pairs the
		// amount text "35" with the THB constant.
		new DCBRequest.Builder(this)
				.serviceId(PaymentServers.SERVICE_ID)
				.secretKey(PaymentServers.SECRET_KEY)
				.orderId("example-order-1")
				.userId("example-user")
				.content("100 Gems")
				.price("35", Currency.THB)
				.setOnRequestListener(new IMolRequest.OnRequestListener() {
					// Each callback below only prints what it receives to standard output, so a
					// run shows which results and events the SDK reported.
					@Override
					public void onRequestSuccess(JSONObject pResult) {
						System.out.println("onRequestSuccess: " + pResult);
					}

					@Override
					public void onUserCancel() {
						System.out.println("onUserCancel");
					}

					@Override
					public void onRequestEvent(int pEventCode) {
						System.out.println("onRequestEvent: " + pEventCode);
					}

					@Override
					public void onRequestError(int pErrorCode, String pError) {
						System.out.println("onRequestError: " + pErrorCode + " " + pError);
					}
				})
				.build()
				.request();
	}
}
