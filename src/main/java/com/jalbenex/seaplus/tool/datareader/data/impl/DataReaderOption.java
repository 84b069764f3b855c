/*
 * Holds the connection and data holder that BaseDataReader reads through.
 */
package com.jalbenex.seaplus.tool.datareader.data.impl;

import com.jalbenex.seaplus.tool.connection.IConnection2;
import com.jalbenex.seaplus.tool.connection.internet.InternetConnection;
import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;

public class DataReaderOption<T extends IDataHolder> implements IDataReaderOption<T> {

    private T               dataHolder;
    private IConnection2    conn;

    /**
     * No connection is set, and none can be added later, so a reader using this option never
     * connects.
     */
    public DataReaderOption() {
    }

    public DataReaderOption(IConnection2 iConnection2) {
        this.conn = iConnection2;
    }

    @Override
    public IDataReaderOption setDataHolder(T dataHolder) {
        this.dataHolder = dataHolder;
        return this;
    }

    /**
     * The timeout is applied only when the connection is an InternetConnection, and otherwise
     * nothing changes. The option is returned either way for chaining.
     */
    public DataReaderOption setTimeout(int timeout) {
        if (null != conn && conn instanceof InternetConnection) {
            ((InternetConnection) conn).setTimeout(timeout);
        }
        return this;
    }

    @Override
    public T getDataHolder() {
        return dataHolder;
    }

    @Override
    public IConnection2 getConnection() {
        return conn;
    }
}
