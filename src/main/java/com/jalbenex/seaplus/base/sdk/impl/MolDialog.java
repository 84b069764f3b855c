/*
 * Base dialog of the SDK. It drops the title bar and wraps whatever content view is set in a
 * frame, with a red "X" button on top. That button opens a yes/no prompt, and yes cancels the
 * dialog. Subclasses set their content through setContentView, either in their constructor or in
 * onCreateDialog, which onCreate calls after the framework's own setup.
 */
package com.jalbenex.seaplus.base.sdk.impl;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;

import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.base.sdk.IMolDialog;
import com.jalbenex.seaplus.tool.dialog.ToolAlertDialog;

/**
 * The SDK's dialogs: the content view is shown with a close button over its top right corner,
 * which asks before it cancels the dialog.
 */
public class MolDialog extends Dialog implements IMolDialog {

	protected Context context;
	private Button mCloseButton;
	private MolDialogPresenter mMolDialogPresenter;

	public MolDialog(Context pContext) {
		super(pContext);
		context = pContext;
		// A window feature must be requested before any content is set, and subclasses may call
		// setContentView in their constructor right after super, so this has to happen here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		mCloseButton = new Button(pContext);
		mCloseButton.setText("X");
		mCloseButton.setTextColor(Color.WHITE);
		mCloseButton.setBackgroundColor(Color.rgb(0xC6, 0x28, 0x28));
		mCloseButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View pView) {
				askForConfirmClose();
			}
		});
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		onCreateDialog();
	}

	/**
	 * Runs when the dialog is created; subclasses set their content here.
	 */
	protected void onCreateDialog() {
	}

	@Override
	public void setContentView(View pView) {
		FrameLayout frameLayout = new FrameLayout(context);
		frameLayout.addView(pView);
		// A view can have only one parent, so the button is taken out of any earlier frame first;
		// without this, a second setContentView would throw.
		if (mCloseButton.getParent() != null) {
			((ViewGroup) mCloseButton.getParent()).removeView(mCloseButton);
		}
		// Added after the content, so the button is drawn over it at the top end corner.
		frameLayout.addView(mCloseButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
		super.setContentView(frameLayout);
	}

	/**
	 * The texts that the dialog shows from now on are in pLanguage; null keeps the current one.
	 */
	public void setLanguage(Language pLanguage) {
		// Null is ignored, so the current language in Resources stays as it was.
		if (pLanguage != null) {
			Resources.setLanguage(pLanguage);
		}
	}

	public void setMolDialogPresenter(MolDialogPresenter pMolDialogPresenter) {
		mMolDialogPresenter = pMolDialogPresenter;
	}

	@Override
	public void dismiss(boolean pIsCancel) {
		// cancel() runs the dialog's cancel handling and then dismisses it; dismiss() closes it
		// without that handling.
		if (pIsCancel) {
			cancel();
		} else {
			dismiss();
		}
	}

	@Override
	public void showCloseButton(boolean pIsShow) {
		mCloseButton.setVisibility(pIsShow ? View.VISIBLE : View.GONE);
	}

	@Override
	public void askForConfirmClose() {
		String[] buttons = { Resources.getString(MolR.string.mol_dialog_yes), Resources.getString(MolR.string.mol_dialog_no) };
		ToolAlertDialog.show(context, Resources.getString(MolR.string.mol_dialog_ask_for_close), buttons, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface pDialog, int pWhich) {
				// Only BUTTON_POSITIVE closes the dialog, and as a cancel; any other choice leaves
				// it open.
				if (pWhich == DialogInterface.BUTTON_POSITIVE) {
					dismiss(true);
				}
			}
		});
	}
}
