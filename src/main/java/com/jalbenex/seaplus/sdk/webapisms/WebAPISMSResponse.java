/*
 * Extends the web API SMS reply with the "operator" and "msisdn" keys, which injectKeys adds after
 * the parent constructor has set its seven keys. initDataHolder is overridden so that new holders
 * keep the extra keys.
 */
package com.jalbenex.seaplus.sdk.webapisms;

import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

public class WebAPISMSResponse extends WebAPISMSApiResponse {

	private static final String OPERATOR						= "operator";
	private static final String MSISDN							= "msisdn";

	public WebAPISMSResponse () {
		super ();
		injectKeys (OPERATOR, MSISDN);
	}

	public String getOperator () {
		return getString (OPERATOR);
	}

	public String getMsisdn () {
		return getString (MSISDN);
	}

	@Override
	public DataHolder initDataHolder () {
		return new WebAPISMSResponse ();
	}
}
