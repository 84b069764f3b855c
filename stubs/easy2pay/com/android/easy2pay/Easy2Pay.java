/*
 * Stand-in for the Easy2Pay SMS billing SDK: a billing service, so this is a plain stand-in, not the
 * real service. It keeps what it was given and answers each purchase on the main thread: unpaid
 * (status 402, when the SMS waiting time is over) unless a test's own call to markPaid made that
 * partner transaction paid. The
 * user's and the operator's part (events, errors) is played by a test through sendEvent and
 * sendError. It is compiled with the library but not shipped in its jar.
 */
package com.android.easy2pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class Easy2Pay {

	public enum Language { EN, TH, MS, ID, VI }

	private static final Set<String> mPaid = new HashSet<String>();
	private static Easy2Pay mLastInstance;
	private static int mTransactionCount;

	public final String partnerId;
	public final String secretKey;
	public final int smsWaitingTime;
	public final boolean isFullScreen;
	public final String mcc;
	public final String mnc;
	public final Language language;
	public int resumeCount;
	public int pauseCount;

	private Easy2PayListener mListener;
	private String mPartnerTransactionId;
	private String mUserId;
	private String mTxId;

	public Easy2Pay(Context pContext, String pPartnerId, String pSecretKey, int pSmsWaitingTime, boolean pIsFullScreen,
			String pMcc, String pMnc, Language pLanguage) {
		partnerId = pPartnerId;
		secretKey = pSecretKey;
		smsWaitingTime = pSmsWaitingTime;
		isFullScreen = pIsFullScreen;
		mcc = pMcc;
		mnc = pMnc;
		language = pLanguage;
		mLastInstance = this;
	}

	/** A test's own call: the purchase with this partner transaction id is paid. */
	public static void markPaid(String pPartnerTransactionId) {
		mPaid.add(pPartnerTransactionId);
	}

	public static Easy2Pay getLastInstance() {
		return mLastInstance;
	}

	public void setEasy2PayListener(Easy2PayListener pListener) {
		mListener = pListener;
	}

	public void purchase(final String pPartnerTransactionId, final String pUserId, final String pPriceId) {
		mPartnerTransactionId = pPartnerTransactionId;
		mUserId = pUserId;
		mTxId = "E2P" + (++mTransactionCount);
		final boolean isPaid = mPaid.contains(pPartnerTransactionId);
		// A paid purchase is charged at once; an unpaid one is reported when the SMS waiting time is over.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isPaid) {
					mListener.onPurchaseResult(pPartnerTransactionId, pUserId, pPriceId, mTxId, 200, "Charged");
				} else {
					mListener.onPurchaseResult(pPartnerTransactionId, pUserId, pPriceId, mTxId, 402, "Not paid");
				}
			}
		}, isPaid ? 0 : smsWaitingTime * 1000L);
	}

	/** Plays the user or the operator: an event of the running purchase. */
	public void sendEvent(int pEventCode, String pDescription) {
		mListener.onEvent(mPartnerTransactionId, mUserId, mTxId, pEventCode, pDescription);
	}

	/** Plays the service: an error of the running purchase. */
	public void sendError(int pErrorCode, String pDescription) {
		mListener.onError(mPartnerTransactionId, mUserId, mTxId, pErrorCode, pDescription);
	}

	public void onActivityResume() {
		resumeCount++;
	}

	public void onActivityPause() {
		pauseCount++;
	}
}
