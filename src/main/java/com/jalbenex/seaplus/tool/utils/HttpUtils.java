/*
 * Offers two network helpers: a check for an active, connected network, and a builder that joins a
 * Hashtable of parameters into a query or form body, optionally URL-encoding each value as UTF-8.
 */
package com.jalbenex.seaplus.tool.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Hashtable;
import java.util.Map;

public final class HttpUtils {

    private HttpUtils() {
    }

    public static boolean isHasNetworkConnection(Context pContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline rather than throwing.
        if (connectivityManager == null) {
            return false;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Joins the parameters as k=v pairs with '&amp;'. A GET query (pIsPost false) starts with '?';
     * with pIsEncode the values are URL-encoded in UTF-8.
     */
    public static String getParam(Hashtable<String, String> pParams, boolean pIsPost, boolean pIsEncode) {
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : pParams.entrySet()) {
            // Only the first pair gets a prefix: '?' for a GET query and nothing for a POST body;
            // later pairs get '&'. Example: {a=1, b=2} with pIsPost false gives ?a=1&b=2 or
            // ?b=2&a=1, since Hashtable order is not fixed. An empty table gives an empty string,
            // and keys are never encoded.
            stringBuilder.append(stringBuilder.length() == 0 ? (pIsPost ? "" : "?") : "&");
            stringBuilder.append(entry.getKey()).append('=');
            stringBuilder.append(pIsEncode ? encode(entry.getValue()) : entry.getValue());
        }
        return stringBuilder.toString();
    }

    private static String encode(String pValue) {
        try {
            return URLEncoder.encode(pValue, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // does, it surfaces as an unchecked exception.
            throw new IllegalStateException(e);
        }
    }
}
