package com.jalbenex.seaplus.base.sdk.impl;

import android.content.Context;
import android.view.ViewGroup;

/**
 * Shows the payment page's web view over the whole window.
 */
public class MolWebViewDialog extends MolDialog {

	public MolWebViewDialog(Context pContext, MolWebView pMolWebView) {
		super(pContext);
		setContentView(pMolWebView);
	}

	@Override
	protected void onCreateDialog() {
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
