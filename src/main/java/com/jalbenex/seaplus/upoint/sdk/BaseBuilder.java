/*
 * Holds the settings shared by every UPoint builder and validates them before construction. Each
 * setter stores a value and returns the builder cast to its own subtype G, so chained calls keep
 * the subclass's extra setters available. build() runs check(), which rejects an empty service id,
 * secret key or partner transaction id in that order and then defers to the subclass's onCheck().
 * Only after that does onBuild() create the object.
 */
package com.jalbenex.seaplus.upoint.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

/* package */ abstract class BaseBuilder<T, G extends BaseBuilder> {
		private Context mContext;
		protected ErrorHandler mErrorHandler;
		protected String mServiceId;
		protected String mSecretKey;
		protected String mPartnerTransactionId;
		protected Language mLanguage;
		
		public BaseBuilder(Context pContext) {
			this.mContext = pContext;
		}
		
		protected Context getContext() {
			return this.mContext;
		}
		
		@SuppressWarnings("unchecked")
		public G serviceId(String pServiceId) {
			this.mServiceId = pServiceId;
			return (G) this;
		}

		@SuppressWarnings("unchecked")
		public G secretKey(String pSecretKey) {
			this.mSecretKey = pSecretKey;
			return (G) this;
		}
		
		@SuppressWarnings("unchecked")
		public G partnerTransactionId(String pPartnerTransactionId) {
			this.mPartnerTransactionId = pPartnerTransactionId;
			return (G) this;
		}

		@SuppressWarnings("unchecked")
		public G language(Language pLanguage) {
			this.mLanguage = pLanguage;
			return (G) this;
		}
		
		@SuppressWarnings("unchecked")
		public G setErrorHandler(ErrorHandler pErrorHandler) {
			this.mErrorHandler = pErrorHandler;
			return (G) this;
		}
		
		/**
		 * Hook for subclass validation. It may throw, or return false, and false makes build()
		 * return null instead of building.
		 */
		protected boolean onCheck() {
			return true;
		}
		
		private boolean check() {
			// TextUtils.isEmpty treats both null and "" as empty, so a field that was never set
			// fails here too.
			if (TextUtils.isEmpty(this.mServiceId)) {
				throw new IllegalArgumentException(Resources.getString(MolR.string.upoint_service_id_is_empty));
			}
			
			if (TextUtils.isEmpty(this.mSecretKey)) {
				throw new IllegalArgumentException(Resources.getString(MolR.string.upoint_secret_key_is_empty));
			}
			
			if (TextUtils.isEmpty(this.mPartnerTransactionId)) {
				throw new IllegalArgumentException(Resources.getString(MolR.string.upoint_partner_transaction_id_is_empty));
			}
			
			return this.onCheck();
		}
		
		protected abstract T onBuild(Context pContext);
		
		public T build() {
			T object = null;
			
			if (this.check() == true) {
				object = this.onBuild(this.mContext);
			}
			
			return object;
		}
	}
