// Stand-in for the Umeng push SDK (not to be had here): keeps the message handler the app sets, through
// which a push message reaches the app as the SDK would deliver it.
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private static PushAgent instance;
    private UmengMessageHandler messageHandler;
    private boolean enabled;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setDebugMode(boolean debug) {
    }

    public void enable() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onAppStart() {
    }
}
