/*
 * Runs a UPoint payment by SMS: the builder checks that operator, amount and item are set, then a
 * request either asks the user for a mobile number or calls the SMS-code API with it. On API
 * success it registers a receiver for the SMS-sent broadcast, asks the user to confirm, and sends
 * the returned code to the returned short number. Once the SMS is reported sent, a waiting-dialog
 * presenter polls the result-inquiry API until it gets status "200", a non-network error, or the
 * waiting time runs out. stopRequest unregisters the receiver and stops the presenter and both API
 * requests, each only if it was reached.
 */
package com.jalbenex.seaplus.upoint.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;
import android.text.TextUtils;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.IMolRequest;
import com.jalbenex.seaplus.base.sdk.IMolWaitingDialog;
import com.jalbenex.seaplus.base.sdk.impl.BaseMolWaitingDialogPresenter;
import com.jalbenex.seaplus.base.sdk.impl.MolApiCallback;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.MolRequest;
import com.jalbenex.seaplus.base.sdk.impl.MolWaitingDialog;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.dialog.ToolAlertDialog;

import org.json.JSONObject;

public final class UPointRequest extends MolRequest {
	//
	// Inner Class
	//
	public static final class Builder extends BaseBuilder<UPointRequest, Builder> {
		private String mMcc;
		private String mMnc;
		private String mMsisdn;
		private String mOperator;
		private String mAmount;
		private String mItem;
		private long mWaitingTime;
		private IMolRequest.OnRequestListener mOnRequestListener;
		
		
		public Builder(Context pContext) {
			super(pContext);
			// Default of 30 * 1000 = 30000 ms, replaced by waitingTime(); it becomes the
			// presenter's maximum waiting time.
			mWaitingTime = 30 * 1000;
			// Set here so that both API builders created in onBuild receive this handler through
			// mErrorHandler.
			setErrorHandler(new UPointErrorHandler());
		}
		public Builder mcc(String pMcc){
			mMcc=pMcc;
			return this;
		}
		public Builder mnc(String pMnc){
			mMnc=pMnc;
			return this;
		}
		public Builder msisdn(String pMsisdn) {
			mMsisdn = pMsisdn;
			return this;
		}
		
		public Builder operator(String pOperator) {
			mOperator = pOperator;
			return this;
		}
		
		public Builder amount(String pAmount) {
			mAmount = pAmount;
			return this;
		}
		
		public Builder item(String pItem) {
			mItem = pItem;
			return this;
		}
		
		public Builder waitingTime(long pWaitingTime) {
			mWaitingTime = pWaitingTime;
			return this;
		}
		
		public Builder setOnRequestListener(IMolRequest.OnRequestListener pOnRequestListener) {
			mOnRequestListener = pOnRequestListener;
			return this;
		}
		
		/**
		 * Throws for the first empty field in the order operator, amount, item, with a localized
		 * message. MSISDN, MCC and MNC are not checked because onRequest asks the user for an
		 * empty MSISDN.
		 */
		@Override
		protected boolean onCheck() {
			// Operator
			if (TextUtils.isEmpty(mOperator)) {
				throw new IllegalArgumentException(Resources.getString(MolR.string.upoint_operator_is_empty));
			}
			// Amount
			if (TextUtils.isEmpty(mAmount)) {
				throw new IllegalArgumentException(Resources.getString(MolR.string.upoint_amount_is_empty));
			}
			// Item
			if (TextUtils.isEmpty(mItem)) {
				throw new IllegalArgumentException(Resources.getString(MolR.string.upoint_item_is_empty));
			}
			return true;
		}
		
