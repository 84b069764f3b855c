/*
 * Runs the user-facing prepaid card verification flow. If the Builder fixed no card type, a
 * selector dialog lists four card channels, stores the chosen card and then calls request() again.
 * Otherwise a PrepaidCardVerifyDialog is built for that card and shown. The Builder stores the
 * merchant and order settings in a PrepaidCardVerifyDialog.Builder, which the request keeps and
 * reuses. Dialog cancels and API outcomes are relayed through two listener fields into
 * updateUserCancel, updateSuccess and updateError, and the success and error hooks each show an
 * alert.
 */
package com.jalbenex.seaplus.prepaidcard.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.base.sdk.IMolRequest;
import com.jalbenex.seaplus.base.sdk.impl.MolApiCallback;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.MolRequest;
import com.jalbenex.seaplus.base.sdk.impl.MolSelectorDialog;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.dialog.ToolAlertDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PrepaidCardVerifyRequest extends MolRequest {

    /**
     * Null until the Builder's forCard or the selector sets it; while it is null, onRequest takes
     * the selector branch.
     */
    private PrepaidCard mPrepaidCard;
    /**
     * The same instance the Builder filled in, so the forCard call in onRequest changes that
     * builder.
     */
    private PrepaidCardVerifyDialog.Builder mPrepaidCardDialogBuilder;
    private Language mLanguage;

    public PrepaidCardVerifyRequest(Context pContext) {
        super(pContext);
    }

    @Override
    public PrepaidCardVerifyRequest onRequest(Context pContext) {
        if (mPrepaidCard == null) {
            // The list order must match the switch in onItemClick: indexes 0 to 3 map to these
            // four cards in this order, for example position 3 selects MOLPOINT_CARD.
            ArrayList<String> channelList = new ArrayList<String>();
            channelList.add(PrepaidCard.ONETWOCALL_CARD.getCardParam());
            channelList.add(PrepaidCard.DTACHAPPY_CARD.getCardParam());
            channelList.add(PrepaidCard.TRUEMONEY_CARD.getCardParam());

            channelList.add(PrepaidCard.MOLPOINT_CARD.getCardParam());

            MolSelectorDialog molSelectorDialog = new MolSelectorDialog(getContext(), channelList, new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Any position outside 0 to 3 leaves mPrepaidCard unchanged.
                    switch (position) {
                        case 0:
                            mPrepaidCard = PrepaidCard.ONETWOCALL_CARD;
                            break;
                        case 1:
                            mPrepaidCard = PrepaidCard.DTACHAPPY_CARD;
                            break;
                        case 2:
                            mPrepaidCard = PrepaidCard.TRUEMONEY_CARD;
                            break;
                        case 3:
                            mPrepaidCard = PrepaidCard.MOLPOINT_CARD;
                            break;
                    }

                    // Calls request() again now that a card is stored.
                    request();
                }
            });

            molSelectorDialog.setLanguage(getLanguage());
            // Cancelling either dialog reports a user cancel through mOnCancelListener.
            molSelectorDialog.setOnCancelListener(mOnCancelListener);
            molSelectorDialog.show();
        } else {

            // The callback routes the dialog's API result back through mMolApiCallback into this
            // request.
            PrepaidCardVerifyDialog dialog = mPrepaidCardDialogBuilder.forCard(mPrepaidCard)
                    .callback(mMolApiCallback)
                    .language(getLanguage())
                    .build();

            dialog.setOnCancelListener(mOnCancelListener);
            dialog.show();
        }


        return this;
    }

    @Override
    protected void onUpdateSuccess(JSONObject pJSONObject) {
        // Success shows a fixed localized message; the JSON result is not read here.
        ToolAlertDialog.alert(getContext(), Resources.getString(MolR.string.mol_api_success));
    }

    @Override
    protected void onUpdateError(int pErrorCode, String pError) {
        // getError builds the alert text from both the numeric code and the message.
        ToolAlertDialog.alert(getContext(), getError(pErrorCode, pError));
    }

    /**
     * Field initializers run when the object is constructed, so this listener and mMolApiCallback
     * are ready before onRequest uses them, even though they are declared below it.
     */
    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            updateUserCancel();
        }
    };

    /**
     * Forwards API results unchanged to updateSuccess and updateError.
     */
    private MolApiCallback mMolApiCallback = new MolApiCallback() {

        @Override
        public void onApiSuccess(JSONObject pResult) {
            updateSuccess(pResult);
        }

        @Override
        public void onApiError(int pErrorCode, String pError) {
            updateError(pErrorCode, pError);
        }
    };

    /**
     * Most setters write straight into the dialog builder created in the constructor. forCard also
     * keeps the card locally so that onBuild can hand it to the request.
     */
    public static final class Builder extends MolRequest.Builder<PrepaidCardVerifyRequest, Builder> {

        private PrepaidCard mPrepaidCard;
        private PrepaidCardVerifyDialog.Builder mPrepaidCardDialogBuilder;

        public Builder(Context pContext) {
            super(pContext);
            mPrepaidCardDialogBuilder = new PrepaidCardVerifyDialog.Builder(pContext);
        }

        public Builder merchantId(String pMerchantId) {
            mPrepaidCardDialogBuilder.merchantId(pMerchantId);
            return this;
        }

        public Builder gameId(String pGameId) {
            mPrepaidCardDialogBuilder.gameId(pGameId);
            return this;
        }

        public Builder customerId(String pCustomerId) {
            mPrepaidCardDialogBuilder.customerId(pCustomerId);
            return this;
        }

        public Builder secretKey(String pSecretKey) {
            mPrepaidCardDialogBuilder.secretKey(pSecretKey);
            return this;
        }

        public Builder forCard(PrepaidCard pPrepaidCard) {
            mPrepaidCard = pPrepaidCard;
            mPrepaidCardDialogBuilder.forCard(pPrepaidCard);
            return this;
        }

        public Builder refId(String pRefId) {
            mPrepaidCardDialogBuilder.refId(pRefId);
            return this;
        }

        public Builder backUrl(String pBackUrl) {
            mPrepaidCardDialogBuilder.backUrl(pBackUrl);
            return this;
        }

        @Override
        public Builder setOnRequestListener(IMolRequest.OnRequestListener pOnRequestListener) {
            return super.setOnRequestListener(pOnRequestListener);
        }

        @Override
        public Builder setErrorHandler(ErrorHandler pErrorHandler) {
            return super.setErrorHandler(pErrorHandler);
        }

        /**
         * Checks six settings in a fixed order and throws on the first empty one. The card is not
         * checked, since a missing card leads to the selector dialog. The method either returns
         * true or throws.
         */
        protected boolean check() {
            if (TextUtils.isEmpty(mPrepaidCardDialogBuilder.mMerchantId)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_merchant_id_is_empty));
            }
            if (TextUtils.isEmpty(mPrepaidCardDialogBuilder.mSecretKey)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_secret_key_is_empty));
            }
            if (TextUtils.isEmpty(mPrepaidCardDialogBuilder.mGameId)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_game_id_is_empty));
            }
            if (TextUtils.isEmpty(mPrepaidCardDialogBuilder.mCustomerId)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_customer_id_is_empty));
            }
            if (TextUtils.isEmpty(mPrepaidCardDialogBuilder.mRefId)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_ref_id_is_empty));
            }
            if (TextUtils.isEmpty(mPrepaidCardDialogBuilder.mBackUrl)) {
                throw new IllegalArgumentException(Resources.getString(MolR.string.prepaid_card_back_url_is_empty));
            }
            return true;
        }

        @Override
        protected PrepaidCardVerifyRequest onBuild(Context pContext) {
            // The new request receives this same dialog builder instance, so any setter called on
            // this Builder after build still affects that request.
            if (check()) {

                PrepaidCardVerifyRequest prepaidCardVerifyRequest = new PrepaidCardVerifyRequest(pContext);

                prepaidCardVerifyRequest.mPrepaidCard = mPrepaidCard;
                prepaidCardVerifyRequest.mPrepaidCardDialogBuilder = mPrepaidCardDialogBuilder;
                return prepaidCardVerifyRequest;
            }
            return null;
        }
    }
}
