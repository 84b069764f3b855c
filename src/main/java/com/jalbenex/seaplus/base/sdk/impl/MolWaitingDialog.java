/*
 * A dialog with a localized label above a horizontal progress bar. The bar starts indeterminate
 * and switches to determinate on the first reported waiting time, measured against the maximum
 * given to setMaxWaitingTime.
 */
package com.jalbenex.seaplus.base.sdk.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenex.seaplus.base.sdk.IMolWaitingDialog;
import com.jalbenex.seaplus.tool.utils.UiUtils;

public class MolWaitingDialog extends MolDialog implements IMolWaitingDialog {
    private ProgressBar mProgressBar;

    public MolWaitingDialog(Context context) {
        super(context);
        // The view is built in the constructor, so mProgressBar already exists before either
        // waiting-time method can be called.
        setContentView(initView(context));
    }

    private View initView(final Context pContext) {
        // 5dp converted to pixels for the current screen density, used for all four sides of the
        // layout padding.
        final int padding = (int) UiUtils.applyDimension(pContext, TypedValue.COMPLEX_UNIT_DIP, 5);

        LinearLayout mainLayout = new LinearLayout(pContext);
        TextView checkingTextView = new TextView(pContext);
        // The horizontal style is needed for setMax and setProgress to show a filling bar; the
        // default circular style only spins.
        mProgressBar = new ProgressBar(pContext, null, android.R.attr.progressBarStyleHorizontal);
        ViewGroup.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        // Main layout
        mainLayout.setLayoutParams(params);
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setPadding(padding, padding, padding, padding);

        // Checking text
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        checkingTextView.setLayoutParams(params);
        checkingTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        checkingTextView.setTextColor(Color.BLACK);
        checkingTextView.setText(Resources.getString(MolR.string.mol_dialog_checking));

        // Progress bar
        params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mProgressBar.setLayoutParams(params);
        // Starts indeterminate because no waiting time is known until updateWaitingTime is first
        // called.
        mProgressBar.setIndeterminate(true);

        // Add child
        mainLayout.addView(checkingTextView);
        mainLayout.addView(mProgressBar);

        return mainLayout;
    }

    @Override
    public void setMaxWaitingTime(final int pMaxWaitingTime) {
        // Upper bound of the bar, in the same units the caller later passes to updateWaitingTime.
        mProgressBar.setMax(pMaxWaitingTime);
    }

    @Override
    public void updateWaitingTime(final int pWaitingTime) {
        // Only the first update switches the bar to determinate, and later updates just move it.
        // Example: with a max of 30, an update of 10 fills a third.
        if (mProgressBar.isIndeterminate()) {
            mProgressBar.setIndeterminate(false);
        }
        mProgressBar.setProgress(pWaitingTime);
    }
}
