/*
 * Asks the UPoint server to start an SMS-code payment for a mobile number and amount. The Builder
 * adds its own presence checks for msisdn, operator, amount and item to the shared ones, then
 * copies these fields onto a new request. request() validates the number and fills the country and
 * network codes from the SIM when either is missing. It rejects unsupported networks through
 * updateError, and only then lets the parent run the call. onInitialRequest() turns the fields
 * into a signed GET query and returns a JSON reader over that connection.
 */
package com.jalbenex.seaplus.upoint.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.MD5Factory;
import com.jalbenex.seaplus.base.sdk.Sdk;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.IConnection2;
import com.jalbenex.seaplus.tool.connection.internet.httpurlconnection.HttpURLGetConnection;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.JSONDataReader;
import com.jalbenex.seaplus.tool.utils.HttpUtils;

import java.util.Hashtable;

/* package */ final class UPointGetSmsCodeApiRequest extends BaseUPointApiRequest {
	public static final class Builder extends BaseUPointApiRequest.Builder<UPointGetSmsCodeApiRequest, UPointGetSmsCodeApiRequest.Builder> {
		private String mMsisdn;
		private String mOperator;
		private String mMcc;
		private String mMnc;
		private String mAmount;
		private String mItem;
		
		public Builder(Context pContext) {
			super(pContext);
		}
		
		public UPointGetSmsCodeApiRequest.Builder mcc(String pMcc) {
			this.mMcc = pMcc;
			return this;
		}

		public UPointGetSmsCodeApiRequest.Builder mnc(String pMnc) {
			this.mMnc = pMnc;
			return this;
		}

		public UPointGetSmsCodeApiRequest.Builder msisdn(String pMsisdn) {
			this.mMsisdn = pMsisdn;
			return this;
		}

		public UPointGetSmsCodeApiRequest.Builder operator(String pOperator) {
			this.mOperator = pOperator;
			return this;
		}

		public UPointGetSmsCodeApiRequest.Builder amount(String pAmount) {
			this.mAmount = pAmount;
			return this;
		}

		public UPointGetSmsCodeApiRequest.Builder item(String pItem) {
			this.mItem = pItem;
			return this;
		}
		
		@Override
		protected boolean onCheck() {
			// Runs after the base checks on service id, secret key and partner transaction id.
			// Each empty field throws and otherwise this returns true, so build() on this builder
			// never returns null.
			if (TextUtils.isEmpty(this.mMsisdn)) {
				throw new IllegalArgumentException(Resources.getString(MolR.string.upoint_msisdn_is_empty));
			}
			
			if (TextUtils.isEmpty(this.mOperator)) {
				throw new IllegalArgumentException(Resources.getString(MolR.string.upoint_operator_is_empty));
			}
			
			if (TextUtils.isEmpty(this.mAmount)) {
				throw new IllegalArgumentException(Resources.getString(MolR.string.upoint_amount_is_empty));
			}
			
			if (TextUtils.isEmpty(this.mItem)) {
				throw new IllegalArgumentException(Resources.getString(MolR.string.upoint_item_is_empty));
			}
			
			return true;
		}

		@Override
		protected UPointGetSmsCodeApiRequest doBuild(Context pContext) {
			UPointGetSmsCodeApiRequest getSmsCodeApiRequest = new UPointGetSmsCodeApiRequest(pContext);
			
			getSmsCodeApiRequest.mMsisdn	= this.mMsisdn;
			getSmsCodeApiRequest.mOperator	= this.mOperator;
			getSmsCodeApiRequest.mMcc		= this.mMcc;
			getSmsCodeApiRequest.mMnc		= this.mMnc;
			getSmsCodeApiRequest.mAmount	= this.mAmount;
			getSmsCodeApiRequest.mItem		= this.mItem;
			
			return getSmsCodeApiRequest;
		}
	}
	
	private static final String TAG = UPointGetSmsCodeApiRequest.class.getName();
	
	private String mMsisdn;
	private String mOperator;
	private String mMcc;
	private String mMnc;
	private String mAmount;
	private String mItem;
	
	public UPointGetSmsCodeApiRequest(Context context) {
		super(context, TAG);
	}
	
	@Override
	public void request() {
		if (UPointUtils.checkMobileNumberFormat(mMsisdn) == false) {
			this.updateError(CodeList.UPOINT_ERROR_MOBILE_NUMBER_IS_INVALID, Resources.getString(MolR.string.upoint_error_invalid_mobile_number));
			return;
		}
		
		// The SIM is read only when either code is missing. A pair supplied by the caller is kept,
		// even if it differs from the SIM.
		if (TextUtils.isEmpty(mMcc) == true || TextUtils.isEmpty(mMnc) == true) {
			String[] operator = Sdk.getSimOperator(this.getContext());
			
			if (operator == null) {
				this.updateError(CodeList.ERROR_SIMCARD_NOTFOUND, Resources.getString(MolR.string.upoint_error_simcard_not_found));
				return;
			}
			
			// Index 0 is used as the country code and index 1 as the network code. Both fields are
			// overwritten, even if one of them was supplied.
			mMcc = operator[0];
			mMnc = operator[1];
		}
		
		// Both codes must be numeric strings at this point, or parseInt throws
		// NumberFormatException out of request().
		int mcc = Integer.parseInt(mMcc);
		int mnc = Integer.parseInt(mMnc);
		
		if (Sdk.isSupportUPoint(mcc, mnc) == false) {
			this.updateError(CodeList.ERROR_CANNOT_CHARGING, Resources.getString(MolR.string.upoint_error_invalid_operator));
			return;
		}
		
		// For this network the operator given to the builder is replaced with a fixed name before
		// signing, so both the signature and the operator parameter carry that name.
		if (Sdk.isTelkomsel(mcc, mnc) == true) {
			mOperator = "TELKOMSEL";
		}
		
		super.request();
	}

	@Override
	protected IDataReader onInitialRequest(Context context) {
		// Drops the first character of the number and prefixes "62"; for example "0812345678"
		// becomes "62812345678".
		String msisdn = new StringBuilder()
							.append("62")
							.append(mMsisdn.substring(1))
							.toString();
		
		String act = "getcode";
		
		// The signature is the MD5 of act, amount, item, converted msisdn, operator, partner
		// transaction id, service id and secret key, joined with no separators in this order. The
		// secret key goes into the hash but not into the query.
		String sig = MD5Factory.md5(
								new StringBuilder()
									.append(act)
									.append(mAmount)
									.append(mItem)
									.append(msisdn)
									.append(mOperator)
									.append(mPartnerTransactionId)
									.append(mServiceId)
									.append(mSecretKey)
									.toString()
								);
		
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("act",				act);
		params.put("p_txid",			mPartnerTransactionId);
		params.put("msisdn",			msisdn);
		params.put("operator",			mOperator);
		params.put("amount",			mAmount);
		params.put("item",				mItem);
		params.put("service_id",		mServiceId);
		params.put("sig",				sig);
		
		String api = "https://sea-sdk.molthailand.com/sdk_server/init.php";
		
		// HttpUtils.getParam turns the table into the query string that is appended to the
		// endpoint. Hashtable keeps no insertion order, so the order of parameters in the URL may
		// vary.
		api = new StringBuilder()
						.append(api)
						.append(HttpUtils.getParam(params, false, true))
						.toString();
		
		Log.d(new StringBuilder()
						.append("api = ")
						.append(api)
						.toString());
		
		IConnection2 conn = new HttpURLGetConnection(context, api);
		
		IDataReaderOption option = new DataReaderOption(conn);
		return new JSONDataReader<>(option);
	}
}
