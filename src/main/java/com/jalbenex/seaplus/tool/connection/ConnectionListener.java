package com.jalbenex.seaplus.tool.connection;

import java.io.InputStream;

/**
 * <p>
 * This {@link ConnectionListener} is interface that use for update when connection is update state.
 */
public interface ConnectionListener {

    /**
     * Implement this method for process when connected.
     * @param iConnection is {@link IConnection2} object that is connected.
     * @param is is {@link InputStream} object that is response string.
     */
    public void onConnected(IConnection2 iConnection, InputStream is);

    /**
     * Implement this method for process when connect failed.
     * @param IConnection is {@link IConnection2} object that is connect failed.
     * @param errorCode that is error code of exception.
     * @param error is error string.
     */
    public void onConnectFailed(IConnection2 IConnection, int errorCode, String error);
}
