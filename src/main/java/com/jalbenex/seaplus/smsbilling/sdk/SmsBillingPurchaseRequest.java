/*
 * Runs one SMS purchase through the Easy2Pay library and reports the outcome through the request's
 * inherited success, event, error and user-cancel callbacks. The Builder adds a price id, operator
 * codes, a waiting time and a screen mode to the common billing fields. onRequest checks the
 * network and the operator, picks a language, creates the Easy2Pay instance and starts the
 * purchase. Results come back through mEasy2PayListener, and success, event and error updates are
 * posted as Messages to mUiHandler, which calls the superclass versions when it handles them. The
 * host forwards its resume and pause calls through onResume and onPause.
 */
package com.jalbenex.seaplus.smsbilling.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.android.easy2pay.Easy2Pay;
import com.android.easy2pay.Easy2PayListener;
import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.base.sdk.Sdk;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.dialog.ToolAlertDialog;
import com.jalbenex.seaplus.tool.utils.HttpUtils;
import com.jalbenex.seaplus.tool.utils.os.UIHandler;

import org.json.JSONException;
import org.json.JSONObject;

public final class SmsBillingPurchaseRequest extends BaseSmsBillingRequest {

	/**
	 * Message what codes that tell mUiHandler which superclass callback to call.
	 */
	private static final int UPDATE_SUCCESS		= 0;
	private static final int UPDATE_EVENT		= 1;
	private static final int UPDATE_ERROR		= 2;

	/**
	 * Bundle keys: CODE holds an event or error code, and DATA holds the JSON text or the error
	 * message.
	 */
	private static final String CODE			= "CODE";
	private static final String DATA			= "DATA";

	private String mMcc;
	private String mMnc;

	private String mPriceId;
	private int mSmsWaitingTime;

	private boolean mIsFullScreen;

	/**
	 * Null until onRequest gets past its checks, so onResume and onPause do nothing before then or
	 * after an early error.
	 */
	private Easy2Pay mEasy2Pay;

	public static final class Builder extends BaseSmsBillingRequest.Builder<SmsBillingPurchaseRequest, SmsBillingPurchaseRequest.Builder> {

		private String mMcc;
		private String mMnc;

		private String mPriceId;
		/**
		 * In milliseconds; the default 3 * 60 * 1000 = 180000 is three minutes, and Easy2Pay
		 * receives it in whole seconds.
		 */
		private int mSmsWaitingTime = 3 * 60 * 1000;

		/**
		 * Full-screen mode stays on unless the caller turns it off.
		 */
		private boolean mIsFullScreen = true;

		public Builder (Context pContext) {
			super (pContext);
		}

		public SmsBillingPurchaseRequest.Builder mcc (String pMcc) {
			mMcc = pMcc;
			return this;
		}

		public SmsBillingPurchaseRequest.Builder mnc (String pMnc) {
			mMnc = pMnc;
			return this;
		}

		public SmsBillingPurchaseRequest.Builder priceId (String pPriceId) {
			mPriceId = pPriceId;
			return this;
		}

		public SmsBillingPurchaseRequest.Builder smsWaitingTime (int pSmsWaitingTime) {
			mSmsWaitingTime = pSmsWaitingTime;
			return this;
		}

		public SmsBillingPurchaseRequest.Builder fullScreen (boolean pIsFullScreen) {
			mIsFullScreen = pIsFullScreen;
			return this;
		}

		@Override
		protected boolean onCheck () {

			// Adds the price id to the base checks; an empty one throws instead of returning
			// false, so onBuild never receives a false check from this builder.
			if (TextUtils.isEmpty (mPriceId)) {
				throw new IllegalArgumentException (Resources.getString (MolR.string.sms_billing_price_id_is_empty));
			}

			return true;
		}

		@Override
		protected SmsBillingPurchaseRequest doBuild (Context pContext) {
			SmsBillingPurchaseRequest smsBillingPurchaseRequest = new SmsBillingPurchaseRequest (pContext);

			// Only the subclass fields are copied here; the base onBuild sets the common billing
			// fields afterwards.
			smsBillingPurchaseRequest.mMcc = mMcc;
			smsBillingPurchaseRequest.mMnc = mMnc;

			smsBillingPurchaseRequest.mPriceId = mPriceId;
			smsBillingPurchaseRequest.mSmsWaitingTime = mSmsWaitingTime;

			smsBillingPurchaseRequest.mIsFullScreen = mIsFullScreen;

			return smsBillingPurchaseRequest;
		}
	}

