/*
 * Holds a "response" record for LINE Pay with seven string fields: order id, transaction id,
 * channel, amount, currency, content name and user id. Each getter looks up its key through
 * getString. initDataHolder returns a new empty instance of this type. There are no nested
 * holders: getChildHolderByTag returns null for every tag.
 */
package com.jalbenex.seaplus.sdk.linepay;

import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;

public class LINEPayApiResponse extends DataHolder {

    private static final String ORDER_ID = "orderid";
    private static final String TRANSACTION_ID = "txid";
    private static final String CHANNEL = "channel";
    private static final String AMOUNT = "amount";
    private static final String CURRENCY = "currency";
    private static final String CONTENT_NAME = "for";
    private static final String USER_ID = "uid";

    /**
     * Passed to the parent constructor as the base key set; LINEPayResponse appends operator and
     * msisdn to it.
     */
    private static final String[] KEYS = new String[]{
            ORDER_ID,
            TRANSACTION_ID,
            CHANNEL,
            AMOUNT,
            CURRENCY,
            CONTENT_NAME,
            USER_ID,
    };

    public LINEPayApiResponse() {
        super("response", KEYS);
    }

    public String getOrderId() {
        return getString(ORDER_ID);
    }

    public String getTransactionId() {
        return getString(TRANSACTION_ID);
    }

    public String getChannel() {
        return getString(CHANNEL);
    }

    public String getAmount() {
        return getString(AMOUNT);
    }

    public String getCurrency() {
        return getString(CURRENCY);
    }

    /**
     * Reads the value stored under the key "for".
     */
    public String getContentName() {
        return getString(CONTENT_NAME);
    }

    public String getUserId() {
        return getString(USER_ID);
    }

    @Override
    public DataHolder initDataHolder() {
        return new LINEPayApiResponse();
    }

    /**
     * Returns null for any tag.
     */
    @Override
    public IDataHolder getChildHolderByTag(String tag) {
        return null;
    }

}