		@Override
		protected UPointRequest onBuild(Context pContext) {
			// The msisdn given here may be empty; onRequest sets it again on this builder before
			// building.
			UPointGetSmsCodeApiRequest.Builder uPointGetSmsCodeApiBuilder =
					new UPointGetSmsCodeApiRequest.Builder(pContext).
							serviceId(mServiceId).
							secretKey(mSecretKey).
							partnerTransactionId(mPartnerTransactionId).
							msisdn(mMsisdn).
							operator(mOperator).
							mcc(mMcc).
							mnc(mMnc).
							amount(mAmount).
							item(mItem).
							language(mLanguage).
							setErrorHandler(mErrorHandler);
			// Gets only service id, secret key, transaction id and language, which is all the
			// inquiry signature and query use.
			UPointResultInquiryApiRequest.Builder uPointResultInquiryApiBuilder =
					new UPointResultInquiryApiRequest.Builder(pContext).
							serviceId(mServiceId).
							secretKey(mSecretKey).
							partnerTransactionId(mPartnerTransactionId).
							language(mLanguage).
							setErrorHandler(mErrorHandler);
			UPointRequest uPointRequest = new UPointRequest(pContext);
			// Builders are stored instead of built requests so that a fresh request can be built
			// per call; onInterval builds a new inquiry request on every poll.
			uPointRequest.mUPointGetSmsCodeApiBuilder = uPointGetSmsCodeApiBuilder;
			uPointRequest.mUPointResultInquiryApiBuilder = uPointResultInquiryApiBuilder;
			uPointRequest.mMsisdn = mMsisdn;
			uPointRequest.mWaitingTime = mWaitingTime;
			uPointRequest.setLanguage(mLanguage);
			uPointRequest.setOnRequestListener(mOnRequestListener);
			return uPointRequest;
		}
	}
	
	/**
	 * Reads mWaitingTime and mUPointResultInquiryApiBuilder of the outer request, so it can only
	 * be created after onBuild has set them. Its constructor makes it the inquiry callback and
	 * shows the dialog.
	 */
	private class UPointWaitingDialogPresenter extends BaseMolWaitingDialogPresenter implements MolApiCallback {
		//
		// Constructor
		//
		public UPointWaitingDialogPresenter(IMolWaitingDialog pMolWaitingDialog) {
			super(pMolWaitingDialog);
			setMaxWaitingTime(mWaitingTime);
			mUPointResultInquiryApiBuilder.callback(this);
			pMolWaitingDialog.show();
		}
		
		
		//
		// Method
		//
		@Override
		public boolean startWaiting() {
			return super.startWaiting();
		}
		
		@Override
		protected void onInterval() {
			// The newest request is kept so that onWaitingTimeout and stopRequest can stop the one
			// in flight.
			mUPointResultInquiryApiRequest = mUPointResultInquiryApiBuilder.build();
			mUPointResultInquiryApiRequest.request();
		}
		
		@Override
		protected void onDialogTimeout() {
			// Only reports the charging-in-background event; unlike onWaitingTimeout, it does not
			// stop the inquiry request.
			updateEvent(CodeList.EVENT_CHARGING_IN_BACKGROUND);
		}
		
		@Override
		protected void onWaitingTimeout() {
			// Null until the first poll has built a request.
			if (mUPointResultInquiryApiRequest != null) {
				mUPointResultInquiryApiRequest.stopRequest();
			}
			updateTimeout();
		}
		
		@Override
		public void onApiSuccess(JSONObject pResult) {
			// Status "200" stops waiting and reports success, and "100" schedules another poll.
			// Any other status does neither, so this response starts no further poll.
			String status = pResult.optString(UPointResultInquiryApiRequest.OUTPUT_STATUS);
			if (UPointResultInquiryApiRequest.STATUS_SUCCESS.equals(status)) {
				stopWaiting();
				updateSuccess(pResult);
			} else if (UPointResultInquiryApiRequest.STATUS_WAITING.equals(status)) {
				startInterval();
			}
		}
		
		@Override
		public void onApiError(int pErrorCode, String pError) {
			// No connection and timeout are treated as passing problems and retried at the next
			// interval. Every other code ends the wait and reports the error.
			switch (pErrorCode) {
				case CodeList.NO_INTERNET_CONNECTION:
				case CodeList.INTERNET_TIMEOUT_ERROR:
					// Start interval progress
					startInterval();
					break;
				default:
					// Stop waiting progress
					stopWaiting();
					updateError(pErrorCode, pError);
					break;
			}
		}
	}
	
