/*
 * Shows a small dialog that asks for a mobile number and passes it to a listener once it passes
 * the format check. onCreateDialog() builds the view in code: a label, a single-line numeric field
 * and a Next button stacked vertically. Clicking Next validates the text with
 * UPointUtils.checkMobileNumberFormat. Invalid input shows an alert and leaves the dialog open.
 * Valid input goes to the listener, if one is set, and then the dialog closes. If no listener has
 * been set by the time the user clicks, the number is dropped while the dialog still closes.
 */
package com.jalbenex.seaplus.upoint.sdk;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbenex.seaplus.base.sdk.impl.MolDialog;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.dialog.ToolAlertDialog;
import com.jalbenex.seaplus.tool.utils.UiUtils;

/* package */ class UPointGetMsisdnDialog extends MolDialog implements OnClickListener {
	/**
	 * Receives the number exactly as typed, after onClick has validated it.
	 */
	public interface OnSetMsisdnListener {
		public abstract void onSetMsisdn(String pMsisdn);
	}
	
	private EditText 					mMsisdnEditText;
	private OnSetMsisdnListener			mOnSetMsisdnListener;
	
	public UPointGetMsisdnDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreateDialog() {
		this.setContentView(this.initView(context));
	}
	
	private View initView(Context pContext) {
		// Converts 5 dp to pixels for the current screen. The value is reused as the margin
		// between rows and as the field's inner padding.
		final int padding5 = (int) UiUtils.convertDpiToPixel(pContext, 5);
		
		LinearLayout mainLayout;
		TextView msisdnTextView;
		Button nextButton;
		LinearLayout.LayoutParams params;
		
		RelativeLayout.LayoutParams mainParams;
		
		mainLayout		= new LinearLayout(pContext);
		mMsisdnEditText	= new EditText(pContext);
		nextButton		= new Button(pContext);
		
		mainParams		= new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		mainLayout.setLayoutParams(mainParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		{
			params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			params.bottomMargin = padding5;
			
			msisdnTextView = new TextView(context);
			msisdnTextView.setLayoutParams(params);
			msisdnTextView.setTextColor(Color.BLACK);
			msisdnTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			msisdnTextView.setText(Resources.getString(MolR.string.upoint_msisdn_hint));
			
			mMsisdnEditText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			mMsisdnEditText.setTextColor(Color.BLACK);
			mMsisdnEditText.setHintTextColor(Color.GRAY);
			mMsisdnEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			mMsisdnEditText.setHint("08XXXXXXX");
			mMsisdnEditText.setSingleLine(true);
			// Requests a numeric keyboard with the decimal flag, but the format check in onClick
			// still decides what is accepted.
			mMsisdnEditText.setInputType(InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_DECIMAL);
			mMsisdnEditText.setPadding(padding5, padding5, padding5, padding5);
			
			params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = padding5;
			
			nextButton.setLayoutParams(params);
			nextButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			nextButton.setText(Resources.getString(MolR.string.upoint_next));
			// The dialog itself handles the click, which is why it implements OnClickListener.
			nextButton.setOnClickListener(this);
			
			mainLayout.addView(msisdnTextView);
			mainLayout.addView(mMsisdnEditText);
			mainLayout.addView(nextButton);
		}
		
		return mainLayout;
	}
	
	public void setOnSetMsisdnListener(OnSetMsisdnListener pOnSetMsisdnListener) {
		this.mOnSetMsisdnListener = pOnSetMsisdnListener;
	}

	@Override
	public void onClick(View v) {
		final String mobileNumber = mMsisdnEditText.getText().toString();
		
		// Returns early, so an invalid number neither reaches the listener nor closes the dialog.
		if (UPointUtils.checkMobileNumberFormat(mobileNumber) == false) {
			ToolAlertDialog.alert(this.getContext(), Resources.getString(MolR.string.upoint_error_invalid_mobile_number));
			return;
		}
		
		if (mOnSetMsisdnListener != null) {
			// The text is read again here; it is the same value that just passed the format check.
			mOnSetMsisdnListener.onSetMsisdn(mMsisdnEditText.getText().toString());
		}
		
		this.dismiss();
	}
}
