/*
 * The added keys sit beside the parent's seven. initDataHolder is overridden so new instances are
 * of this subclass and keep those keys.
 */
package com.jalbenex.seaplus.sdk.linepay;

import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

/**
 * Adds operator and msisdn keys to the LINEPayApiResponse base fields.
 */
public class LINEPayResponse extends LINEPayApiResponse {

    private static final String OPERATOR = "operator";
    private static final String MSISDN = "msisdn";

    /**
     * injectKeys runs after the parent constructor has already registered the base KEYS.
     */
    public LINEPayResponse() {
        injectKeys(OPERATOR, MSISDN);
    }

    public String getOperator() {
        return getString(OPERATOR);
    }

    public String getMsisdn() {
        return getString(MSISDN);
    }

    @Override
    public DataHolder initDataHolder() {
        return new LINEPayResponse();
    }
}
