/*
 * Tests shared tools. They cover the app-install check and its store prompt, fetching a secret key
 * from the key server, and the codes HttpURLGetConnection reports to its listener for a good URL,
 * a missing page, an unknown scheme and no network.
 */
package com.jalbenex.seaplus.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;

import com.jalbenex.seaplus.Hosted;
import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.app.CheckAppInstall;
import com.jalbenex.seaplus.tool.connection.ConnectionListener;
import com.jalbenex.seaplus.tool.connection.IConnection2;
import com.jalbenex.seaplus.tool.connection.internet.httpurlconnection.HttpURLGetConnection;
import com.jalbenex.seaplus.tool.service.SecretKey;

import java.io.InputStream;

import org.junit.Test;

import stubs.Host;
import stubs.PaymentServers;

public class ToolTest extends Hosted {

	@Test
	public void checkAppInstallAsksThenOpensTheStore() {
		PackageInfo packageInfo = new PackageInfo();
		packageInfo.packageName = "jp.naver.line.android";
		// Installing a package in the shadow package manager makes the check true only for that
		// name.
		shadowOf(mActivity.getPackageManager()).installPackage(packageInfo);
		CheckAppInstall checkAppInstall = new CheckAppInstall();
		assertTrue(checkAppInstall.isPackageInstalled("jp.naver.line.android", mActivity));
		assertFalse(checkAppInstall.isPackageInstalled("com.example.none", mActivity));

		// For a package that is not installed, launchUri shows an alert; the negative button
		// starts nothing, while the positive one starts an activity with a market details URI for
		// the package.
		checkAppInstall.launchUri("com.example.none", mActivity);
		assertEquals(Resources.getString(MolR.string.linepay_app_not_install), Host.alertMessage());
		Host.clickAlert(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(null, shadowOf(mActivity).getNextStartedActivity());
		checkAppInstall.launchUri("com.example.none", mActivity);
		Host.clickAlert(DialogInterface.BUTTON_POSITIVE);
		assertEquals("market://details?id=com.example.none", shadowOf(mActivity).getNextStartedActivity().getDataString());
	}

	@Test
	public void secretKeyComesFromTheKeyServer() {
		// The key fetched for the service id must match the one PaymentServers holds.
		assertEquals(PaymentServers.SECRET_KEY, new SecretKey().getSecretKey(PaymentServers.SERVICE_ID));
	}

	/** Connects at once and gives the code it failed with, or 200 and the body. */
	private Object[] connect(IConnection2 pConnection) {
		// Index 0 gets 200 on connect, or the failure code otherwise.
		final Object[] result = new Object[2];
		pConnection.setConnectionListener(new ConnectionListener() {
			@Override
			public void onConnected(IConnection2 iConnection, InputStream is) {
				result[0] = 200;
			}

			@Override
			public void onConnectFailed(IConnection2 IConnection, int errorCode, String error) {
				result[0] = errorCode;
			}
		});
		// The listener must be called before immediateConnect returns, since the result is read
		// right after.
		pConnection.immediateConnect();
		return result;
	}

	@Test
	public void connectionFailuresHaveTheirCodes() {
		assertEquals(200, connect(new HttpURLGetConnection(mActivity, "https://api.example/android-lab/usdk/getsig.php"))[0]);
		// A page the server does not have gives INTERNET_RESPONSE_ERROR, and an unknown scheme
		// gives MULFORMED_URL_ERROR.
		assertEquals(CodeList.INTERNET_RESPONSE_ERROR, connect(new HttpURLGetConnection(mActivity, "https://api.example/none"))[0]);
		assertEquals(CodeList.MULFORMED_URL_ERROR, connect(new HttpURLGetConnection(mActivity, "nothing://x"))[0]);
		ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the same kind of connection fail with
		// NO_INTERNET_CONNECTION.
		shadowOf(connectivityManager).setActiveNetworkInfo(null);
		assertEquals(CodeList.NO_INTERNET_CONNECTION, connect(new HttpURLGetConnection(mActivity, "https://api.example/"))[0]);
	}
}
