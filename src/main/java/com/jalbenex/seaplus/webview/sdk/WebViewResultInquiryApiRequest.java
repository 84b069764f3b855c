/*
 * Looks up the status of one order through a signed HTTP GET and reads the JSON reply for a
 * numeric status and a detail text. The nested builder collects a service id, secret key and order
 * id, validates them and copies them into a new request. When the request runs, onInitialRequest
 * hashes the three values into a signature and sends the order id, service id and signature as
 * query parameters. isSuccess, getApiStatusCode and getApiDescription then read the reply's
 * "status" and "detail" fields.
 */
package com.jalbenex.seaplus.webview.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.MD5Factory;
import com.jalbenex.seaplus.base.sdk.impl.MolApiRequest;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.connection.IConnection2;
import com.jalbenex.seaplus.tool.connection.internet.httpurlconnection.HttpURLGetConnection;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.JSONDataReader;
import com.jalbenex.seaplus.tool.utils.HttpUtils;
import com.jalbenex.seaplus.webview.sdk.api.IApiList;

import java.util.Hashtable;

class WebViewResultInquiryApiRequest extends MolApiRequest
{
	/**
	 * G is the concrete builder type, so the setters can be chained on subclasses; T is the
	 * request type that onBuild returns.
	 */
	protected static class Builder<T extends WebViewResultInquiryApiRequest, G extends Builder> extends MolApiRequest.Builder<G>
	{
		// Property
		private String mServiceId;

		private String mSecretKey;

		private String mOrderId;

		public Builder(Context pContext)
		{
			super(pContext);
		}

		public G serviceId(String pServiceId)
		{
			mServiceId = pServiceId;
			return (G) this;
		}

		public G secretKey(String pSecretKey)
		{
			mSecretKey = pSecretKey;
			return (G) this;
		}

		public G orderId(String pOrderId)
		{
			mOrderId = pOrderId;
			return (G) this;
		}

		/**
		 * Hook for subclasses to add their own checks; returning false makes onBuild return null
		 * instead of a request.
		 */
		protected boolean onCheck()
		{
			return true;
		}

		/**
		 * Fields are checked in this order and the first empty one throws, so only that one's
		 * message is reported.
		 */
		private boolean check()
		{
			if (TextUtils.isEmpty(mServiceId))
				throw new IllegalArgumentException(Resources.getString(MolR.string.webview_service_id_is_empty));
			else if (TextUtils.isEmpty(mSecretKey))
				throw new IllegalArgumentException(Resources.getString(MolR.string.webview_secret_key_is_empty));
			else if (TextUtils.isEmpty(mOrderId))
				throw new IllegalArgumentException(Resources.getString(MolR.string.webview_order_id_is_empty));

			return onCheck();
		}
		
		/**
		 * Subclasses override this to return their own request type, which onBuild then fills with
		 * the three values.
		 */
		protected WebViewResultInquiryApiRequest doBuild(Context pContext)
		{
			return new WebViewResultInquiryApiRequest(pContext);
		}

		protected T onBuild(Context pContext)
		{
				if (!check())
					return null;
				
				WebViewResultInquiryApiRequest webViewResultInquiryApiRequest = doBuild(getContext());
				webViewResultInquiryApiRequest.mServiceId = mServiceId;
				webViewResultInquiryApiRequest.mSecretKey = mSecretKey;
				webViewResultInquiryApiRequest.mOrderId = mOrderId;
				return (T) webViewResultInquiryApiRequest;
				
			}
	}

	private static final String TAG = WebViewResultInquiryApiRequest.class.getName();
	
	// Property
	private String mServiceId;

	private String mSecretKey;

	private String mOrderId;
	
	protected WebViewResultInquiryApiRequest(Context pContext)
	{
		super(pContext, 
				TAG);
	}
	
	@Override
	protected IDataReader onInitialRequest(Context pContext)
	{
		// The order of concatenation fixes the signature: order "A1", service "S" and key "K" hash
		// the string "A1SK". Only the hash is sent, never the key.
		String sig = mOrderId + mServiceId + mSecretKey;
		sig = MD5Factory.md5(sig);
		
		// Hashtable rejects null values, but check() has already required all three to be
		// non-empty.
		Hashtable<String, String> parameters = new Hashtable<>();
		parameters.put("orderid", mOrderId);
		parameters.put("sid", mServiceId);
		parameters.put("sig", sig);
		
		String url = IApiList.UNIFIED_INQUIRY_API + HttpUtils.getParam(parameters, false, true);
		
		Log.d("api = " + url);
		
		IConnection2 httpURLGetConnection = new HttpURLGetConnection(getContext(), url);

		IDataReaderOption dataReaderOption = new DataReaderOption(httpURLGetConnection);

		return new JSONDataReader<>(dataReaderOption);
	}

	@Override
	protected boolean isSuccess(IDataReader pDataReader)
	{
		// 200, 601 and 602 all count as success; any other code fails, including 0 for a missing
		// status.
		int code = getApiStatusCode(pDataReader);
		switch (code)
		{
			case 200:
				return true;
			
			case 601:
				return true;
				
			case 602:
				return true;
				
			default:
				return false;
		}
	}

	@Override
	protected int getApiStatusCode(IDataReader pDataReader)
	{
		// Stays 0 when "status" is absent, empty or not an integer, e.g. "abc" gives 0.
		int code = 0;
		String status = pDataReader.getTableData("status");
		if (!TextUtils.isEmpty(status))
		{
			try
			{
				code = Integer.parseInt(status);
			}
			catch(Exception ignored) {}
		}

		return code;
	}

	@Override
	protected String getApiDescription(IDataReader pDataReader)
	{
		return pDataReader.getTableData("detail");
	}
}
