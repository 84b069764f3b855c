/*
 * Shared string constants for HTTP header names and common Content-Type values, so callers use one
 * spelling for each.
 */
package com.jalbenex.seaplus.tool.connection.internet;

public interface IHttpHeader {

    public static final String CONTENT_TYPE = "Content-Type";
    public static final String CONTENT_LENGTH = "Content-Length";
    public static final String IF_MODIFIED_SINCE = "If-Modified-Since";
    public static final String LAST_MODIFIED = "Last-Modified";

    /**
     * Values meant for the Content-Type header: form-encoded, JSON, raw bytes and plain text.
     */
    public static final String CONTENT_TYPE_APPLICATION_FORM = "application/x-www-form-urlencoded";
    public static final String CONTENT_TYPE_APPLICATION_JSON = "application/json";
    public static final String CONTENT_TYPE_OCTET_STREAM = "application/octet-stream";
    public static final String CONTENT_TYPE_PLAIN_TEXT = "text/plain";
}
