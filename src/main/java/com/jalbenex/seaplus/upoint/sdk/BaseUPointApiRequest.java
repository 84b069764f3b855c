/*
 * Base for UPoint API requests. Its Builder fills in the fields common to every request, and its
 * overrides read the outcome from the "status" and "status_detail" fields of the response. The
 * concrete Builder's doBuild() creates the request with its own fields. onBuild() then copies the
 * service id, secret key, partner transaction id, language, callback and error handler onto it.
 */
package com.jalbenex.seaplus.upoint.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.base.sdk.impl.MolApiCallback;
import com.jalbenex.seaplus.base.sdk.impl.MolApiRequest;
import com.jalbenex.seaplus.tool.datareader.api.IApiRequest;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;

/* package */ abstract class BaseUPointApiRequest extends MolApiRequest {
	protected String mServiceId;
	protected String mSecretKey;
	protected String mPartnerTransactionId;
	
	protected static abstract class Builder<T extends IApiRequest, G extends Builder> extends BaseBuilder<T, G> {
		private MolApiCallback mMolApiCallback;
		
		public Builder(Context pContext) {
			super(pContext);
		}
		
		@SuppressWarnings("unchecked")
		public G callback(MolApiCallback pMolApiCallback) {
			this.mMolApiCallback = pMolApiCallback;
			return (G) this;
		}
		
		protected abstract T doBuild(Context pContext);
		
		@Override
		protected T onBuild(Context pContext) {
			T object = this.doBuild(pContext);
			
			// The cast relies on doBuild() returning a BaseUPointApiRequest subclass; any other
			// IApiRequest would throw ClassCastException here.
			BaseUPointApiRequest baseUPointApiRequest = (BaseUPointApiRequest) object;
			baseUPointApiRequest.mServiceId				= this.mServiceId;
			baseUPointApiRequest.mSecretKey				= this.mSecretKey;
			baseUPointApiRequest.mPartnerTransactionId	= this.mPartnerTransactionId;
			baseUPointApiRequest.setLanguage(this.mLanguage);
			baseUPointApiRequest.setMolApiCallback(this.mMolApiCallback);
			baseUPointApiRequest.setErrorHandler(this.mErrorHandler);
			
			return object;
		}
	}
	
	public BaseUPointApiRequest(Context context, String source) {
		super(context, source);
	}

	@Override
	protected boolean isSuccess(IDataReader pDataReader) {
		int statusCode = this.getApiStatusCode(pDataReader);
		
		// Only exactly 200 counts as success; every other code fails, including the 0 returned for
		// an unreadable status.
		if (statusCode == 200) {
			return true;
		}
		else {
			return false;
		}
	}

	@Override
	protected int getApiStatusCode(IDataReader pDataReader) {
		// A missing, empty or non-numeric status gives 0. For example "200" parses to 200 and
		// succeeds, while "abc" or an absent field becomes 0 and fails.
		String data = pDataReader.getTableData("status");
		int value = 0;
		
		if (TextUtils.isEmpty(data) == false) {
			try {
				value = Integer.parseInt(data);
			} catch (Exception e) { }
		}
		
		return value;
	}

	@Override
	protected String getApiDescription(IDataReader pDataReader) {
		return pDataReader.getTableData("status_detail");
	}
}
