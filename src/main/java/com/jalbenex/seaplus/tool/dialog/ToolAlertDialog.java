package com.jalbenex.seaplus.tool.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;

public final class ToolAlertDialog {

    private ToolAlertDialog() {
    }

    /**
     * Shows pMessage with an OK button.
     */
    public static void alert(Context pContext, String pMessage) {
        show(pContext, pMessage, new String[]{Resources.getString(MolR.string.mol_dialog_ok)}, null);
    }

    /**
     * Shows pMessage with pButtons[0] as the positive button and pButtons[1], if given, as the
     * negative one; either goes to pOnClickListener.
     */
    public static void show(Context pContext, String pMessage, String[] pButtons, DialogInterface.OnClickListener pOnClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(pContext)
                .setMessage(pMessage)
                .setCancelable(false)
                .setPositiveButton(pButtons[0], pOnClickListener);
        if (pButtons.length > 1) {
            builder.setNegativeButton(pButtons[1], pOnClickListener);
        }
        builder.show();
    }
}
