/*
 * Contract for reading a response into a list of data holders plus a string key table. A reader
 * reports completion to a listener and exposes the read code, error and raw response.
 */
package com.jalbenex.seaplus.tool.datareader.data;

import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

import java.io.InputStream;
import java.util.Vector;

public interface IDataReader<T extends IDataHolder> {

    /**
     * These are the values getReadCode returns: BaseDataReader starts each read at READ_OK and
     * switches to READ_ERROR when a failure is recorded.
     */
    public static final int READ_OK         = 200;
    public static final int READ_ERROR      = -1;

    public void read();
    public String readFromInputStream(InputStream inputStream);

    public void stopRead();

    public Vector<T> getAllData();
    public T getData(int pos);
    public String getTableData(String key);
    public void setResponse(String response);

    public void setErrorHandler(ErrorHandler errorHandler);
    public void setListener(IDataReaderListener<T> listener);
    public IDataReaderOption getDataReaderOption();

    public int getReadCode();
    public int getErrorCode();

    public String getError();
    public String getResponse();
}
