/*
 * Tells the listener, passing the reader itself, that the reader has finished.
 */
package com.jalbenex.seaplus.tool.datareader.data;

public interface IDataReaderListener<T extends IDataHolder> {

    public void onFinish(IDataReader<T> dataReader);
}
