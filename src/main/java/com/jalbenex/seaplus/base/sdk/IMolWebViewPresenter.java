package com.jalbenex.seaplus.base.sdk;

/**
 * Receives the commands that the payment page sends, as JSON text.
 */
public interface IMolWebViewPresenter {

	public boolean onCommand(String data);
}
