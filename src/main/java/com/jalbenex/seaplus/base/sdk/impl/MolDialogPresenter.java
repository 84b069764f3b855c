/*
 * Holds the dialog it was built with and returns it from getMolDialog.
 */
package com.jalbenex.seaplus.base.sdk.impl;

import com.jalbenex.seaplus.base.sdk.IMolDialog;

/**
 * Drives one dialog.
 */
public class MolDialogPresenter {

	private IMolDialog mMolDialog;

	public MolDialogPresenter(IMolDialog pMolDialog) {
		mMolDialog = pMolDialog;
	}

	public IMolDialog getMolDialog() {
		return mMolDialog;
	}
}
