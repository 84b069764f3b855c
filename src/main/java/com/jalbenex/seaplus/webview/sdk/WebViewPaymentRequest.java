/*
 * Runs one payment attempt in a web-view dialog. The builder validates its fields and copies them
 * into a request, and onRequest assembles signed query parameters and opens a dialog whose web
 * view loads the signed URL. The dialog's presenter sends page commands back to handlerCommand,
 * where a Close command dismisses the dialog and a purchase result becomes a success JSON through
 * updateSuccess. Cancelling the dialog reports a user cancel, and stopRequest dismisses it from
 * outside.
 */
package com.jalbenex.seaplus.webview.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.Currency;
import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.IMolRequest;
import com.jalbenex.seaplus.base.sdk.IMolWebView;
import com.jalbenex.seaplus.base.sdk.MD5Factory;
import com.jalbenex.seaplus.base.sdk.impl.BaseMolWebViewPresenter;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.MolRequest;
import com.jalbenex.seaplus.base.sdk.impl.MolWebView;
import com.jalbenex.seaplus.base.sdk.impl.MolWebViewDialog;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.utils.HttpUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class WebViewPaymentRequest extends MolRequest {

    private static final String FOR = "for";
    private static final String PRICE = "price";
    private static final String CHANNEL = "channel";
    private static final String SERVICE_ID = "sid";
    private static final String ORDER_ID = "orderid";
    private static final String USER_ID = "uid";
    private static final String VERSION = "v";
    private static final String SIGNATURE = "sig";
    /**
     * Only these keys feed the signature; SIGNATURE is left out because it is added after hashing.
     */
    private static final String[] KEYS = {FOR, PRICE, CHANNEL, SERVICE_ID, ORDER_ID, USER_ID, VERSION};

    protected String mServiceId;
    protected String mSecretKey;
    protected String mContent;
    protected String mPrice;
    protected String mUserId;
    protected String mOrderId;
    protected String mVersion;
    private Channel mChannel;
    private Currency mCurrency;

    private MolWebViewDialog mMolWebViewDialog;

    /**
     * Plain lexicographic String order; with the keys above it yields channel, for, orderid,
     * price, sid, uid, v.
     */
    private Comparator<String> mComparator = new Comparator<String>() {
        @Override
        public int compare(String o1, String o2) {
            return o1.compareTo(o2);
        }
    };

    protected WebViewPaymentRequest(Context pContext) {
        super(pContext);
    }

    @Override
    public WebViewPaymentRequest onRequest(Context pContext) {
        // Without a network the request fails at once with NO_INTERNET_CONNECTION and no dialog is
        // shown.
        if (!HttpUtils.isHasNetworkConnection(pContext)) {
            updateError(CodeList.NO_INTERNET_CONNECTION, Resources.getString(MolR.string.mol_api_error_no_internet_connection));
            return this;
        }

        Hashtable<String, String> params = new Hashtable<String, String>();
        // Content and price are optional here because cash-card channels skip those checks in the
        // builder, and Hashtable rejects null values, so they are added only when non-empty.
        if (!TextUtils.isEmpty(mContent)) {
            params.put(FOR, mContent);
        }
        if (!TextUtils.isEmpty(mPrice)) {
            // The amount is sent with the currency text appended, e.g. "10" with currency "X"
            // gives "10X"; the success JSON later reports the two separately.
            String price = mPrice + mCurrency.getCurrency();
            params.put(PRICE, price);
        }
        params.put(CHANNEL, mChannel.getChannel());
        // The builder checked the service, order and user ids as non-empty and fixes the version,
        // so these puts receive values.
        params.put(SERVICE_ID, mServiceId);
        params.put(ORDER_ID, mOrderId);
        params.put(USER_ID, mUserId);
        params.put(VERSION, mVersion);

        // signature: md5 of the values in sorted key order followed by the secret key
        List<String> keys = Arrays.asList(KEYS);
        // Arrays.asList writes through to the static KEYS array, so this sorts KEYS in place; the
        // order is the same on every call, so the signature does not change.
        Collections.sort(keys, mComparator);
        StringBuilder stringBuilder = new StringBuilder();
        for (String key : keys) {
            String value = params.get(key);
            // Empty or absent values add nothing: with channel c, for f, orderid o, price p, sid
            // s, uid u and v 2 the signed text is cfopsu2 followed by the secret key, and without
            // a for value it is copsu2.
            if (!TextUtils.isEmpty(value))
                stringBuilder.append(value);
        }
        String signature = MD5Factory.md5(stringBuilder.toString() + mSecretKey);
        params.put(SIGNATURE, signature);

        // Same address as IApiList.UPOINT_GET_SMS_CODE_API but written inline, so editing the
        // constant does not change this request.
        String api = "https://sdk.payment.example/sdk_server/init.php" + HttpUtils.getParam(params, false, true);
        Log.d("api = " + api);

        // Each call builds a new web view, presenter and dialog and replaces mMolWebViewDialog, so
        // stopRequest reaches only the most recent dialog.
        MolWebView molWebView = new MolWebView(pContext);
        mMolWebViewDialog = new MolWebViewDialog(pContext, molWebView);
        molWebView.setMolWebViewPresenter(new MyWebViewPresenter(api, molWebView));
        mMolWebViewDialog.setLanguage(getLanguage());
        mMolWebViewDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface pDialogInterface) {
                updateUserCancel();
            }
        });
        mMolWebViewDialog.show();

        return this;
    }

    public void stopRequest() {
        if (mMolWebViewDialog != null)
            mMolWebViewDialog.dismiss(false);
    }

    /**
     * Hook for subclasses to take a command before the default handling; returning true stops
     * handlerCommand from looking at it, and the dialog is passed so an override can dismiss it.
     */
    protected boolean onHandlerCommand(BaseMolWebViewPresenter.CommandHolder pCommandHolder, MolWebViewDialog pMolWebViewDialog) {
        return false;
    }

    /**
     * Builds the success payload from the stored order data plus the transaction id, adding amount
     * and currency only when a price was given. If JSON building throws, the stack trace is
     * printed and no success is reported.
     */
    protected void updateSuccess(String pTxId, String pPriceId) {
        JSONObject data = new JSONObject();
        try {
            data.put("orderid", mOrderId);
            data.put("txid", pTxId);
            data.put("channel", mChannel.getChannel());
            data.put("uid", mUserId);
            if (!TextUtils.isEmpty(mContent))
                data.put("for", mContent);
            if (!TextUtils.isEmpty(pPriceId)) {
                data.put("amount", pPriceId);
                data.put("currency", mCurrency.getCurrency());
            }
            updateSuccess(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the command was consumed here and false otherwise, which is passed back to
     * the presenter. Every Close command is consumed, whatever its return event.
     */
    private boolean handlerCommand(BaseMolWebViewPresenter.CommandHolder pCommandHolder) {
        if (onHandlerCommand(pCommandHolder, mMolWebViewDialog))
            return true;
        switch (pCommandHolder.getCommand()) {
            case Close:
                switch (pCommandHolder.getReturnEvent()) {
                    case OnPurchaseResult:
                        mMolWebViewDialog.dismiss(false);
                        // Reports success with the stored price, not the currency-suffixed value
                        // sent in the URL.
                        updateSuccess(pCommandHolder.getTxId(), mPrice);
                        break;
                    case OnEvent:
                        // OnEvent is the only return event that dismisses with true.
                        mMolWebViewDialog.dismiss(true);
                        break;
                    default:
                        mMolWebViewDialog.dismiss(false);
                        break;
                }
                return true;
            default:
                break;
        }
        return false;
    }


    /**
     * Inner class so it can reach the outer request's dialog and handlers; it only forwards each
     * command to handlerCommand.
     */
    private class MyWebViewPresenter extends BaseMolWebViewPresenter {

        public MyWebViewPresenter(String pUrl, IMolWebView pMolWebView) {
            super(pUrl, pMolWebView);
        }

        @Override
        protected boolean onHandlerCommand(CommandHolder pCommandHolder) {
            return WebViewPaymentRequest.this.handlerCommand(pCommandHolder);
        }
    }

    /**
     * G is the concrete builder type, so each setter returns it through an unchecked cast and
     * chained calls keep the subclass type.
     */
    protected static class Builder<T extends WebViewPaymentRequest, G extends Builder> extends MolRequest.Builder {

        private String mServiceId;
        private String mSecretKey;
        private String mContent;
        private String mPrice;
        private String mUserId;
        private String mOrderId;
        private Currency mCurrency;
        private Channel mChannel;

        public Builder(Context pContext, Channel pChannel) {
            super(pContext);
            channel(pChannel);
        }

        /**
         * Protected; WebViewRequest.setChannel calls it to switch the channel on an existing
         * builder.
         */
        protected G channel(Channel pChannel) {
            mChannel = pChannel;
            return (G) this;
        }

        public G serviceId(String pServiceId) {
            mServiceId = pServiceId;
            return (G) this;
        }

        public G secretKey(String pSecretKey) {
            mSecretKey = pSecretKey;
            return (G) this;
        }

        public G content(String pContent) {
            mContent = pContent;
            return (G) this;
        }

        public G price(String pPrice, Currency pCurrency) {
            mPrice = pPrice;
            mCurrency = pCurrency;
            return (G) this;
        }

        public G userId(String pUserId) {
            mUserId = pUserId;
            return (G) this;
        }

        public G orderId(String pOrderId) {
            mOrderId = pOrderId;
            return (G) this;
        }

        @Override
        public G setErrorHandler(ErrorHandler pErrorHandler) {
            return (G) super.setErrorHandler(pErrorHandler);
        }

        @Override
        public G setOnRequestListener(IMolRequest.OnRequestListener pOnRequestListener) {
            return (G) super.setOnRequestListener(pOnRequestListener);
        }

        /**
         * Subclass hook that runs after the required-field checks; returning false makes onBuild
         * return null instead of throwing.
         */
        protected boolean onCheck() {
            return true;
        }

        /**
         * Missing data throws IllegalArgumentException with a localized message. Fields are
         * checked in this order: service id, secret key, channel, order id, then content and price
         * unless the channel is a cash card, then user id. Only onCheck can make the result false.
         */
        private boolean check() {
            if (TextUtils.isEmpty(mServiceId)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.webview_service_id_is_empty));
            }
            if (TextUtils.isEmpty(mSecretKey)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.webview_secret_key_is_empty));
            }
            if (mChannel == null) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.webview_channel_is_empty));
            }
            if (TextUtils.isEmpty(mOrderId)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.webview_order_id_is_empty));
            }
            if (!mChannel.isCashCard()) {
                if (TextUtils.isEmpty(mContent)) {
                    throw new IllegalArgumentException(Resources.getString(MolR.string.webview_content_is_empty));
                }
                if (TextUtils.isEmpty(mPrice) || mCurrency == null) {
                    throw new IllegalArgumentException(Resources.getString(MolR.string.webview_price_is_empty));
                }
            }
            if (TextUtils.isEmpty(mUserId)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.webview_user_id_is_empty));
            }
            return onCheck();
        }

        /**
         * Factory hook so subclasses get their own request type while onBuild still copies the
         * fields.
         */
        protected WebViewPaymentRequest doBuild(Context pContext) {
            return new WebViewPaymentRequest(pContext);
        }

        @Override
        protected MolRequest onBuild(Context pContext) {
            if (!check())
                return null;
            WebViewPaymentRequest webViewPaymentRequest = doBuild(pContext);
            webViewPaymentRequest.mServiceId = mServiceId;
            webViewPaymentRequest.mSecretKey = mSecretKey;
            webViewPaymentRequest.mContent = mContent;
            webViewPaymentRequest.mPrice = mPrice;
            webViewPaymentRequest.mUserId = mUserId;
            webViewPaymentRequest.mOrderId = mOrderId;
            webViewPaymentRequest.mCurrency = mCurrency;
            webViewPaymentRequest.mChannel = mChannel;
            // The protocol version is fixed here and cannot be set through the builder.
            webViewPaymentRequest.mVersion = "2";
            return webViewPaymentRequest;
        }
    }

}