	private class SMSSendResultReceiver extends BroadcastReceiver {
		//
		// Method
		//
		/**
		 * Event that will be called automatically when receive
		 * 
		 * @param pContext Context of broadcast information
		 * @param pIntent {@linkplain Intent} of broadcast information
		 */
		@Override
		public void onReceive(Context pContext, Intent pIntent) {
			//Un-register
			unRegisterSmsSendResultReceiver();
			
			// The receiver unregisters itself first, so it handles only one result. Only RESULT_OK
			// counts as sent; any other code becomes ERROR_CANNOT_SEND_SMS.
			switch(getResultCode()) {
				case Activity.RESULT_OK:
					// onSMSSendSuccess
					onSendSMSSuccess();
					break;
				default:
					// Dispatch SMS send failed event
					onSendSMSFailed(CodeList.ERROR_CANNOT_SEND_SMS, Resources.getString(MolR.string.upoint_error_send_sms_fail));
					break;
			}
		}
	}
	
	
	//
	// Constant
	//
	private static final String FILTER = "com.jalbenex.easy2pay.upoint.sdk.SMS_SENT";
	
	
	//
	// Field
	//
	private UPointGetSmsCodeApiRequest.Builder mUPointGetSmsCodeApiBuilder;
	/**
	 * Kept so that stopRequest can stop the SMS-code call while it runs.
	 */
	private UPointGetSmsCodeApiRequest mUPointGetSmsCodeApiRequest;
	
	private UPointResultInquiryApiRequest.Builder mUPointResultInquiryApiBuilder;
	private UPointResultInquiryApiRequest mUPointResultInquiryApiRequest;
	
	/**
	 * Comes from the builder or, if that was empty, from the dialog in onRequest.
	 */
	private String mMsisdn;
	private long mWaitingTime;
	
	private UPointWaitingDialogPresenter mUPointWaitingDialogPresenter;
	/**
	 * Non-null only while registered. unRegisterSmsSendResultReceiver uses null as "not
	 * registered", so it never unregisters twice.
	 */
	private SMSSendResultReceiver mSmsSendResultReceiver;
	
