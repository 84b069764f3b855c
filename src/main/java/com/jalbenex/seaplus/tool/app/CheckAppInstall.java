/*
 * Checks whether an app package is installed and can offer to open that package's store page.
 * isPackageInstalled and launchUri are independent, and launchUri does not check installation
 * itself. launchUri shows a localized message with OK and cancel buttons through ToolAlertDialog.
 * Picking the positive button starts a view intent on a market details URI.
 */
package com.jalbenex.seaplus.tool.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.dialog.ToolAlertDialog;

public class CheckAppInstall {
    private String uriString;
    private Context dialogcontext;

    /**
     * Returns true when the package manager knows the package name and false when it throws
     * NameNotFoundException.
     */
    public boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Only whether the lookup throws matters here, and the returned info is unused.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    public void launchUri(final String packagename, final Context context) {
        android.util.Log.w("Mol-SDK", "Package name : " + packagename);
        uriString = packagename;
        dialogcontext = context;
        // The labels are built in the order OK, then cancel, before being passed to the dialog.
        String[] button = new String[]{Resources.getString(MolR.string.mol_dialog_ok),
        Resources.getString(MolR.string.mol_dialog_cancel)};
        android.util.Log.w("Mol-SDK", "button[0] : " + button[0]);
        android.util.Log.w("Mol-SDK", "button[1] : " + button[1]);

        String ask = Resources.getString(MolR.string.linepay_app_not_install);
        android.util.Log.w("Mol-SDK", "ask : " + ask);
        android.util.Log.w("Mol-SDK", "set batton done");
        ToolAlertDialog.show(context, ask, button, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only the positive button opens the store page, and any other choice just closes
                // the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Uri uri = Uri.parse("market://details?id=" + packagename);
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    context.startActivity(goToMarket);
                }

            }
        });
    }
}
