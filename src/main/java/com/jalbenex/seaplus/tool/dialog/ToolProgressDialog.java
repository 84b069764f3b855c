/*
 * Builds, configures and shows an indeterminate progress dialog in one static call, and hands back
 * the shown instance so the caller can dismiss it later.
 */
package com.jalbenex.seaplus.tool.dialog;

import android.app.ProgressDialog;
import android.content.Context;

public class ToolProgressDialog extends ProgressDialog {

    public ToolProgressDialog(Context pContext) {
        super(pContext);
    }

    /**
     * Shows an indeterminate progress with pTitle and pMessage.
     */
    public static ToolProgressDialog show(Context pContext, String pTitle, String pMessage) {
        ToolProgressDialog progressDialog = new ToolProgressDialog(pContext);
        progressDialog.setTitle(pTitle);
        progressDialog.setMessage(pMessage);
        progressDialog.setIndeterminate(true);
        // The back button cannot close it, so only the caller's dismiss ends it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        return progressDialog;
    }
}
