/*
 * Holds the settings for a chat session: two listeners kept in package-visible fields for package
 * code to read, and boolean flags plus a page size that keep their defaults until a setter changes
 * them. ChatManager2 creates one instance and hands it out through getOptions.
 */
package com.syvario.chat;

import java.util.List;


public class ChatOptions {

    MessageListener messageListener;
    ConnectionListener connectionListener;



    /**
     * Reconnect defaults to on; setReconnectEnabled(false) turns it off.
     */
    private boolean reconnectEnabled = true;
    private boolean deliveryReceipt = false;
    private boolean syncContacts = false;
    private boolean deliveryReceipt2 = true;
    private boolean sendCallbacks = true;
    private boolean readReceipt = true;
    private boolean typingNotice = true;

    /**
     * Page size starts at 20, and no setter is shown for it.
     */
    private int pageSize = 20;

    private boolean autoDownload = true;

    private boolean roamingSync = false;

    private boolean keepAlive = true;

    private boolean debugMode = false;

    private boolean compression = true;

    /**
     * Both lists start as null rather than empty.
     */
    private List pendingMessages = null;

    private List pendingContacts = null;

    private boolean notifyNew = true;

    private boolean notifySound = true;

    private boolean notifyVibrate = true;

    /**
     * Each listener setter replaces the previous value; passing null clears it.
     */
    public void setMessageListener(MessageListener messageListener) {
        this.messageListener = messageListener;
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }


    public void setAutoDownload(boolean autoDownload) {
        this.autoDownload = autoDownload;
    }

    public void setRoamingSync(boolean roamingSync) {
        this.roamingSync = roamingSync;
    }

    public void setDeliveryReceipt(boolean deliveryReceipt) {
        this.deliveryReceipt2 = deliveryReceipt;
    }

    public void setSendCallbacks(boolean sendCallbacks) {
        this.sendCallbacks = sendCallbacks;
    }

    public void setReadReceipt(boolean readReceipt) {
        this.readReceipt = readReceipt;
    }

    public void setTypingNotice(boolean typingNotice) {
        this.typingNotice = typingNotice;
    }

    public void setSyncContacts(boolean syncContacts) {
        this.syncContacts = syncContacts;
    }


    public void setReconnectEnabled(boolean reconnectEnabled) {
        this.reconnectEnabled = reconnectEnabled;
    }



}