	//
	// Constructor
	//
	public UPointRequest(Context pContext) {
		super(pContext);
	}
	
	
	//
	// Method
	//
	@Override
	public UPointRequest onRequest(Context pContext) {
		// With no number, the dialog collects one, stores it and calls request() again. Cancelling
		// reports a user cancel instead.
		if (TextUtils.isEmpty(mMsisdn)) {
			UPointGetMsisdnDialog uPointGetMsisdnDialog = new UPointGetMsisdnDialog(getContext());
			uPointGetMsisdnDialog.setLanguage(getLanguage());
			uPointGetMsisdnDialog.setOnSetMsisdnListener(new UPointGetMsisdnDialog.OnSetMsisdnListener() {
				@Override
				public void onSetMsisdn(String pMsisdn) {
					mMsisdn = pMsisdn;
					request();
				}
			});
			uPointGetMsisdnDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface pDialog) {
					updateUserCancel();
				}
			});
			uPointGetMsisdnDialog.show();
		} else {
			
			// The MSISDN is set on the builder here because it may have come from the dialog after
			// onBuild.
			mUPointGetSmsCodeApiBuilder
					.msisdn(mMsisdn)
					.callback(mMolApiCallback);
			
			// Progress stays up during the SMS-code call; both paths of mMolApiCallback hide it.
			showProgress();
			mUPointGetSmsCodeApiRequest = mUPointGetSmsCodeApiBuilder.build();
			mUPointGetSmsCodeApiRequest.request();
		}
		return this;
	}
	
	public void stopRequest() {
		// The receiver goes first so that a late SMS-sent broadcast cannot start the waiting. Each
		// later step is null-checked because the flow may have stopped before reaching it.
		unRegisterSmsSendResultReceiver();
		if (mUPointWaitingDialogPresenter != null) {
			mUPointWaitingDialogPresenter.stopWaiting();
		}
		if (mUPointGetSmsCodeApiRequest != null) {
			mUPointGetSmsCodeApiRequest.stopRequest();
		}
		if (mUPointResultInquiryApiRequest != null) {
			mUPointResultInquiryApiRequest.stopRequest();
		}
	}
	
	
	/**
	 * Method helper for unregister a {@linkplain SMSSendResultReceiver}
	 */
	private void unRegisterSmsSendResultReceiver() {
		if (mSmsSendResultReceiver != null) {
			getContext().unregisterReceiver(mSmsSendResultReceiver);
			// Cleared so that repeated calls from onReceive, onUpdateError and stopRequest do
			// nothing after the first.
			mSmsSendResultReceiver = null;
		}
	}
	
	/**
	 * The presenter's constructor already shows the dialog. Polling only begins when
	 * onSendSMSSuccess calls startWaiting.
	 */
	private void startWaitingDialog() {
		MolWaitingDialog molWaitingDialog = new MolWaitingDialog(getContext());
		mUPointWaitingDialogPresenter = new UPointWaitingDialogPresenter(molWaitingDialog);
		molWaitingDialog.setMolDialogPresenter(mUPointWaitingDialogPresenter);
	}
	
	/**
	 * Method helper for Send short message service (SMS)
	 * 
	 * @param pShortcode destination short number service
	 * @param pMessage Message to send
	 */
	private void sendSMS(String pShortcode, String pMessage) {
		Log.d("send SMS");
		startWaitingDialog();
		SmsManager smsManager = SmsManager.getDefault();
		Context context = getContext();
		int requestCode = 0x00000000;
		Intent intent = new Intent(FILTER);
		int flag = PendingIntent.FLAG_UPDATE_CURRENT;
		// With request code 0 and FLAG_UPDATE_CURRENT, repeated sends reuse one PendingIntent. It
		// broadcasts the FILTER action that the receiver was registered for.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flag);
		// The body is the SMS code and the destination is the short number. The delivery intent is
		// null, so only sending is reported, not delivery.
		smsManager.sendTextMessage(pShortcode, null, pMessage, pendingIntent, null);
	}
	
	@Override
	protected void onUpdateSuccess(JSONObject pJSONObject) {
		
		ToolAlertDialog.alert(getContext(), Resources.getString(MolR.string.mol_api_success));
	}
	
	@Override
	protected void onUpdateError(int pErrorCode, String pError) {
		// An error can arrive while the SMS result is still pending, so the receiver is removed
		// here as well.
		unRegisterSmsSendResultReceiver();
		ToolAlertDialog.alert(getContext(), getError(pErrorCode, pError));
	}
	
	private void onSendSMSSuccess() {
		mUPointWaitingDialogPresenter.startWaiting();
		// We have to do first time when send SMS successful. After that, use
		// startInterval() method instead
		mUPointWaitingDialogPresenter.onInterval();
	}
	
	private void onSendSMSFailed(int pErrorCode, String pError) {
		// Null when the failure comes before startWaitingDialog ran.
		if (mUPointWaitingDialogPresenter != null) {
			mUPointWaitingDialogPresenter.stopWaiting();
		}
		updateError(pErrorCode, pError);
	}
	
	
	//
	// Inner Class
	//
	private MolApiCallback mMolApiCallback = new MolApiCallback() {
		@Override
		public void onApiSuccess(JSONObject pResult) {
			hideProgress();
			final String smsCode = pResult.optString("sms_code");
			final String shortcode = pResult.optString("shortcode");
			// Register
			mSmsSendResultReceiver = new SMSSendResultReceiver();
			getContext().registerReceiver(mSmsSendResultReceiver, new IntentFilter(FILTER));
			// Alert user to wait and get confirmation about sending SMS
			String[] buttons = { Resources.getString(MolR.string.upoint_confirm),
					Resources.getString(MolR.string.upoint_cancel) };

			// Fill in the SMS code and the destination number
			String alert = Resources.getString(MolR.string.upoint_confirm_send_sms);
			// The localized text holds the placeholders XXX and YYY, which become the SMS code and
			// the short number.
			alert = alert.replaceAll("XXX", smsCode);
			alert = alert.replaceAll("YYY", shortcode);

			ToolAlertDialog.show(getContext(), alert, buttons, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface pDialog, int pWhich) {
					// Only the positive button sends; every other button value reports a user
					// cancel.
					switch (pWhich) {
						case DialogInterface.BUTTON_POSITIVE:
							sendSMS(shortcode, smsCode);
							break;
						default:
							updateUserCancel();
							break;
					}
				}
			});
		}
		
		@Override
		public void onApiError(int pErrorCode, String pError) {
			// Hides the progress on the error path too, matching onApiSuccess.
			hideProgress();
			updateError(pErrorCode, pError);
		}
	};
}
