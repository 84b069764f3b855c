/*
 * Builds the signed GET request that asks for the outcome of a UPoint transaction, and counts a
 * waiting status as a successful response. The MD5 signature and the transaction and service ids
 * go into the query, and test mode switches the endpoint. The response is read as JSON. isSuccess
 * widens the base check, so status "100" reaches the callback's success path, where UPointRequest
 * schedules another poll.
 */
package com.jalbenex.seaplus.upoint.sdk;

import android.content.Context;

import com.jalbenex.seaplus.Log;
import com.jalbenex.seaplus.base.sdk.MD5Factory;
import com.jalbenex.seaplus.base.sdk.Sdk;
import com.jalbenex.seaplus.tool.connection.IConnection2;
import com.jalbenex.seaplus.tool.connection.internet.httpurlconnection.HttpURLGetConnection;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.JSONDataReader;
import com.jalbenex.seaplus.tool.utils.HttpUtils;

import java.util.Hashtable;

final class UPointResultInquiryApiRequest extends BaseUPointApiRequest {
	public static final class Builder extends
			BaseUPointApiRequest.Builder<UPointResultInquiryApiRequest, UPointResultInquiryApiRequest.Builder> {
		
		//
		// Constructor
		//
		public Builder(Context pContext) {
			super(pContext);
		}
		
		
		//
		// Override
		//
		@Override
		protected UPointResultInquiryApiRequest doBuild(Context pContext) {
			return new UPointResultInquiryApiRequest(pContext);
		}
	}
	
	
	//
	// Public Constant
	//
	protected final static String OUTPUT_STATUS = "status";
	public static final String STATUS_SUCCESS = "200";
	public static final String STATUS_WAITING = "100";
	
	
	//
	// Constant
	//
	private static final String TAG = UPointResultInquiryApiRequest.class.getName();
	
	
	//
	// Constructor
	//
	/**
	 * Constructor
	 * 
	 * @param pContext Context need to use in this class
	 */
	public UPointResultInquiryApiRequest(Context pContext) {
		super(pContext, TAG);
	}
	
	
	//
	// Override method
	//
	@Override
	protected IDataReader onInitialRequest(Context pContext) {
		// The parts are joined in the order transaction id, service id, secret key before hashing.
		// Changing the order changes the signature.
		String sig = MD5Factory.md5(mPartnerTransactionId + mServiceId + mSecretKey);
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("p_txid", mPartnerTransactionId);
		params.put("service_id", mServiceId);
		params.put("sig", sig);
		
		String api="https://api.payments.example/upoint/inquiry.php";
		// Sdk.isTest() replaces the production endpoint with the test one.
		if(Sdk.isTest()){
			api= "http://203.0.113.10/lab/usdk/returnDR.php";
		}

		// The signed parameters are added to the chosen endpoint as its query.
		api = api + HttpUtils.getParam(params, false, true);
		Log.d("api = " + api);
		IConnection2 iConnection2 = new HttpURLGetConnection(pContext, api);
		IDataReaderOption iDataReaderOption = new DataReaderOption(iConnection2);
		return new JSONDataReader<>(iDataReaderOption);
	}
	
	@Override
	protected boolean isSuccess(IDataReader pIDataReader) {
		// When the base check fails, the status field is read. Only "100" becomes success, so a
		// waiting answer reaches onApiSuccess instead of onApiError, which would end the wait.
		boolean isSuccess = super.isSuccess(pIDataReader);
		if (!isSuccess) {
			String status = pIDataReader.getTableData(OUTPUT_STATUS);
			isSuccess = STATUS_WAITING.equals(status);
		}
		return isSuccess;
	}
	
}
