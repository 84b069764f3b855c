/*
 * Checks the data layer without any request. Typed response holders read their fields from sample
 * JSON through JSONDataReader, a body that is not JSON becomes an extract error passed through the
 * error handler, and every language supplies non-empty texts. The read helper puts one holder into
 * a reader option, extracts a JSONObject and takes the first row read.
 */
package com.jalbenex.seaplus.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.Language;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.sdk.dcb.DCBResponse;
import com.jalbenex.seaplus.sdk.linepay.LINEPayResponse;
import com.jalbenex.seaplus.sdk.mpay.MPayResponse;
import com.jalbenex.seaplus.sdk.prepaidcard.PrepaidCardApiResponse;
import com.jalbenex.seaplus.sdk.psms.PSMSResponse;
import com.jalbenex.seaplus.sdk.upoint.UPointResponse;
import com.jalbenex.seaplus.sdk.webapisms.WebAPISMSResponse;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataHolder;
import com.jalbenex.seaplus.tool.datareader.data.impl.DataReaderOption;
import com.jalbenex.seaplus.tool.datareader.data.impl.JSONDataReader;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	/**
	 * Sets pHolder as the option's data holder, extracts the object and returns row 0 as the
	 * holder's type.
	 */
	private static <T extends DataHolder> T read(T pHolder, String pJson) throws Exception {
		DataReaderOption<T> option = new DataReaderOption<T>();
		option.setDataHolder(pHolder);
		JSONDataReader<T> reader = new JSONDataReader<T>(option);
		reader.extractJSONObject(new JSONObject(pJson));
		return reader.getData(0);
	}

	@Test
	public void typedResultsReadTheirFields() throws Exception {
		// One payment body serves four response types, and each reads the fields it needs from the
		// nested response object.
		String payment = "{\"status\":\"200\",\"response\":{\"orderid\":\"o1\",\"txid\":\"t1\",\"channel\":\"mpay\","
				+ "\"amount\":\"100\",\"currency\":\"THB\",\"for\":\"Gems\",\"uid\":\"u1\",\"operator\":\"AIS\",\"msisdn\":\"668\"}}";
		DCBResponse dcb = read(new DCBResponse(), payment);
		assertEquals("o1", dcb.getOrderId());
		assertEquals("Gems", dcb.getContentName());
		assertEquals("AIS", dcb.getOperator());
		MPayResponse mpay = read(new MPayResponse(), payment);
		assertEquals("t1", mpay.getTransactionId());
		assertEquals("668", mpay.getMsisdn());
		LINEPayResponse linePay = read(new LINEPayResponse(), payment);
		assertEquals("THB", linePay.getCurrency());
		assertEquals("AIS", linePay.getOperator());
		WebAPISMSResponse webApiSms = read(new WebAPISMSResponse(), payment);
		assertEquals("u1", webApiSms.getUserId());
		assertEquals("668", webApiSms.getMsisdn());

		PrepaidCardApiResponse card = read(new PrepaidCardApiResponse(),
				"{\"reason_code\":\"000\",\"response\":{\"mref_id\":\"r1\",\"serial_no\":\"s1\",\"amount\":50}}");
		assertEquals("r1", card.getRefId());
		assertEquals("s1", card.getSerialCode());
		// The JSON number 50 is read back as the string "50", and a missing pin field reads as
		// null.
		assertEquals("50", card.getAmount());
		assertNull(card.getPinCode());
		PSMSResponse psms = read(new PSMSResponse(),
				"{\"result\":[{\"pTxId\":\"p1\",\"txId\":\"t1\",\"userId\":\"u1\",\"priceId\":\"9\"}]}");
		assertEquals("p1", psms.getPartnerTransactionId());
		assertEquals("9", psms.getPriceId());
		UPointResponse upoint = read(new UPointResponse(),
				"{\"response\":{\"p_txid\":\"p2\",\"trans_id\":\"t2\",\"sms_code\":\"C1\",\"shortcode\":\"998\"}}");
		assertEquals("C1", upoint.getSmsCode());
		assertEquals("998", upoint.getShortCode());
	}

	@Test
	public void bodyThatIsNotJsonIsAnExtractError() {
		JSONDataReader<UPointResponse> reader = new JSONDataReader<UPointResponse>(new DataReaderOption<UPointResponse>());
		// The handler maps an error code to a text, so getError returns the mapped string.
		reader.setErrorHandler((pCode, pError) -> "mapped " + pCode);
		reader.setResponse("<html>busy</html>");
		assertEquals(IDataReader.READ_ERROR, reader.getReadCode());
		assertEquals(CodeList.EXTRACT_DATA_ERROR, reader.getErrorCode());
		assertEquals("mapped " + CodeList.EXTRACT_DATA_ERROR, reader.getError());

		JSONDataReader<UPointResponse> good = new JSONDataReader<UPointResponse>(new DataReaderOption<UPointResponse>());
		good.setResponse("{\"status\":200,\"detail\":{\"a\":1}}");
		assertEquals(IDataReader.READ_OK, good.getReadCode());
		// Table values come back as strings: the number 200 as "200", and a nested object as its
		// JSON text.
		assertEquals("200", good.getTableData("status"));
		assertEquals("{\"a\":1}", good.getTableData("detail"));
	}

	@Test
	public void everyLanguageHasAllTexts() {
		Set<String> noInternet = new HashSet<String>();
		for (Language language : new Language[] { Language.EN, Language.TH, Language.MS, Language.ID, Language.VI }) {
			Resources.setLanguage(language);
			// Text indexes 0 through 84 must each be non-empty in every language.
			for (int i = 0; i <= 84; i++) {
				assertFalse(language.getLanguageCode() + " " + i, Resources.getString(i).isEmpty());
			}
			// The SMS confirmation text keeps both the XXX and YYY placeholders in each language.
			assertTrue(Resources.getString(MolR.string.upoint_confirm_send_sms).contains("XXX") && Resources.getString(MolR.string.upoint_confirm_send_sms).contains("YYY"));
			noInternet.add(Resources.getString(MolR.string.mol_api_error_no_internet_connection));
		}
		// The language is reset to English so later tests do not inherit the last one set.
		Resources.setLanguage(Language.EN);
		// Five distinct no-internet texts show that each language has its own translation rather
		// than a shared one.
		assertEquals(5, noInternet.size());
	}
}
