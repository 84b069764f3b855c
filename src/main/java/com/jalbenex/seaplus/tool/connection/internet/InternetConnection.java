/*
 * Base of the SDK's connections. It keeps the URL, a timeout, the listener and the error handler,
 * and records the outcome of the latest attempt as a descriptor. Both start methods clear the
 * stopped flag before running onConnect. The listener is called on whatever thread runs onConnect,
 * so under connect() it is a worker thread, not the caller's.
 */
package com.jalbenex.seaplus.tool.connection.internet;

import android.content.Context;

import com.jalbenex.seaplus.tool.connection.ConnectionListener;
import com.jalbenex.seaplus.tool.connection.IConnection2;
import com.jalbenex.seaplus.tool.connection.IConnectionDescriptor;
import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/**
 * An Internet connection: connect() works on its own thread, immediateConnect() on the caller's.
 * Its subclass makes the request in onConnect and reports through connected or connectFailed;
 * after stopConnect nothing more is reported.
 */
public abstract class InternetConnection implements IConnection2 {

    private Context mContext;
    private String mUrl;
    /**
     * In milliseconds, since HttpURLGetConnection passes it as both the connect and the read
     * timeout; 30000 is 30 seconds.
     */
    private int mTimeout = 30000;
    private ConnectionListener mConnectionListener;
    private ErrorHandler mErrorHandler;
    /**
     * Null until the first result; each connected or connectFailed call replaces it with the
     * latest outcome.
     */
    private ConnectionDescriptor mConnectionDescriptor;
    /**
     * Volatile because stopConnect may run on a thread other than the worker started by connect(),
     * which must see the change.
     */
    private volatile boolean mIsStopped;

    public InternetConnection(Context pContext, String pUrl) {
        mContext = pContext;
        mUrl = pUrl;
    }

    protected Context getContext() {
        return mContext;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    public void setTimeout(int pTimeout) {
        mTimeout = pTimeout;
    }

    public int getTimeout() {
        return mTimeout;
    }

    @Override
    public void setConnectionListener(ConnectionListener pConnectionListener) {
        mConnectionListener = pConnectionListener;
    }

    @Override
    public ConnectionListener getConnectionListener() {
        return mConnectionListener;
    }

    @Override
    public void setErrorHandler(ErrorHandler pErrorHandler) {
        mErrorHandler = pErrorHandler;
    }

    @Override
    public ErrorHandler getErrorHandler() {
        return mErrorHandler;
    }

    @Override
    public IConnectionDescriptor getConnectionDescription() {
        return mConnectionDescriptor;
    }

    @Override
    public void connect() {
        // Clearing the flag is what lets a stopped connection be started again.
        mIsStopped = false;
        // A new thread on every call, with no pooling; it ends when onConnect returns.
        new Thread(new Runnable() {

            @Override
            public void run() {
                onConnect();
            }
        }).start();
    }

    @Override
    public void immediateConnect() {
        mIsStopped = false;
        onConnect();
    }

    @Override
    public void stopConnect() {
        // Only silences the listener: a request already running carries on, and its result is
        // still stored in the descriptor.
        mIsStopped = true;
    }

    protected abstract void onConnect();

    protected void connected(byte[] pBody) {
        // The descriptor is stored before the stop check, so getConnectionDescription still gives
        // the result after stopConnect. The listener gets its own stream over the body.
        mConnectionDescriptor = new ConnectionDescriptor(true, pBody, 0, null);
        if (!mIsStopped && mConnectionListener != null) {
            mConnectionListener.onConnected(this, new ByteArrayInputStream(pBody));
        }
    }

    protected void connectFailed(int pErrorCode, String pError) {
        mConnectionDescriptor = new ConnectionDescriptor(false, null, pErrorCode, pError);
        if (!mIsStopped && mConnectionListener != null) {
            mConnectionListener.onConnectFailed(this, pErrorCode, pError);
        }
    }

    private static class ConnectionDescriptor implements IConnectionDescriptor {
        private boolean mIsSuccess;
        private byte[] mBody;
        private int mErrorCode;
        private String mError;

        ConnectionDescriptor(boolean pIsSuccess, byte[] pBody, int pErrorCode, String pError) {
            mIsSuccess = pIsSuccess;
            mBody = pBody;
            mErrorCode = pErrorCode;
            mError = pError;
        }

        @Override
        public boolean isSuccess() {
            return mIsSuccess;
        }

        @Override
        public long getLength() {
            // A failed result has no body, so its length is reported as UNKNOWN_LENGTH.
            return mBody == null ? UNKNOWN_LENGTH : mBody.length;
        }

        @Override
        public InputStream getInputStream() {
            // A fresh stream on each call, so the body can be read more than once.
            return mBody == null ? null : new ByteArrayInputStream(mBody);
        }

        @Override
        public int getErrorCode() {
            return mErrorCode;
        }

        @Override
        public String getError() {
            return mError;
        }

        @Override
        public IConnectionDescriptor deepCopy() {
            // The copy shares the same body array rather than a clone of it.
            return new ConnectionDescriptor(mIsSuccess, mBody, mErrorCode, mError);
        }
    }
}
