/*
 * Holds the result of an SMS purchase as string fields under the root tag "result". The public key
 * constants match the JSON names that SmsBillingPurchaseRequest puts into its success object
 * (pTxId, userId, priceId, txId); "item" is read here but is not set there. initDataHolder returns
 * a new PSMSResponse, and getChildHolderByTag gives null for every tag, so there are no nested
 * holders.
 */
package com.jalbenex.seaplus.sdk.psms;

import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

public class PSMSResponse extends DataHolder {

	public static final String PARTNER_TRANSACTION_ID 			= "pTxId";
	public static final String TRANSACTION_ID 					= "txId";
	public static final String USER_ID 							= "userId";
	public static final String PRICE_ID 						= "priceId";
	public static final String ITEM 							= "item";

	private static final String[] KEYS							= { 
		PARTNER_TRANSACTION_ID,
		TRANSACTION_ID,
		USER_ID,
		PRICE_ID,
		ITEM,
	};

	public PSMSResponse () {
		super ("result", KEYS);
	}

	public String getPartnerTransactionId () {
		return getString (PARTNER_TRANSACTION_ID);
	}

	public String getTransactionId () {
		return getString (TRANSACTION_ID);
	}

	public String getUserId () {
		return getString (USER_ID);
	}

	public String getPriceId () {
		return getString (PRICE_ID);
	}

	public String getItem () {
		return getString (ITEM);
	}

	@Override
	public DataHolder initDataHolder () {
		return new PSMSResponse ();
	}

	@Override
	public IDataHolder getChildHolderByTag (String pTag) {
		return null;
	}
}
