// Stand-in for the Umeng push SDK (PushAgent): keeps the app's handlers and hands them the messages a test delivers; nothing is sent.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private final String registrationId;
    private boolean enabled;
    private boolean debugMode;
    private boolean notificationOnForeground = true;
    private UmengMessageHandler messageHandler = new UmengMessageHandler();
    private UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
        this.registrationId = UUID.randomUUID().toString().replace("-", "");
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    /**
     * Stored but never read: receive() posts notifications either way, while Umeng hides them in
     * the foreground when this is false.
     */
    public void setNotificaitonOnForeground(boolean show) {
        this.notificationOnForeground = show;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    public void enable() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void onAppStart() {
    }

    /** The device token this stand-in made for the install. */
    public String getRegistrationId() {
        return registrationId;
    }

    /** Stand-in only: a test hands a message as if it had arrived; it goes to the app's message handler. */
    public void receive(UMessage msg) {
        messageHandler.handleMessage(context, msg);
    }

    /** Stand-in only: a test taps the notification of a message; it goes to the app's click handler. */
    public void click(UMessage msg) {
        clickHandler.handleMessage(context, msg);
    }
}
