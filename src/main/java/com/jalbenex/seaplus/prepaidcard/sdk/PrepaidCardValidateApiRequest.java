/*
 * Sends a check command for a merchant reference. onInitialRequest signs merchant id, ref id and
 * secret key, targets the test or live endpoint depending on Sdk.isTest(), and returns a JSON
 * reader over that connection. The base class then reads reason_code from it for status and
 * description. The nested Builder requires the three values, throws on the first empty one, and
 * copies them into a new request.
 */
package com.jalbenex.seaplus.prepaidcard.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.MD5Factory;
import com.jalbenex.seaplus.base.sdk.Sdk;
import com.jalbenex.seaplus.base.sdk.impl.MolApiRequest;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.IConnection2;
import com.jalbenex.seaplus.tool.connection.internet.httpurlconnection.HttpURLGetConnection;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.JSONDataReader;

import java.util.Hashtable;

public final class PrepaidCardValidateApiRequest extends BasePrepaidCardApiRequest {
    private static final String TAG = PrepaidCardValidateApiRequest.class.getName();

    private String mMerchantId;
    private String mSecretKey;
    private String mRefId;

    public PrepaidCardValidateApiRequest(final Context context) {
        // The class name doubles as the source string passed to the base request.
        super(context, TAG);
    }

    @Override
    protected IDataReader onInitialRequest(final Context context) {
        // MD5 of merchant id, ref id and secret key joined in that order with no separator.
        // Example: "M1", "R9" and "K" hash the string "M1R9K", so changing the order changes the
        // signature.
        final String signature = MD5Factory.md5(mMerchantId + mRefId + mSecretKey);
        final Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("r", "command/check");
        // Hashtable rejects null values with a NullPointerException; the Builder's check keeps
        // these three fields non-empty before a request exists.
        params.put("merchantid", mMerchantId);
        params.put("mref_id", mRefId);
        // The secret key goes out only inside this hash, never as a parameter of its own.
        params.put("signature", signature);

        String api = null;
        if (Sdk.isTest()) {
            api = "https://payment.gateway.example/web-test/index.php";
        } else {
            api = "https://payment.gateway.example/web/index.php";
        }

        Log.d("api = " + api);
        // Only the parameter names are logged, not their values.
        Log.d("params = " + params.keySet());

        // Connection, options and JSON reader are chained so the base class reads the response
        // through the returned reader.
        final IConnection2 iConnection2 = new HttpURLGetConnection(context, api, params);
        final IDataReaderOption iDataReaderOption = new DataReaderOption(iConnection2);
        return new JSONDataReader(iDataReaderOption);
    }

    /**
     * A separate builder from the package Builder that needs only merchant id, secret key and ref
     * id.
     */
    public static class Builder extends MolApiRequest.Builder<Builder> {
        private String mMerchantId;
        private String mSecretKey;
        private String mRefId;

        public Builder(Context pContext) {
            super(pContext);
        }

        public Builder merchantId(final String pMerchantId) {
            mMerchantId = pMerchantId;
            return this;
        }

        public Builder secretKey(final String pSecretKey) {
            mSecretKey = pSecretKey;
            return this;
        }

        public Builder refId(final String pRefId) {
            mRefId = pRefId;
            return this;
        }

        /**
         * check() either throws or returns true, so in practice this returns a new request with
         * the three fields copied in.
         */
        @Override
        protected MolApiRequest onBuild(final Context pContext) {
            if (check()) {
                final PrepaidCardValidateApiRequest prepaidCardValidateApiRequest = new PrepaidCardValidateApiRequest(pContext);
                prepaidCardValidateApiRequest.mMerchantId = mMerchantId;
                prepaidCardValidateApiRequest.mSecretKey = mSecretKey;
                prepaidCardValidateApiRequest.mRefId = mRefId;
                return prepaidCardValidateApiRequest;
            }

            return null;
        }

        /**
         * Uses the same localized messages as the package Builder, in the order merchant id,
         * secret key, ref id; only the first empty field is reported.
         */
        private boolean check() {
            if (TextUtils.isEmpty(mMerchantId)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_merchant_id_is_empty));
            } else if (TextUtils.isEmpty(mSecretKey)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_secret_key_is_empty));
            } else if (TextUtils.isEmpty(mRefId)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_ref_id_is_empty));
            }

            return true;
        }
    }
}
