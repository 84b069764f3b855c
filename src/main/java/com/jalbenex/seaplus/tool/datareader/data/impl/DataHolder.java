package com.jalbenex.seaplus.tool.datareader.data.impl;

import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;

/**
 * Values read under one tag name, for the keys given at construction and any added later by
 * injectKeys.
 */
public abstract class DataHolder implements IDataHolder {

    private String mTagName;
    private List<String> mKeys;
    private Hashtable<String, Object> mValues = new Hashtable<String, Object>();

    public DataHolder(String pTagName, String[] pKeys) {
        mTagName = pTagName;
        mKeys = new ArrayList<String>(Arrays.asList(pKeys));
    }

    /**
     * Adds keys to read on top of those given to the constructor.
     */
    protected void injectKeys(String... pKeys) {
        mKeys.addAll(Arrays.asList(pKeys));
    }

    @Override
    public abstract DataHolder initDataHolder();

    @Override
    public void put(String pKey, Object pValue) {
        if (pKey != null && pValue != null) {
            mValues.put(pKey, pValue);
        }
    }

    @Override
    public Object get(String pKey) {
        return pKey == null ? null : mValues.get(pKey);
    }

    /**
     * The value as text, or null when there is none.
     */
    public String getString(String pKey) {
        Object value = get(pKey);
        return value == null ? null : value.toString();
    }

    @Override
    public String[] getKeys() {
        return mKeys.toArray(new String[0]);
    }

    @Override
    public String getTagName() {
        return mTagName;
    }

    @Override
    public boolean isContain(String pKey) {
        return pKey != null && mValues.containsKey(pKey);
    }
}
