/*
 * Abstract base for one API call. A subclass creates the IDataReader in onInitialRequest, and
 * request() attaches this request's error handler and listener, then starts the read. When the
 * reader reports onFinish, the result goes to onApiResponse. Subclasses use isSuccess,
 * getApiStatusCode and getApiDescription to interpret it. The nested Builder creates the request
 * through onBuild and copies its error handler onto it.
 */
package com.jalbenex.seaplus.tool.datareader.api.impl;

import android.content.Context;

import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;
import com.jalbenex.seaplus.tool.datareader.api.IApiRequest;
import com.jalbenex.seaplus.tool.datareader.data.IDataReader;
import com.jalbenex.seaplus.tool.datareader.data.IDataReaderListener;

public abstract class ApiRequest implements IApiRequest {

    private Context     context;
    private String      source;
    private ErrorHandler errorHandler;

    public ApiRequest(Context context, String source) {
        this.context = context;
        this.source = source;
    }

    protected Context getContext() {
        return context;
    }

    protected String getSource() {
        return source;
    }

    protected abstract IDataReader onInitialRequest(Context context);

    @Override
    public void request() {
        // onInitialRequest must return a reader, because a null result throws NullPointerException
        // on the next line.
        IDataReader dataReader = onInitialRequest(context);
        // The handler goes to the reader before read() so failure text is translated during the
        // read. It may be null, which leaves messages unchanged.
        dataReader.setErrorHandler(errorHandler);
        dataReader.setListener(mDataReaderListener);
        dataReader.read();
    }

    public abstract static class Builder {

        private Context context;
        private ErrorHandler errorHandler;

        public Builder(Context context) {
            this.context = context;
        }

        protected Context getContext() {
            return context;
        }

        public Builder setErrorHandler(ErrorHandler errorHandler) {
            this.errorHandler = errorHandler;
            return this;
        }

        protected abstract IApiRequest onBuild();

        /**
         * build() copies the builder's error handler onto whatever onBuild returns, so subclasses
         * need not do it themselves. If setErrorHandler was never called, null is copied.
         */
        public IApiRequest build() {
            IApiRequest apiRequest = onBuild();
            apiRequest.setErrorHandler(errorHandler);
            return apiRequest;
        }
    }

    @Override
    public void setErrorHandler(ErrorHandler errorHandler) {
        this.errorHandler = errorHandler;
    }

    /**
     * Returns the handler's translation of the message when a handler is set, and otherwise the
     * message unchanged.
     */
    protected String getError(int errorCode, String error) {
        if (null != errorHandler) {
            error = errorHandler.handlerError(errorCode, error);
        }
        return error;
    }

    /**
     * Forwards every finished read, successful or failed, to onApiResponse.
     */
    private IDataReaderListener mDataReaderListener = new IDataReaderListener() {

        @Override
        public void onFinish(IDataReader dataReader) {
            onApiResponse(dataReader);
        }
    };

    protected abstract boolean isSuccess(IDataReader dataReader);
    protected abstract int getApiStatusCode(IDataReader dataReader);
    protected abstract String getApiDescription(IDataReader dataReader);
    protected abstract void onApiResponse(IDataReader dataReader);
}
