/*
 * Base class for API calls that adds a language and a MolApiCallback to ApiRequest. A subclass's
 * Builder creates the concrete request in onBuild(Context). The final onBuild() then copies the
 * builder's language and callback onto it. request() sets the Resources language, falling back to
 * English, before sending. onApiResponse turns the reader's result into one onApiSuccess or
 * onApiError call, unless the callback has been cleared.
 */
package com.jalbenex.seaplus.base.sdk.impl;

import android.content.Context;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.datareader.api.IApiRequest;
import com.jalbenex.seaplus.tool.datareader.api.impl.ApiRequest;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * ****************************************************** <br>
 * FileName ： MolApiRequest <br>
 * Description: 所有请求API的实现。<br>
 * <br>
 * ****************************************************** <br>
 */
public abstract class MolApiRequest extends ApiRequest {
	private Language mLanguage;
	private MolApiCallback mMolApiCallback;
	
	/**
	 * The self-type G lets chained setters return the subclass builder, for example
	 * builder.language(l).callback(c).
	 */
	protected static abstract class Builder<G extends Builder> extends
			ApiRequest.Builder {
		private Language mLanguage = null;
		private MolApiCallback mMolApiCallback;
		
		public Builder(Context pContext) {
			super(pContext);
		}
		
		public G callback(MolApiCallback pMolApiCallback){
			mMolApiCallback = pMolApiCallback;
			// An unchecked cast, valid only when G is the concrete builder's own class.
			return (G)this;
		}

		public G language(Language pLanguage) {
			this.mLanguage = pLanguage;
			return (G) this;
		}

		@Override
		public G setErrorHandler(ErrorHandler pErrorHandler) {
			return (G) super.setErrorHandler(pErrorHandler);
		}
		
		protected abstract MolApiRequest onBuild(Context pContext);
		
		/**
		 * Final so that no subclass can skip copying the language and callback onto the built
		 * request.
		 */
		@Override
		protected final IApiRequest onBuild() {
			MolApiRequest apiRequest = onBuild(getContext());
			apiRequest.mLanguage = mLanguage;
			apiRequest.setMolApiCallback(mMolApiCallback);
			return apiRequest;
		}
	}

	public MolApiRequest(Context pContext, String pType) {
		super(pContext, pType);
	}

	@Override
	public void request() {
		Language language = mLanguage;
		if (language == null)
			language = Language.EN;

		// Resources.setLanguage is called on the class, not on this request, so the request
		// started last decides the language.
		Resources.setLanguage(language);
		super.request();
	}

	public final void stopRequest() {
		// Only the callback is cleared, so later responses are dropped; the request itself is left
		// running.
		setMolApiCallback(null);
	}

	protected final void setLanguage(Language pLanguage) {
		this.mLanguage = pLanguage;
	}

	/**
	 * Note : If stop request, please use {@link #stopRequest() stopRequest}.
	 */
	public void setMolApiCallback(MolApiCallback pMolApiCallback) {
		this.mMolApiCallback = pMolApiCallback;
	}

	protected void updateSuccess(JSONObject pResult) {
		if (mMolApiCallback != null)
			mMolApiCallback.onApiSuccess(pResult);
	}

	protected void updateError(int pErrorCode, String pError) {
		if (mMolApiCallback != null){
			// The message is passed through getError first, and only when someone is listening.
			pError = getError(pErrorCode, pError);
			mMolApiCallback.onApiError(pErrorCode, pError);
		}
	}

	@Override
	protected void onApiResponse(IDataReader pDataReader) {
		// A read code of READ_OK means only that the transport succeeded; the API body can still
		// report failure through isSuccess.
		if (pDataReader.getReadCode() == IDataReader.READ_OK) {
			boolean isSuccess = isSuccess(pDataReader);
			// The code and description are read on every successful read but are used only when
			// the body reports failure.
			int errorCode = getApiStatusCode(pDataReader);
			String errorDesc = getApiDescription(pDataReader);
			if (!isSuccess) {
				updateError(errorCode, errorDesc);
			} else {
				String response = pDataReader.getResponse();
				Log.d("response received");
				// A success body that is not valid JSON is reported as an extract error.
				try {
					JSONObject jsonObject = new JSONObject(response);
					updateSuccess(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
					updateError(CodeList.EXTRACT_DATA_ERROR, "Cannot extract data from response. Please try again.");
				}
			}
		} else {
			// On a transport failure, the reader's own code and message are passed on.
			updateError(pDataReader.getErrorCode(), pDataReader.getError());
		}
	}
}
