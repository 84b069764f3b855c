/*
 * A keyed store of values with its own tag name, which can hold nested child holders looked up by
 * tag.
 */
package com.jalbenex.seaplus.tool.datareader.data;

public interface IDataHolder {

    public IDataHolder initDataHolder();
    public IDataHolder getChildHolderByTag(String tag);

    public void put(String key, Object value);
    public Object get(String key);
    public String[] getKeys();
    public String getTagName();

    public boolean isContain(String key);
}
