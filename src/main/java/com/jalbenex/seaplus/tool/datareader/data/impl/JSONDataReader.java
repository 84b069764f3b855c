/*
 * Reads the whole stream as UTF-8 text; setResponse then parses it as one JSON object. Text that
 * is not a JSON object, including null or empty text, is reported as EXTRACT_DATA_ERROR. Holders
 * are filled from copies made by the option's template holder, never the template itself.
 */
package com.jalbenex.seaplus.tool.datareader.data.impl;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a JSON body: each top-level value goes into the table data as text, and the object (or
 * array of objects) under the option's holder's tag name fills fresh holders.
 */
public class JSONDataReader<T extends IDataHolder> extends BaseDataReader<T> {

    public JSONDataReader(IDataReaderOption<T> pDataReaderOption) {
        super(pDataReaderOption);
    }

    @Override
    public String readFromInputStream(InputStream pInputStream) {
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = pInputStream.read(buffer)) != -1;) {
                outputStream.write(buffer, 0, read);
            }
            return new String(outputStream.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A read failure gives null; setResponse parses null as empty text, which fails and
            // sets the extract error.
            return null;
        }
    }

    @Override
    public void setResponse(String pResponse) {
        // The base class gets the raw text first, even when parsing then fails.
        super.setResponse(pResponse);
        try {
            JSONObject jsonObject = new JSONObject(pResponse == null ? "" : pResponse);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Null values are skipped. Nested objects and arrays are stored as their JSON
                // text, e.g. {"a":{"b":1}} stores a as {"b":1}.
                if (!jsonObject.isNull(key)) {
                    putTableData(key, jsonObject.get(key).toString());
                }
            }
            extractJSONObject(jsonObject);
        } catch (JSONException e) {
            setError(CodeList.EXTRACT_DATA_ERROR, "Cannot extract data from response. Please try again.");
        }
    }

    public void extractJSONObject(JSONObject pJSONObject) {
        // The option's holder serves only as a template: its tag name picks the node, and
        // initDataHolder makes each new holder.
        IDataHolder dataHolder = getDataReaderOption().getDataHolder();
        if (dataHolder == null) {
            return;
        }
        Object node = pJSONObject.opt(dataHolder.getTagName());
        // An object gives one holder and an array one per object element; non-object elements,
        // other node types or a missing tag add nothing.
        if (node instanceof JSONObject) {
            addData(fill(dataHolder, (JSONObject) node));
        } else if (node instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) node;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject item = jsonArray.optJSONObject(i);
                if (item != null) {
                    addData(fill(dataHolder, item));
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private T fill(IDataHolder pDataHolder, JSONObject pJSONObject) {
        IDataHolder dataHolder = pDataHolder.initDataHolder();
        for (String key : dataHolder.getKeys()) {
            // Only the holder's own keys are copied; keys missing from the object or holding null
            // are left unset.
            if (!pJSONObject.isNull(key)) {
                dataHolder.put(key, pJSONObject.opt(key));
            }
        }
        // The cast holds only if initDataHolder returns a T.
        return (T) dataHolder;
    }
}
