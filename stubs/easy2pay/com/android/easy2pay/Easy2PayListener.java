/*
 * Stand-in for the Easy2Pay SDK's listener (outside code that no registry serves), written from
 * how SmsBillingPurchaseRequest calls it. It is compiled with the library but not shipped in its jar.
 */
package com.android.easy2pay;

public interface Easy2PayListener {

	void onEvent(String pTxId, String userId, String txId, int pEventCode, String pEventDescription);

	void onError(String pTxId, String userId, String txId, int pErrorCode, String pErrorDescription);

	void onPurchaseResult(String pPartnerTransactionId, String pUserId, String pPriceId, String pTxId, int pStatusCode, String pStatusDetail);
}