	public SmsBillingPurchaseRequest (Context pContext) {
		super (pContext);
	}

	public void onResume () {
		if (mEasy2Pay != null) {
			mEasy2Pay.onActivityResume ();
		}
	}

	public void onPause () {
		if (mEasy2Pay != null) {
			mEasy2Pay.onActivityPause ();
		}
	}

	@Override
	public SmsBillingPurchaseRequest onRequest (Context pContext) {

		// With no network connection the purchase stops here with NO_INTERNET_CONNECTION, which is
		// shown and reported through updateError.
		if (!HttpUtils.isHasNetworkConnection (pContext)) {

			updateError (CodeList.NO_INTERNET_CONNECTION, Resources.getString (MolR.string.mol_api_error_no_internet_connection));

			return this;
		}

		// If either code is missing, both are taken from the SIM and overwrite the one that was
		// set; entry 0 is read as the mcc and entry 1 as the mnc, and a null array stops with
		// ERROR_SIMCARD_NOTFOUND.
		if (TextUtils.isEmpty (mMcc) || TextUtils.isEmpty (mMnc)) {

			String[] simOperator = Sdk.getSimOperator (pContext);

			if (simOperator == null) {

				updateError (CodeList.ERROR_SIMCARD_NOTFOUND, Resources.getString (MolR.string.sms_billing_error_simcard_not_found));

				return this;
			}

			mMcc = simOperator[0];
			mMnc = simOperator[1];
		}

		// A value that is not a decimal integer throws NumberFormatException here, outside any
		// error callback.
		int mcc = Integer.parseInt (mMcc);
		int mnc = Integer.parseInt (mMnc);

		// ERROR_CANNOT_CHARGING is raised when this mcc/mnc pair is not supported for SMS billing.
		if (!Sdk.isSupportSmsBilling (mcc, mnc)) {

			updateError (CodeList.ERROR_CANNOT_CHARGING, Resources.getString (MolR.string.sms_billing_error_invalid_operator));

			return this;
		}

		// A null language is treated as EN, so it maps to Easy2Pay's EN.
		Language language = getLanguage ();
		if (language == null) {
			language = Language.EN;
		}

		Easy2Pay.Language e2pLanguage = null;

		switch (language.getLanguageId ()) {

		case Language.EN_ID: {
			e2pLanguage = Easy2Pay.Language.EN;
			break;
		}
		case Language.TH_ID: {
			e2pLanguage = Easy2Pay.Language.TH;
			break;
		}
		case Language.MS_ID: {
			e2pLanguage = Easy2Pay.Language.MS;
			break;
		}
		case Language.ID_ID: {
			e2pLanguage = Easy2Pay.Language.ID;
			break;
		}
		case Language.VI_ID: {
			e2pLanguage = Easy2Pay.Language.VI;
			break;
		}
		default:
			break;
		}

		// Ids outside EN_ID to VI_ID fall back to TH, not EN.
		if (e2pLanguage == null) {
			e2pLanguage = Easy2Pay.Language.TH;
		}

		// The waiting time is converted with integer division: 180000 ms gives 180 s, and 1500 ms
		// gives 1 s.
		mEasy2Pay = new Easy2Pay (pContext, mPartnerId, mSecretKey, mSmsWaitingTime / 1000, mIsFullScreen, mMcc, mMnc, e2pLanguage);
		mEasy2Pay.setEasy2PayListener (mEasy2PayListener);

		// The outcome arrives through mEasy2PayListener rather than as a return value.
		mEasy2Pay.purchase (mPartnerTransactionId, mUserId, mPriceId);
		return this;
	}

	@Override
	protected void updateSuccess (JSONObject pJSONObject) {

		// The JSON travels as text in a Bundle and mUiHandler parses it again, so the callback
		// receives a new object.
		Bundle bundle = new Bundle ();
		bundle.putString (DATA, pJSONObject.toString ());

		Message message = Message.obtain (mUiHandler, UPDATE_SUCCESS);
		message.setData (bundle);

		mUiHandler.sendMessage (message);
	}

