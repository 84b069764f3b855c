/*
 * A view that loads a page given only its URL text.
 */
package com.jalbenex.seaplus.base.sdk;

public interface IMolWebView {

	public void loadUrl(String pUrl);
}
