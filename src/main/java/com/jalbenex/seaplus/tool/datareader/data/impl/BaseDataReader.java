/*
 * Abstract reader base that keeps the connection option, error handler, listener and result
 * storage. The storage is a list of holders, a key-to-string table, the error and the response
 * text. Subclasses supply readFromInputStream and fill results through addData and putTableData.
 * The option's connection drives everything: without one, read() and stopRead() do nothing.
 */
package com.jalbenex.seaplus.tool.datareader.data.impl;

import com.jalbenex.seaplus.tool.connection.ConnectionListener;
import com.jalbenex.seaplus.tool.connection.IConnection2;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.datareader.data.IDataHolder;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderListener;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderOption;
import com.jalbenex.seaplus.tool.utils.os.UIHandler;

import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * read() starts the connection. A reply is turned into text by readFromInputStream, and a failure
 * is stored via setError. Either way the listener gets onFinish through UIHandler. Each read()
 * starts again at READ_OK, and only setError changes it.
 */
public abstract class BaseDataReader<T extends IDataHolder> implements IDataReader<T> {

    private int                             readCode        = READ_OK;

    private IDataReaderOption<T>            iDataReaderOption;
    private ErrorHandler                    errorHandler;
    private IDataReaderListener             dataReaderListener;

    private Vector<T>                       dataList;
    private Hashtable<String, String>       tableList;

    private int                             errorCode;
    private String                          error;
    private String                          response;

    /**
     * The default option is created with no connection, so read() returns at once and the listener
     * is never called.
     */
    public BaseDataReader() {
        this(new DataReaderOption());
    }

    public BaseDataReader(IDataReaderOption<T> iDataReaderOption) {
        this.iDataReaderOption = iDataReaderOption;
    }

    @Override
    public void read() {
        IConnection2 iConnection2 = iDataReaderOption.getConnection();
        // With no connection, read() returns silently: readCode keeps its previous value and no
        // callback is posted.
        if (null == iConnection2) {
            return;
        }
        // Only readCode is reset here. The data list, table, error and errorCode keep values from
        // earlier reads, so addData appends to the old list.
        readCode = READ_OK;
        // The listener is attached before connect() so the connection can report its outcome.
        iConnection2.setConnectionListener(connectionListener);
        iConnection2.connect();
    }

    @Override
    public void stopRead() {
        IConnection2 iConnection2 = iDataReaderOption.getConnection();
        if (null == iConnection2) {
            return;
        }
        iConnection2.stopConnect();
    }

    private ConnectionListener connectionListener = new ConnectionListener() {

        @Override
        public void onConnected(IConnection2 iConnection2, InputStream is) {
            // The text is also passed through setResponse, so a subclass that overrides
            // setResponse receives each successful reply.
            response = readFromInputStream(is);
            setResponse(response);
            updateListener();
        }

        @Override
        public void onConnectFailed(IConnection2 iConnection2, int errorCode, String error) {
            // The error is recorded before notifying, so onFinish already sees READ_ERROR and the
            // translated message.
            setError(errorCode, error);
            updateListener();
        }
    };

    @Override
    public int getReadCode() {
        return readCode;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public void setResponse(String response) {
        this.response = response;
    }

    @Override
    public String getResponse() {
        return response;
    }

    /**
     * The list is created on first use, so getAllData returns null until addData has run once.
     */
    protected void addData(T data) {
        if (null == dataList) {
            dataList = new Vector<T>();
        }
        dataList.add(data);
    }

    /**
     * A null key or value is dropped, because Hashtable would throw on it. A repeated key replaces
     * the earlier value.
     */
    public void putTableData(String key, String data) {
        if (null == key || null == data) {
            return;
        }
        if (null == tableList) {
            tableList = new Hashtable<String, String>();
        }
        tableList.put(key, data);

    }

    @Override
    public String getTableData(String key) {
        // Returns null for a null key, for a table that was never created or for a missing key.
        if (null == key || null == tableList || !tableList.containsKey(key)) {
            return null;
        }
        return tableList.get(key);
    }

    @Override
    public T getData(int pos) {
        // Out-of-range positions give null rather than throwing: with two items, pos 2 or pos -1
        // returns null.
        if (null != dataList && pos >= 0 && pos < dataList.size()) {
            return dataList.get(pos);
        }
        return null;
    }

    @Override
    public Vector<T> getAllData() {
        // Returns the stored vector itself, not a copy, and it may be null.
        return dataList;
    }

    @Override
    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    @Override
    public void setListener(IDataReaderListener<T> dataReaderListener) {
        this.dataReaderListener = dataReaderListener;
    }

    @Override
    public IDataReaderOption<T> getDataReaderOption() {
        return iDataReaderOption;
    }

    /**
     * Only the message is translated by the handler, and errorCode keeps the raw code. For
     * example, code 404 with a handler keeps errorCode 404 and stores the handler's text.
     */
    protected void setError(int errorCode, String error) {
        this.errorCode = errorCode;
        readCode = READ_ERROR;
        if (null != errorHandler) {
            error = errorHandler.handlerError(errorCode, error);
        }
        this.error = error;
    }

    /**
     * Nothing happens without a listener. Otherwise onFinish is posted through a new UIHandler
     * rather than called directly from the connection callback.
     */
    protected void updateListener() {
        if (null != dataReaderListener) {
            new UIHandler().post(new Runnable() {

                @Override
                public void run() {
                    dataReaderListener.onFinish(BaseDataReader.this);
                }
            });
        }
    }
}
