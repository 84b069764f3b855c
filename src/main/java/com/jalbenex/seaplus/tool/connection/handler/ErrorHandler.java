package com.jalbenex.seaplus.tool.connection.handler;

/**
 * Turns an error code and its message into the text that is reported.
 */
public interface ErrorHandler {

    public String handlerError(int errorCode, String error);
}
