/*
 * Holds a UPoint reply under the root tag "response", with four string fields whose getters read
 * the keys in KEYS through the inherited getString. The partner transaction id comes from
 * "p_txid", the transaction id from "trans_id" and the short code from "shortcode". initDataHolder
 * makes another UPointResponse, and no tag has a nested holder.
 */
package com.jalbenex.seaplus.sdk.upoint;

import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

public class UPointResponse extends DataHolder {

	private static final String PARTNER_TRANSACTION_ID 	= "p_txid";
	private static final String TRANSACTION_ID 			= "trans_id";
	private static final String SMS_CODE 				= "sms_code";
	private static final String SHORT_CODE 				= "shortcode";

	private static final String[] KEYS							= { 
		PARTNER_TRANSACTION_ID,
		TRANSACTION_ID,
		SMS_CODE,
		SHORT_CODE,
	};

	public UPointResponse () {
		super ("response", KEYS);
	}

	public String getPartnerTransactionId () {
		return getString (PARTNER_TRANSACTION_ID);
	}

	public String getTransactionId () {
		return getString (TRANSACTION_ID);
	}

	public String getSmsCode () {
		return getString (SMS_CODE);
	}

	public String getShortCode () {
		return getString (SHORT_CODE);
	}

	@Override
	public DataHolder initDataHolder () {
		return new UPointResponse ();
	}

	@Override
	public IDataHolder getChildHolderByTag (String pTag) {

		return null;
	}

}
