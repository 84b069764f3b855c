/*
 * The host's part under Robolectric, which is the SDK's host here: the web view fetches nothing
 * and no SIM sends anything, so this helper plays the payment page (it sends the URL that the
 * MolWebView was given to the page stand-in in PaymentServers and hands the command JSON that the
 * page would send to MolWebView's JavaScript interface) and the device (it answers the SMS-sent
 * broadcast). It also runs the main looper while the SDK's requests work on their own threads.
 */
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;

import com.jalbenex.seaplus.base.sdk.impl.MolWebView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public final class Host {

	private Host() {
	}

	/**
	 * Runs the main looper, its clock going on by 100 ms a turn, until pCondition holds, for ten
	 * seconds of real time at most, while the requests' connections answer on their own threads.
	 */
	public static boolean idleUntil(BooleanSupplier pCondition) {
		return idleUntil(pCondition, 10000);
	}

	/** Runs the main looper as idleUntil does, for pRealMillis of real time. */
	public static void idleFor(long pRealMillis) {
		idleUntil(() -> false, pRealMillis);
	}

	private static boolean idleUntil(BooleanSupplier pCondition, long pRealMillis) {
		long end = System.currentTimeMillis() + pRealMillis;
		while (true) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (pCondition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/** The first view of pType in the tree of pView. */
	public static <T extends View> T find(View pView, Class<T> pType) {
		if (pType.isInstance(pView)) {
			return pType.cast(pView);
		}
		if (pView instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
				T view = find(((ViewGroup) pView).getChildAt(i), pType);
				if (view != null) {
					return view;
				}
			}
		}
		return null;
	}

	public static <T extends View> T find(Dialog pDialog, Class<T> pType) {
		return find(pDialog.getWindow().getDecorView(), pType);
	}

	/** The web view of the dialog shown last. */
	public static MolWebView webView() {
		return find(ShadowDialog.getLatestDialog(), MolWebView.class);
	}

	/** Plays the payment page: fetches the loaded URL and sends the command that the page answers. */
	public static void playPage() throws IOException {
		MolWebView molWebView = webView();
		try (InputStream inputStream = new URL(shadowOf(molWebView).getLastLoadedUrl()).openStream()) {
			sendCommand(molWebView, new String(inputStream.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Sends pCommand as the page does, through the JavaScript interface. */
	public static void sendCommand(MolWebView pMolWebView, String pCommand) {
		((MolWebView.CommandInterface) shadowOf(pMolWebView).getJavascriptInterface(MolWebView.JAVASCRIPT_INTERFACE))
				.sendCommand(pCommand);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the alert shown last. */
	public static String alertMessage() {
		return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/** Plays the user: taps the button pWhich (DialogInterface.BUTTON_...) of the alert shown last. */
	public static void clickAlert(int pWhich) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(pWhich).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Plays the device: answers the SMS-sent broadcast of the last SMS as sent or failed. */
	public static void answerSms(Context pContext, boolean pIsSent) {
		Intent intent = shadowOf(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getSentIntent()).getSavedIntent();
		pContext.sendOrderedBroadcast(intent, null, null, null,
				pIsSent ? Activity.RESULT_OK : SmsManager.RESULT_ERROR_GENERIC_FAILURE, null, null);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