	@Override
	protected void updateEvent (int pEventCode) {

		Bundle bundle = new Bundle ();
		bundle.putInt (CODE, pEventCode);

		Message message = Message.obtain (mUiHandler, UPDATE_EVENT);
		message.setData (bundle);

		mUiHandler.sendMessage (message);
	}

	@Override
	protected void updateError (int pErrorCode, String pError) {

		// Errors reported this way get their message from getError, show an alert dialog, and are
		// then posted as a callback; sendError alone skips the first two steps.
		pError = getError (pErrorCode, pError);

		doUpdateError (pErrorCode, pError);
	}

	private void doUpdateError (int pErrorCode, String pError) {

		// The dialog appears before the error callback is posted.
		ToolAlertDialog.alert (getContext (), pError);

		sendError (pErrorCode, pError);
	}

	private void sendError (int pErrorCode, String pError) {

		Bundle bundle = new Bundle ();
		bundle.putInt (CODE, pErrorCode);
		bundle.putString (DATA, pError);

		Message message = Message.obtain (mUiHandler, UPDATE_ERROR);
		message.setData (bundle);

		mUiHandler.sendMessage (message);
	}

	private UIHandler mUiHandler = new UIHandler () {

		@Override
		protected boolean onHandlerMessage (Message pMessage, int pWhat) {

			// A null message is not handled. A missing CODE reads as 0 and a missing DATA reads as
			// null.
			if (pMessage == null) {
				return false;
			}

			Bundle bundle = pMessage.getData ();
			int code = bundle.getInt (CODE);
			String data = bundle.getString (DATA);

			switch (pMessage.what) {

			// If the text fails to parse, the exception is printed and no success callback is
			// made, but the message still counts as handled.
			case UPDATE_SUCCESS: {

				try {
					SmsBillingPurchaseRequest.super.updateSuccess (new JSONObject (data));
				} catch (JSONException e) {
					e.printStackTrace ();
				}

				return true;
			}
			case UPDATE_EVENT: {
				SmsBillingPurchaseRequest.super.updateEvent (code);
				return true;
			}
			case UPDATE_ERROR: {
				// Calls the superclass version rather than this class's override, so getError and
				// the dialog do not run a second time.
				SmsBillingPurchaseRequest.super.updateError (code, data);
				return true;
			}
			default:
				break;
			}

			return false;
		}
	};

	private Easy2PayListener mEasy2PayListener = new Easy2PayListener () {

		@Override
		public void onEvent (String pTxId, String userId, String txId, int pEventCode, String pEventDescription) {

			switch (pEventCode) {

			// 201 is reported as a user cancel; EVENT_CHARGING and EVENT_CHARGING_IN_BACKGROUND are
			// passed on as events, and any other code is ignored.
			case 201: {

				// Unlike events and errors, the cancel is not posted through mUiHandler; it is
				// called directly on the thread that called onEvent.
				updateUserCancel ();
				break;
			}
			case CodeList.EVENT_CHARGING:
			case CodeList.EVENT_CHARGING_IN_BACKGROUND:
				updateEvent (pEventCode);
				break;
			}
		}

		@Override
		public void onError (String pTxId, String userId, String txId, int pErrorCode, String pErrorDescription) {
			// Easy2Pay errors take the full path through getError and the alert dialog.
			updateError (pErrorCode, pErrorDescription);
		}

		@Override
		public void onPurchaseResult (String pPartnerTransactionId, String pUserId, String pPriceId, String pTxId, int pStatusCode, String pStatusDetail) {

			// Status 200 means success: the four ids go into a JSON object whose names match the
			// PSMSResponse keys, and that object is posted as a success update.
			if (pStatusCode == 200) {

				JSONObject result = new JSONObject ();
				try {
					result.put ("pTxId", pPartnerTransactionId);
					result.put ("userId", pUserId);
					result.put ("priceId", pPriceId);
					result.put ("txId", pTxId);
				} catch (JSONException e) {
					// A failed put is printed, and the partly filled object is still sent.
					e.printStackTrace ();
				}

				updateSuccess (result);

			} else {
				// Other statuses skip getError and the dialog, and the raw status code and detail
				// are posted as an error.
				sendError (pStatusCode, pStatusDetail);
			}
		}
	};
}
