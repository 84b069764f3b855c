/*
 * Package-private base holder for a web API SMS reply under the root tag "response", with seven
 * string fields that are read by key through the inherited getString. The content name is stored
 * under the key "for" and the user id under "uid". WebAPISMSResponse extends this class with two
 * more keys and overrides initDataHolder, so the initDataHolder here builds only the base type.
 */
package com.jalbenex.seaplus.sdk.webapisms;

import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

class WebAPISMSApiResponse extends DataHolder {

	private static final String ORDER_ID						= "orderid";
	private static final String TRANSACTION_ID					= "txid";
	private static final String CHANNEL							= "channel";
	private static final String AMOUNT							= "amount";
	private static final String CURRENCY						= "currency";
	private static final String CONTENT_NAME					= "for";
	private static final String USER_ID							= "uid";

	private static final String[] KEYS	= { 
		ORDER_ID,
		TRANSACTION_ID,
		CHANNEL,
		AMOUNT,
		CURRENCY,
		CONTENT_NAME,
		USER_ID,
	};

	public WebAPISMSApiResponse () {
		super ("response", KEYS);
	}

	public String getOrderId () {
		return getString (ORDER_ID);
	}

	public String getTransactionId () {
		return getString (TRANSACTION_ID);
	}

	public String getChannel () {
		return getString (CHANNEL);
	}

	public String getAmount () {
		return getString (AMOUNT);
	}

	public String getCurrency () {
		return getString (CURRENCY);
	}

	public String getContentName () {
		return getString (CONTENT_NAME);
	}

	public String getUserId () {
		return getString (USER_ID);
	}

	@Override
	public DataHolder initDataHolder () {
		return new WebAPISMSApiResponse ();
	}

	@Override
	public IDataHolder getChildHolderByTag (String pTag) {
		// No nested holders: every tag gives null.
		return null;
	}
}
