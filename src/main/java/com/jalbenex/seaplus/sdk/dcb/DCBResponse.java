/*
 * Extends the base response with operator and msisdn keys, which are injected after the parent
 * constructor has registered its seven keys.
 */
package com.jalbenex.seaplus.sdk.dcb;

import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

public class DCBResponse extends DCBApiResponse {

    private static final String OPERATOR = "operator";
    private static final String MSISDN = "msisdn";

    public DCBResponse() {
        injectKeys(OPERATOR, MSISDN);
    }

    public String getOperator() {
        return getString(OPERATOR);
    }

    public String getMsisdn() {
        return getString(MSISDN);
    }

    /**
     * Overridden so that new instances keep the extra keys.
     */
    @Override
    public DataHolder initDataHolder() {
        return new DCBResponse();
    }
}
