/*
 * Describes a connection's outcome: a success flag, a body stream with its length, or an error
 * code with its text.
 */
package com.jalbenex.seaplus.tool.connection;

import java.io.InputStream;

public interface IConnectionDescriptor {
    public static final long UNKNOWN_LENGTH = -1L;

    public boolean isSuccess();
    public long getLength();
    public InputStream getInputStream();
    public int getErrorCode();
    public String getError();

    public IConnectionDescriptor deepCopy();
}
