/*
 * Shared response handling for the prepaid card API requests. Each request reads reason_code from
 * the parsed response, treats "000" as success, turns the code into an integer status and maps it
 * to a localized description. The code-to-string-resource table is static, filled by the first
 * constructor call, and shared by every subclass.
 */
package com.jalbenex.seaplus.prepaidcard.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.jalbenex.seaplus.base.sdk.impl.MolApiRequest;
import com.jalbenex.seaplus.base.sdk.impl.MolR;
import com.jalbenex.seaplus.base.sdk.impl.Resources;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;

import java.util.Hashtable;

abstract class BasePrepaidCardApiRequest extends MolApiRequest {
    private static final String REASON_CODE = "reason_code";
    private static final String SUCCESS_CODE = "000";
    private static final String INVALID_PIN_CODE = "100";
    private static final String CARD_WAS_USED_CODE = "101";
    private static final String INVALID_MERCHANT_REF_ID_CODE = "102";
    private static final String INVALID_SIGNATURE_CODE = "103";
    private static final String INVALID_MERCHANT_ID_CODE = "104";
    private static final String INVALID_INPUT_CODE = "105";
    private static final String INVALID_GAME_ID_CODE = "106";
    private static final String SERIAL_NOT_FOUND_CODE = "107";
    private static final String PAYMENT_CHANNEL_NOT_FOUND_CODE = "108";
    private static final String TRANSACTION_NOT_FOUND_CODE = "109";

    /**
     * Reason-code strings mapped to string resource ids; filled once, by the first instance built.
     */
    private static Hashtable<String, Integer> mApiDescription;

    public BasePrepaidCardApiRequest(final Context context, String source) {
        super(context, source);

        // Only the first construction fills the table; later instances reuse it as it is.
        if (mApiDescription == null) {
            mApiDescription = new Hashtable<String, Integer>();
            mApiDescription.put(SUCCESS_CODE, MolR.string.prepaid_card_api_code_000);
            mApiDescription.put(INVALID_PIN_CODE, MolR.string.prepaid_card_api_error_100);
            mApiDescription.put(CARD_WAS_USED_CODE, MolR.string.prepaid_card_api_error_101);
            mApiDescription.put(INVALID_MERCHANT_REF_ID_CODE, MolR.string.prepaid_card_api_error_102);
            mApiDescription.put(INVALID_SIGNATURE_CODE, MolR.string.prepaid_card_api_error_103);
            mApiDescription.put(INVALID_MERCHANT_ID_CODE, MolR.string.prepaid_card_api_error_104);
            mApiDescription.put(INVALID_INPUT_CODE, MolR.string.prepaid_card_api_error_105);
            mApiDescription.put(INVALID_GAME_ID_CODE, MolR.string.prepaid_card_api_error_106);
            mApiDescription.put(SERIAL_NOT_FOUND_CODE, MolR.string.prepaid_card_api_error_107);
            mApiDescription.put(PAYMENT_CHANNEL_NOT_FOUND_CODE, MolR.string.prepaid_card_api_error_108);
            mApiDescription.put(TRANSACTION_NOT_FOUND_CODE, MolR.string.prepaid_card_api_error_109);
        }
    }

    @Override
    protected boolean isSuccess(IDataReader pDataReader) {
        final String reasonCode = pDataReader.getTableData(REASON_CODE);
        // Calling equals on the constant means a missing reason_code (null) simply counts as not
        // successful.
        return SUCCESS_CODE.equals(reasonCode);
    }

    @Override
    protected int getApiStatusCode(IDataReader pDataReader) {
        // Example: "101" parses to 101 and "000" to 0, while a missing, empty or non-numeric code
        // leaves the default 0.
        int statusCode = 0;

        String status = pDataReader.getTableData(REASON_CODE);
        if (!TextUtils.isEmpty(status)) {
            try {
                statusCode = Integer.parseInt(status);
            } catch (Exception e) {
            }
        }

        return statusCode;
    }

    @Override
    protected String getApiDescription(IDataReader pDataReader) {
        String desc = null;

        String reasonCode = pDataReader.getTableData(REASON_CODE);
        if (reasonCode != null) {
            // Codes not in the table (such as "110") and a null code fall through to the fixed
            // "Unknown error" text, which is not localized.
            final Integer id = mApiDescription.get(reasonCode);
            if (id != null) {
                desc = Resources.getString(id);
            }
        }
        if (desc == null) {
            desc = "Unknown error";
        }

        return desc;
    }
}
