/*
 * An API call that can be started and given an error handler.
 */
package com.jalbenex.seaplus.tool.datareader.api;

import com.jalbenex.seaplus.tool.connection.handler.ErrorHandler;

public interface IApiRequest {

    public void request();

    public void setErrorHandler(ErrorHandler errorHandler);
}
