package com.jalbenex.seaplus.tool.utils.os;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * A Handler on the main thread. Each message goes to onHandlerMessage with its what.
 */
public class UIHandler extends Handler {

    public UIHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    public void handleMessage(Message pMessage) {
        onHandlerMessage(pMessage, pMessage.what);
    }

    /**
     * Returns true when the message was handled.
     */
    protected boolean onHandlerMessage(Message pMessage, int pWhat) {
        return false;
    }
}
