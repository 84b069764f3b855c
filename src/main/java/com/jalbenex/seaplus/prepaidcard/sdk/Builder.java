/*
 * Generic fluent builder for prepaid card requests. Setters store payment fields and return the
 * concrete builder type G, and build() validates before handing creation to onBuild. check()
 * throws IllegalArgumentException with a localized message for the first missing required field,
 * in a fixed order, and subclasses add rules through onCheck. Fields are protected so a subclass's
 * onBuild can copy them into the object it creates.
 */
package com.jalbenex.seaplus.prepaidcard.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.base.sdk.impl.MolApiCallback;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

/**
 * T is the type build() returns; G is the subclass itself, so chained setters keep its type.
 */
abstract class Builder<T, G extends Builder> {
    protected Context mContext;
    protected PrepaidCard mPrepaidCard;
    protected String mMerchantId;
    protected String mGameId;
    protected String mCustomerId;
    protected String mSecretKey;
    protected String mRefId;
    protected String mBackUrl;
    protected String mCardNo;
    protected String mSerialNo;
    protected String mPinNo;
    protected Language mLanguage;
    protected ErrorHandler mErrorHandler;
    protected MolApiCallback mMolApiCallback;

    public Builder(Context pContext) {
        mContext = pContext;
    }

    public G merchantId(String pMerchantId) {
        mMerchantId = pMerchantId;
        return (G) this;
    }

    public G gameId(String pGameId) {
        mGameId = pGameId;
        return (G) this;
    }

    public G customerId(String pCustomerId) {
        mCustomerId = pCustomerId;
        return (G) this;
    }

    public G secretKey(String pSecretKey) {
        mSecretKey = pSecretKey;
        return (G) this;
    }

    public G forCard(PrepaidCard pPrepaidCard) {
        mPrepaidCard = pPrepaidCard;
        return (G) this;
    }

    public G refId(String pRefId) {
        mRefId = pRefId;
        return (G) this;
    }

    public G backUrl(String pBackUrl) {
        mBackUrl = pBackUrl;
        return (G) this;
    }

    public G cardNo(String pCardNo) {
        mCardNo = pCardNo;
        return (G) this;
    }

    public G serialNo(String pSerialNo) {
        mSerialNo = pSerialNo;
        return (G) this;
    }

    public G pinNo(String pPinNo) {
        mPinNo = pPinNo;
        return (G) this;
    }

    public G language(Language pLanguage) {
        mLanguage = pLanguage;
        return (G) this;
    }

    public G callback(MolApiCallback pMolApiCallback) {
        mMolApiCallback = pMolApiCallback;
        return (G) this;
    }

    public G setErrorHandler(ErrorHandler pErrorHandler) {
        mErrorHandler = pErrorHandler;
        return (G) this;
    }

    /**
     * Extra validation for subclasses, run only after every base check passes; returning false
     * makes build() return null instead of throwing.
     */
    protected boolean onCheck() {
        return true;
    }

    /**
     * The order decides the message: merchant id, secret key, game id, customer id, card, ref id,
     * back URL. Example: with both merchant id and secret key empty, only the merchant id message
     * is thrown. Card number, serial, PIN, language, callback and error handler are not checked
     * here.
     */
    protected boolean check() {
        if (TextUtils.isEmpty(mMerchantId)) {
            throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_merchant_id_is_empty));
        } else if (TextUtils.isEmpty(mSecretKey)) {
            throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_secret_key_is_empty));
        } else if (TextUtils.isEmpty(mGameId)) {
            throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_game_id_is_empty));
        } else if (TextUtils.isEmpty(mCustomerId)) {
            throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_customer_id_is_empty));
        } else if (mPrepaidCard == null) {
            throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_unknown_prepaid_card));
        } else if (TextUtils.isEmpty(mRefId)) {
            throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_ref_id_is_empty));
        } else if (TextUtils.isEmpty(mBackUrl)) {
            throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_back_url_is_empty));
        }

        return onCheck();
    }

    protected abstract T onBuild();

    /**
     * Returns null only when onCheck returns false; missing required fields throw instead, so
     * callers must handle both outcomes.
     */
    public T build() {
        if (!check()) {
            return null;
        }

        return onBuild();
    }
}
