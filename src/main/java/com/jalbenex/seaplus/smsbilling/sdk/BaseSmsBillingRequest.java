/*
 * Shared base for SMS billing requests: the nested generic Builder collects the partner id, secret
 * key, user id and partner transaction id, checks them and copies them onto the request it builds.
 * onBuild runs check first, then the subclass's doBuild, then sets the four common fields on the
 * result. doBuild therefore need not set these fields, and any value it puts there is overwritten.
 * G is the concrete builder type, which lets the shared setters return it for chained calls.
 */
package com.jalbenex.seaplus.smsbilling.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.MolRequest;
import com.jalbenex.seaplus.base.sdk.impl.Resources;

abstract class BaseSmsBillingRequest extends MolRequest {

	protected String mPartnerId;
	protected String mSecretKey;
	protected String mUserId;
	protected String mPartnerTransactionId;

	protected static abstract class Builder<T extends BaseSmsBillingRequest, G extends Builder> extends MolRequest.Builder<T, G> {

		protected String mPartnerId;
		protected String mSecretKey;
		protected String mUserId;
		protected String mPartnerTransactionId;

		public Builder (Context pContext) {
			super (pContext);
		}

		@SuppressWarnings ("unchecked")
		public G partnerId (String pPartnerId) {
			mPartnerId = pPartnerId;
			return (G) this;
		}

		@SuppressWarnings ("unchecked")
		public G secretKey (String pSecretKey) {
			mSecretKey = pSecretKey;
			return (G) this;
		}

		@SuppressWarnings ("unchecked")
		public G userId (String pUserId) {
			mUserId = pUserId;
			return (G) this;
		}

		@SuppressWarnings ("unchecked")
		public G partnerTransactionId (String pPartnerTransactionId) {
			mPartnerTransactionId = pPartnerTransactionId;
			return (G) this;
		}

		protected boolean onCheck () {

			return true;
		}

		/**
		 * A null or empty field throws IllegalArgumentException, checked in the order partner id,
		 * secret key, user id, partner transaction id, so the first empty one decides the message.
		 * Only the subclass onCheck hook can make this method return false.
		 */
		protected boolean check () {

			if (TextUtils.isEmpty (mPartnerId)) {
				throw new IllegalArgumentException (Resources.getString (MolR.string.sms_billing_partner_id_is_empty));
			}

			if (TextUtils.isEmpty (mSecretKey)) {
				throw new IllegalArgumentException (Resources.getString (MolR.string.sms_billing_secret_key_is_empty));
			}

			if (TextUtils.isEmpty (mUserId)) {
				throw new IllegalArgumentException (Resources.getString (MolR.string.sms_billing_user_id_is_empty));
			}

			if (TextUtils.isEmpty (mPartnerTransactionId)) {
				throw new IllegalArgumentException (Resources.getString (MolR.string.sms_billing_partner_transaction_id_is_empty));
			}

			if (!onCheck ()) {
				return false;
			}

			return true;
		}

		protected abstract T doBuild (Context pContext);

		@Override
		protected T onBuild (Context pContext) {

			// A false check yields a null request instead of an exception.
			if (!check ()) return null;

			T baseRequest = doBuild (pContext);

			baseRequest.mPartnerId = mPartnerId;
			baseRequest.mSecretKey = mSecretKey;
			baseRequest.mUserId = mUserId;
			baseRequest.mPartnerTransactionId = mPartnerTransactionId;

			return baseRequest;
		}
	}

	public BaseSmsBillingRequest (Context pContext) {
		super (pContext);
	}
}
