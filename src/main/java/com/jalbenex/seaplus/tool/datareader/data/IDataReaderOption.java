/*
 * Pairs the connection a reader uses with a data holder, and setDataHolder returns the option for
 * chaining.
 */
package com.jalbenex.seaplus.tool.datareader.data;

import com.jalbenex.seaplus.tool.connection.IConnection2;

public interface IDataReaderOption<T extends IDataHolder> {

    public IDataReaderOption setDataHolder(T dataHolder);

    public T getDataHolder();

    public IConnection2 getConnection();
}
