/*
 * Performs the GET that InternetConnection.onConnect asks for. It stops early with
 * NO_INTERNET_CONNECTION when HttpUtils sees no network. Otherwise it opens the URL with the one
 * timeout for both connecting and reading, and reads the whole body into memory before calling
 * connected. Each failure maps to one CodeList code with a fixed message, and an opened connection
 * is always disconnected at the end.
 */
package com.jalbenex.seaplus.tool.connection.internet.httpurlconnection;

import android.content.Context;

import com.jalbenex.seaplus.CodeList;
import com.jalbenex.seaplus.tool.connection.IConnection2;
import com.jalbenex.seaplus.tool.connection.internet.InternetConnection;
import com.jalbenex.seaplus.tool.utils.HttpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Hashtable;

/**
 * An HTTP GET. A 200 body goes to onConnected; anything else to onConnectFailed with its CodeList
 * code.
 */
public class HttpURLGetConnection extends InternetConnection {

    public HttpURLGetConnection(Context pContext, String pUrl) {
        super(pContext, pUrl);
    }

    public HttpURLGetConnection(Context pContext, String pUrl, Hashtable<String, String> pParams) {
        // The parameters are turned into text by HttpUtils.getParam and appended to the URL, so
        // the request carries them in its address.
        this(pContext, pUrl + HttpUtils.getParam(pParams, false, true));
    }

    @Override
    protected void onConnect() {
        if (!HttpUtils.isHasNetworkConnection(getContext())) {
            connectFailed(CodeList.NO_INTERNET_CONNECTION, "No internet connection or you are offline.");
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(getUrl()).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(getTimeout());
            connection.setReadTimeout(getTimeout());
            int responseCode = connection.getResponseCode();
            // Any status other than 200, even another 2xx such as 204, is reported as
            // INTERNET_RESPONSE_ERROR without reading the body.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                connectFailed(CodeList.INTERNET_RESPONSE_ERROR, "Server not response. Please try again.");
                return;
            }
            InputStream inputStream = connection.getInputStream();
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read returns -1, so the whole body is held in
            // memory.
            for (int read; (read = inputStream.read(buffer)) != -1;) {
                outputStream.write(buffer, 0, read);
            }
            inputStream.close();
            connected(outputStream.toByteArray());
        } catch (MalformedURLException e) {
            connectFailed(CodeList.MULFORMED_URL_ERROR, "The address of webservice is wrong. Please check it.");
        } catch (SocketTimeoutException e) {
            connectFailed(CodeList.INTERNET_TIMEOUT_ERROR, "Connection timeout. Please try again.");
        } catch (IOException e) {
            connectFailed(CodeList.INTERNET_ERROR, "Error occurs while connecting to server. Please try again.");
        } finally {
            if (connection != null) {
                // Runs on every path once the connection is open, after connected or connectFailed
                // has already reported.
                connection.disconnect();
            }
        }
    }

    @Override
    public IConnection2 deepCopy() {
        // Built from the current URL, which already holds any parameters. The copy keeps the
        // timeout and error handler but not the listener.
        HttpURLGetConnection connection = new HttpURLGetConnection(getContext(), getUrl());
        connection.setTimeout(getTimeout());
        connection.setErrorHandler(getErrorHandler());
        return connection;
    }
}
