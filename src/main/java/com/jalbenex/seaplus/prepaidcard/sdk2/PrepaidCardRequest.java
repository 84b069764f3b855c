/*
 * Builds a payment request for a prepaid card that is shown in a web view. If the builder was
 * given no card, onRequest opens a selector dialog listing the channel names of the cards in
 * CARD_LIST. Picking an entry stores that card and calls the parent's request() again. Cancelling
 * the dialog reports a user cancel. Once a card is set, its channel replaces the one passed to the
 * builder and the parent's onRequest takes over.
 */
package com.jalbenex.seaplus.prepaidcard.sdk2;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.impl.MolSelectorDialog;
import com.jalbenex.seaplus.webview.sdk.Channel;
import com.jalbenex.seaplus.webview.sdk.WebViewRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PrepaidCardRequest extends WebViewRequest {


    /**
     * Handed to the parent builder because its constructor requires a channel; onRequest
     * overwrites it with setChannel before the parent's onRequest runs.
     */
    private static final Channel FAKE_CHANNEL = Channel.createCashCardChannel("fake", "fake");

    /**
     * The order matters: the dialog rows are built in this order, and a clicked row's position is
     * used as an index back into this list.
     */
    private static List<PrepaidCard> CARD_LIST = Arrays.asList(PrepaidCard.ONETWOCALL_CARD
            , PrepaidCard.TRUEMONEY_CARD
            , PrepaidCard.DTACHAPPY_CARD
            , PrepaidCard.MOLPOINTS_CARD);

    public static final class Builder extends WebViewRequest.Builder<PrepaidCardRequest, Builder> {


        private PrepaidCard mPrepaidCard;

        public Builder(Context pContext) {
            super(pContext, FAKE_CHANNEL);
        }

        /**
         * Passing null, or never calling this, leaves the card unset, so onRequest shows the
         * selector dialog instead.
         */
        public Builder forCard(PrepaidCard pPrepaidCard) {
            mPrepaidCard = pPrepaidCard;
            return this;
        }

        @Override
        protected PrepaidCardRequest doBuild(Context pContext) {
            // The card chosen on the builder is copied into the new request, because the request's
            // constructor takes only a context.
            PrepaidCardRequest prepaidCardRequest = new PrepaidCardRequest(pContext);
            prepaidCardRequest.mPrepaidCard = mPrepaidCard;
            return prepaidCardRequest;
        }
    }

    private PrepaidCard mPrepaidCard;

    private PrepaidCardRequest(Context pContext) {
        super(pContext);
    }


    @Override
    public PrepaidCardRequest onRequest(Context pContext) {
        // With no card there is nothing to charge yet, so this branch returns without calling the
        // parent's onRequest.
        if (mPrepaidCard == null) {
            ArrayList<String> channelList = new ArrayList<>();
            for (PrepaidCard prepaidCard : CARD_LIST) {
                Log.d("Add channel" + prepaidCard.getChannel().getChannel());
                channelList.add(prepaidCard.getChannel().getChannel());
            }
            // Row position equals the index into CARD_LIST because channelList was filled in that
            // list's order; for example, row 1 maps to TRUEMONEY_CARD.
            MolSelectorDialog molSelectorDialog = new MolSelectorDialog(getContext(), channelList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    mPrepaidCard = CARD_LIST.get(position);
                    // Runs only after mPrepaidCard is set, so the next onRequest pass takes the
                    // else branch.
                    PrepaidCardRequest.super.request();
                }
            });
            molSelectorDialog.setLanguage(getLanguage());
            // Dismissing the dialog without a choice is reported as a user cancel rather than an
            // error.
            molSelectorDialog.setOnCancelListener(mOnCancelListener);
            molSelectorDialog.show();
            return this;
        } else {
            setChannel(mPrepaidCard.getChannel());
        }
        // The cast relies on the parent's onRequest returning this same request.
        return (PrepaidCardRequest) super.onRequest(pContext);
    }


    private DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            updateUserCancel();
        }
    };
}
