/*
 * Carries the transaction, partner transaction, user and price ids of a finished request. The
 * getters are the only public access. Its values are set only through the package-private Builder.
 */
package com.jalbenex.seaplus.sdk;

public final class ResultHolder {

    private String mTransactionId;
    private String mPartnerTransactionId;
    private String mUserId;
    private String mPriceId;

    public String getTransactionId() {
        return mTransactionId;
    }

    public String getPartnerTransactionId() {
        return mPartnerTransactionId;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getPriceId() {
        return mPriceId;
    }

    /**
     * Package-private, so only code in this package can fill a holder; any field left unset stays
     * null in the result.
     */
    static class Builder {

        private String mTransactionId;
        private String mPartnerTransactionId;
        private String mUserId;
        private String mPriceId;

        public Builder transactionId(String pTransactionId){
            this.mTransactionId = pTransactionId;
            return this;
        }

        public Builder partnerTransactionId(String pPartnerTransactionId){
            this.mPartnerTransactionId = pPartnerTransactionId;
            return this;
        }

        public Builder userId(String pUserId){
            this.mUserId = pUserId;
            return this;
        }

        public Builder priceId(String pPriceId){
            this.mPriceId = pPriceId;
            return this;
        }

        /**
         * Copies the builder's current values into a new holder, so calling setters after build
         * does not change holders that were already built.
         */
        public ResultHolder build(){
            ResultHolder resultHolder = new ResultHolder();
            resultHolder.mTransactionId = mTransactionId;
            resultHolder.mPartnerTransactionId = mPartnerTransactionId;
            resultHolder.mUserId = mUserId;
            resultHolder.mPriceId = mPriceId;
            return resultHolder;
        }
    }
}
