/*
 * Contract for a connection that reports its outcome to a ConnectionListener and passes error text
 * through an ErrorHandler. It can be started, stopped or duplicated with deepCopy.
 */
package com.jalbenex.seaplus.tool.connection;

import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

public interface IConnection2 {

    public String getUrl();

    public void setConnectionListener(ConnectionListener connectionListener);

    public ConnectionListener getConnectionListener();

    public void setErrorHandler(ErrorHandler errorHandler);

    public ErrorHandler getErrorHandler();

    public IConnectionDescriptor getConnectionDescription();

    /**
     * BaseDataReader sets the listener before calling this, so the outcome callbacks have
     * somewhere to go.
     */
    public void connect();

    public void stopConnect();

    public void immediateConnect();

    public IConnection2 deepCopy();


}
