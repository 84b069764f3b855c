/*
 * Adds operator and msisdn keys on top of the parent's seven. initDataHolder is overridden so new
 * instances are this subclass.
 */
package com.jalbenex.seaplus.sdk.mpay;

import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

public class MPayResponse extends MPayApiResponse {

    private static final String OPERATOR = "operator";
    private static final String MSISDN = "msisdn";

    /**
     * Runs after the parent constructor, so both extra keys are appended to the base set.
     */
    public MPayResponse() {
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
        return new MPayResponse();
    }
}
