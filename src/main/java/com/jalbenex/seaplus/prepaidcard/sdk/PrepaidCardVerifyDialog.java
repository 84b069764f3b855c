/*
 * onCreateDialog builds the form from the card type held by the builder: a first field when
 * isCardNoCard, a pin field when isPinCard, then a top-up button. The button checks that each
 * field shown is filled, copies the builder's settings into a PrepaidCardVerifyApiRequest and
 * starts it. Success or error of that request closes the dialog and is passed to the builder's
 * callback, if one is set. Instances come only from the nested Builder, since the constructor is
 * private.
 */
package com.jalbenex.seaplus.prepaidcard.sdk;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalbenex.seaplus.base.sdk.impl.MolApiCallback;
import com.jalbenex.seaplus.base.sdk.impl.MolDialog;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.dialog.ToolAlertDialog;

import org.json.JSONObject;

/**
 * Asks for what the card needs (12Call: the card number; MOL Point: the serial and the pin;
 * others: the pin), then verifies the card and hands the result to the builder's callback.
 */
final class PrepaidCardVerifyDialog extends MolDialog implements View.OnClickListener {

	/**
	 * The builder that made this dialog; its fields are read directly for the card type, the
	 * request settings and the final callback.
	 */
	private Builder mBuilder;
	/**
	 * Each field stays null when the card type does not use it; onClick relies on that to skip its
	 * check and to send null.
	 */
	private EditText mCardNoEditText;
	private EditText mPinNoEditText;

	private PrepaidCardVerifyDialog(Context pContext, Builder pBuilder) {
		super(pContext);
		mBuilder = pBuilder;
	}

	@Override
	protected void onCreateDialog() {
		setContentView(initView(context));
	}

	/**
	 * True for 12Call and MOL Point, the two cards with a first field; for MOL Point that field
	 * holds the serial number.
	 */
	private boolean isCardNoCard() {
		return mBuilder.mPrepaidCard.equals(PrepaidCard.ONETWOCALL_CARD) || isSerialCard();
	}

	private boolean isSerialCard() {
		return mBuilder.mPrepaidCard.equals(PrepaidCard.MOLPOINT_CARD);
	}

	/**
	 * Every card except 12Call takes a pin. So 12Call shows one field (card number), MOL Point two
	 * (serial and pin), and the rest only the pin.
	 */
	private boolean isPinCard() {
		return !mBuilder.mPrepaidCard.equals(PrepaidCard.ONETWOCALL_CARD);
	}

	private View initView(Context pContext) {
		LinearLayout mainLayout = new LinearLayout(pContext);
		mainLayout.setOrientation(LinearLayout.VERTICAL);
		mainLayout.setBackgroundColor(Color.WHITE);

		TextView titleTextView = new TextView(pContext);
		titleTextView.setTextColor(Color.BLACK);
		titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleTextView.setText(Resources.getString(getTitle()));
		mainLayout.addView(titleTextView);

		if (isCardNoCard()) {
			mCardNoEditText = initEditText(pContext, Resources.getString(MolR.string.prepaid_card_cardno_hint));
			mainLayout.addView(mCardNoEditText);
		}
		if (isPinCard()) {
			mPinNoEditText = initEditText(pContext, Resources.getString(MolR.string.prepaid_card_pinno_hint));
			mainLayout.addView(mPinNoEditText);
		}

		Button topupButton = new Button(pContext);
		topupButton.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		topupButton.setText(Resources.getString(MolR.string.prepaid_card_topup));
		topupButton.setOnClickListener(this);
		mainLayout.addView(topupButton);

		return mainLayout;
	}

	private EditText initEditText(Context pContext, String pHint) {
		EditText editText = new EditText(pContext);
		editText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		editText.setTextColor(Color.BLACK);
		editText.setHintTextColor(Color.GRAY);
		editText.setSingleLine(true);
		editText.setHint(pHint);
		return editText;
	}

	/**
	 * Any card not matched above gets the TrueMoney title, so a new card type shows that title
	 * until it is added here.
	 */
	private int getTitle() {
		if (mBuilder.mPrepaidCard.equals(PrepaidCard.ONETWOCALL_CARD)) {
			return MolR.string.prepaid_card_12call;
		} else if (isSerialCard()) {
			return MolR.string.prepaid_card_molpoint;
		} else if (mBuilder.mPrepaidCard.equals(PrepaidCard.DTACHAPPY_CARD)) {
			return MolR.string.prepaid_card_happydtac;
		}
		return MolR.string.prepaid_card_truemoney;
	}

	@Override
	public void onClick(View pView) {
		String cardNo = mCardNoEditText == null ? null : mCardNoEditText.getText().toString();
		String pinNo = mPinNoEditText == null ? null : mPinNoEditText.getText().toString();

		// The first field is checked before the pin, so with both empty only its warning shows;
		// each warning returns without sending anything.
		if (mCardNoEditText != null && TextUtils.isEmpty(cardNo)) {
			ToolAlertDialog.alert(context, Resources.getString(isSerialCard() ? MolR.string.prepaid_card_warning_fill_serial_no : MolR.string.prepaid_card_warning_fill_card_no));
			return;
		}
		if (mPinNoEditText != null && TextUtils.isEmpty(pinNo)) {
			ToolAlertDialog.alert(context, Resources.getString(MolR.string.prepaid_card_warning_fill_pin_no));
			return;
		}

		PrepaidCardVerifyApiRequest.Builder builder = new PrepaidCardVerifyApiRequest.Builder(context)
				.merchantId(mBuilder.mMerchantId)
				.gameId(mBuilder.mGameId)
				.customerId(mBuilder.mCustomerId)
				.secretKey(mBuilder.mSecretKey)
				.forCard(mBuilder.mPrepaidCard)
				.refId(mBuilder.mRefId)
				.backUrl(mBuilder.mBackUrl)
				.language(mBuilder.mLanguage)
				.setErrorHandler(mBuilder.mErrorHandler)
				.callback(mMolApiCallback);
		// MOL Point's first field is sent as the serial number and any other card's as the card
		// number; for pin-only cards that value is null.
		if (isSerialCard()) {
			builder.serialNo(cardNo);
		} else {
			builder.cardNo(cardNo);
		}
		// For 12Call, pinNo is null here because no pin field exists.
		builder.pinNo(pinNo).build().request();
	}

	/**
	 * Both outcomes close the dialog with a plain dismiss before reporting, and nothing is passed
	 * on when the builder has no callback.
	 */
	private MolApiCallback mMolApiCallback = new MolApiCallback() {

		@Override
		public void onApiSuccess(JSONObject pJsonObject) {
			dismiss(false);
			if (mBuilder.mMolApiCallback != null) {
				mBuilder.mMolApiCallback.onApiSuccess(pJsonObject);
			}
		}

		@Override
		public void onApiError(int pErrorCode, String pError) {
			dismiss(false);
			if (mBuilder.mMolApiCallback != null) {
				mBuilder.mMolApiCallback.onApiError(pErrorCode, pError);
			}
		}
	};

	/**
	 * onBuild hands this builder itself to the dialog, which reads its fields only when the top-up
	 * button is pressed.
	 */
	public static final class Builder extends com.jalbenex.seaplus.prepaidcard.sdk.Builder<PrepaidCardVerifyDialog, Builder> {

		public Builder(Context pContext) {
			super(pContext);
		}

		@Override
		protected PrepaidCardVerifyDialog onBuild() {
			return new PrepaidCardVerifyDialog(mContext, this);
		}
	}
}
