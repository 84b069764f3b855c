/*
 * Turns JSON command strings from a web view into a CommandHolder and passes them to
 * onHandlerCommand, which subclasses override. The constructor loads the page URL into the given
 * web view. wrapCommand nests the received object under the holder's tag name, so the generic
 * JSONDataReader can fill a holder of this type. The holder's getters then map the raw command and
 * returnEvent strings onto the Command and ReturnEvent enums.
 */
package com.jalbenex.seaplus.base.sdk.impl;

import com.jalbenex.seaplus.base.sdk.IMolWebView;
import com.jalbenex.seaplus.base.sdk.IMolWebViewPresenter;
import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.JSONDataReader;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseMolWebViewPresenter implements IMolWebViewPresenter {
	private static final String COMMAND = "command";
	private static final String PURCHASE_VIA_EASY2PAY_COMMAND = "purchaseViaEasy2pay";
	private static final String CLOSE_COMMAND = "close";

	private static final String TXID = "txId";
	private static final String PRICE_ID = "priceId";
	private static final String PURCHASE_RESULT_EVENT = "onPurchaseResult";
	private static final String RETURN_EVENT = "returnEvent";
	private static final String ON_EVENT = "onEvent";
	private static final String ERROR_EVENT = "onError";
	
	private static final String CODE = "code";
	private static final String DESCRIPTION = "desc";

	private static final String KEYS[] = { COMMAND, RETURN_EVENT, TXID, PRICE_ID, CODE, DESCRIPTION };

	private IMolWebView mMolWebView;

	public BaseMolWebViewPresenter(String pUrl, IMolWebView pMolWebView) {
		mMolWebView = pMolWebView;
		mMolWebView.loadUrl(pUrl);
	}

	@Override
	public boolean onCommand(String data) {
		// Returns false when data is not valid JSON; otherwise it returns whatever
		// onHandlerCommand returns, and the base version of that is false.
		try {
			JSONObject jsonResult = new JSONObject(data);
			CommandHolder commandHolder = new CommandHolder();
			commandHolder = wrapCommand(jsonResult, commandHolder);
			return onHandlerCommand(commandHolder);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
	
	private <T extends DataHolder> T wrapCommand(JSONObject pResult, T pDataHolder) {
		JSONObject jsonObject = new JSONObject();
		try {
			// For a holder tagged "command", {"command":"close"} becomes
			// {"command":{"command":"close"}}, the shape the reader extracts. If put fails, the
			// wrapper stays empty.
			jsonObject.put(pDataHolder.getTagName(), pResult);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		IDataReaderOption<T> jsonDataReaderOption = new DataReaderOption<T>();
		jsonDataReaderOption.setDataHolder(pDataHolder);

		JSONDataReader<T> jsonReader = new JSONDataReader<T>(jsonDataReaderOption);
		jsonReader.extractJSONObject(jsonObject);
		// Only the first extracted holder is used.
		return jsonReader.getAllData().get(0);
	}
	
	/**
	 * Hook for subclasses; returning true reports that the command was handled.
	 */
	protected boolean onHandlerCommand(CommandHolder pCommandHolder){
		return false;
	}
	
	public class CommandHolder extends DataHolder {

		private CommandHolder() {
			super(COMMAND, KEYS);
		}

		@Override
		public DataHolder initDataHolder() {
			return new CommandHolder();
		}

		@Override
		public IDataHolder getChildHolderByTag(String pTag) {
			// Commands have no nested holders.
			return null;
		}
		
		public Command getCommand(){
			String command = getString(COMMAND);
			if (PURCHASE_VIA_EASY2PAY_COMMAND.equals(command)) {
				return Command.PurchaseViaEasy2Pay;
			} else if (CLOSE_COMMAND.equals(command)) {
				return Command.Close;
			}
			// A missing or unrecognised command yields null, so callers must check before
			// switching on it.
			return null;
		}

		public ReturnEvent getReturnEvent(){
			String event = getString(RETURN_EVENT);
			if (PURCHASE_RESULT_EVENT.equals(event)) {
				return ReturnEvent.OnPurchaseResult;
			} else if (ON_EVENT.equals(event)) {
				return ReturnEvent.OnEvent;
			} else if (ERROR_EVENT.equals(event)) {
				return ReturnEvent.OnError;
			}
			// The same applies here: an unknown or absent returnEvent gives null.
			return null;
		}
		
		public String getTxId(){
			return getString(TXID);
		}
		
		public String getPriceId(){
			return getString(PRICE_ID);
		}
		
		public String getCode(){
			return getString(CODE);
		}
		
		public String getDescription(){
			return getString(DESCRIPTION);
		}
	}
	
	public enum Command{
		PurchaseViaEasy2Pay,
		Close
	}
	
	public enum ReturnEvent{
		OnPurchaseResult,
		OnEvent,
		OnError
	}
}
