/*
 * Builds the HTTP GET request that verifies a prepaid card. The nested Builder validates the
 * card-specific fields and copies every setting into a new request. onInitialRequest later turns
 * those settings into query parameters plus an MD5 signature and wraps the connection in a JSON
 * reader. Which card fields are sent depends on mPrepaidCard, and onCheck and onInitialRequest use
 * the same three-way split, so the two must be changed together.
 */
package com.jalbenex.seaplus.prepaidcard.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.MD5Factory;
import com.jalbenex.seaplus.base.sdk.Sdk;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.internet.httpurlconnection.HttpURLGetConnection;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.JSONDataReader;

import java.util.Hashtable;

final class PrepaidCardVerifyApiRequest extends BasePrepaidCardApiRequest {

    private static final String TAG = PrepaidCardVerifyApiRequest.class.getName();

    private String mPinNo;
    private String mCardNo;
    private String mSerialNo;
    private PrepaidCard mPrepaidCard;

    private String mBackUrl;
    private String mRefId;
    private String mMerchantId;
    private String mGameId;
    private String mCustomerId;
    private String mSecretKey;

    protected PrepaidCardVerifyApiRequest(Context pContext) {
        super(pContext, TAG);
    }

    @Override
    protected IDataReader onInitialRequest(Context pContext) {
        // The signature is the MD5 of merchant id, ref id and secret key joined with no separator;
        // for example merchant "M1", ref "R9" and key "K" hash the string "M1R9K". The secret key
        // itself is never put into the parameters, and a null field would be joined as the text
        // "null".
        String key = MD5Factory.md5(mMerchantId + mRefId + mSecretKey);

        Hashtable<String, String> parameters = new Hashtable<String, String>();
        parameters.put("r", "command/verify");
        parameters.put("merchantid", mMerchantId);
        parameters.put("mref_id", mRefId);
        parameters.put("gameid", mGameId);
        parameters.put("cus_id", mCustomerId);
        parameters.put("channel", mPrepaidCard.getCardParam());
        parameters.put("back_url", mBackUrl);
        parameters.put("signature", key);

        // Card fields depend on the card: ONETWOCALL_CARD sends only cardno, MOLPOINT_CARD sends
        // serial_no and pin_no, and every other card sends only pin_no.
        if (mPrepaidCard.equals(PrepaidCard.ONETWOCALL_CARD)) {
            parameters.put("cardno", mCardNo);
        } else if (mPrepaidCard.equals(PrepaidCard.MOLPOINT_CARD)) {
            parameters.put("serial_no", mSerialNo);
            parameters.put("pin_no", mPinNo);
        } else {
            parameters.put("pin_no", mPinNo);
        }

        final String api;

        // Sdk.isTest() selects the test endpoint instead of the live one; the parameters are the
        // same for both.
        if (Sdk.isTest()) {
            api = "https://payments.vendor.example/web-test/index.php";
        } else {
            api = "https://payments.vendor.example/web/index.php";
        }

        Log.d("api = " + api);
        // Only the parameter names are logged, not their values, so card numbers, pins and the
        // signature stay out of this log line.
        Log.d("params = " + parameters.keySet());

        HttpURLGetConnection httpURLConnection = new HttpURLGetConnection(pContext, api, parameters);
        // Passes 90000 as the connection timeout before the reader is built on top of the
        // connection.
        httpURLConnection.setTimeout(90000);
        IDataReaderOption option = new DataReaderOption(httpURLConnection);
        // The returned reader parses the connection's response as JSON.
        return new JSONDataReader(option);
    }

    public static final class Builder extends com.jalbenex.seaplus.prepaidcard.sdk.Builder<PrepaidCardVerifyApiRequest, Builder> {

        public Builder(Context pContext) {
            super(pContext);
        }

        @Override
        protected boolean onCheck() {
            // Mirrors the card split in onInitialRequest. mPrepaidCard must be set before this
            // runs, because equals is called on it. Each missing field throws with a localized
            // message, so the method never returns false.
            if (mPrepaidCard.equals(PrepaidCard.ONETWOCALL_CARD)) {
                if (TextUtils.isEmpty(mCardNo)) {
                    throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_card_no_is_empty));
                }
            } else if (mPrepaidCard.equals(PrepaidCard.MOLPOINT_CARD)) {
                if (TextUtils.isEmpty(mSerialNo)) {
                    throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_serial_no_is_empty));
                }
                if (TextUtils.isEmpty(mPinNo)) {
                    throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_pin_no_is_empty));
                }
            } else {
                if (TextUtils.isEmpty(mPinNo)) {
                    throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_pin_no_is_empty));
                }
            }

            return true;
        }

        @Override
        protected PrepaidCardVerifyApiRequest onBuild() {
            // Copies every builder value onto the new request. The fields are private but
            // reachable here because Builder is nested in the request class.
            PrepaidCardVerifyApiRequest prepaidCardVerifyApiRequest = new PrepaidCardVerifyApiRequest(mContext);
            prepaidCardVerifyApiRequest.mMerchantId = mMerchantId;
            prepaidCardVerifyApiRequest.mGameId = mGameId;
            prepaidCardVerifyApiRequest.mCustomerId = mCustomerId;
            prepaidCardVerifyApiRequest.mSecretKey = mSecretKey;

            prepaidCardVerifyApiRequest.mPrepaidCard = mPrepaidCard;

            prepaidCardVerifyApiRequest.mRefId = mRefId;
            prepaidCardVerifyApiRequest.mBackUrl = mBackUrl;
            prepaidCardVerifyApiRequest.mCardNo = mCardNo;
            prepaidCardVerifyApiRequest.mSerialNo = mSerialNo;
            prepaidCardVerifyApiRequest.mPinNo = mPinNo;
            // Language, error handler and callback are passed through setters rather than assigned
            // to fields directly.
            prepaidCardVerifyApiRequest.setLanguage(mLanguage);

            prepaidCardVerifyApiRequest.setErrorHandler(mErrorHandler);
            prepaidCardVerifyApiRequest.setMolApiCallback(mMolApiCallback);

            return prepaidCardVerifyApiRequest;
        }
    }
}
