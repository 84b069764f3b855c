package com.jalbenex.seaplus.base.sdk.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalbenex.seaplus.base.sdk.IMolWebView;
import com.jalbenex.seaplus.base.sdk.IMolWebViewPresenter;
import com.jalbenex.seaplus.tool.utils.os.UIHandler;

/**
 * The payment page's web view. The page sends each command as JSON text through the JavaScript
 * interface JAVASCRIPT_INTERFACE: MolSDK.sendCommand(json).
 */
public class MolWebView extends WebView implements IMolWebView {

	public static final String JAVASCRIPT_INTERFACE = "MolSDK";

	private IMolWebViewPresenter mMolWebViewPresenter;

	/**
	 * The interface is added here, before any page loads: a page sees only the objects added
	 * before it was loaded, and the presenter loads its URL before it is set.
	 */
	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	public MolWebView(Context pContext) {
		super(pContext);
		setWebViewClient(new WebViewClient());
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new CommandInterface(), JAVASCRIPT_INTERFACE);
	}

	public void setMolWebViewPresenter(IMolWebViewPresenter pMolWebViewPresenter) {
		mMolWebViewPresenter = pMolWebViewPresenter;
	}

	/**
	 * Called by the page on a background thread; the command goes to the presenter on the UI
	 * thread.
	 */
	public class CommandInterface {

		@JavascriptInterface
		public void sendCommand(final String pData) {
			new UIHandler().post(new Runnable() {

				@Override
				public void run() {
					if (mMolWebViewPresenter != null) {
						mMolWebViewPresenter.onCommand(pData);
					}
				}
			});
		}
	}
}
