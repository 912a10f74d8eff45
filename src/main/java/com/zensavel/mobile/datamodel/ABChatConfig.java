/*
 * Holds two chat support flags as Strings rather than booleans; enableChat has a setter, isBeta
 * only a getter.
 */
package com.zensavel.mobile.datamodel;

/**
 * Stored chat support setting.
 */
public class ABChatConfig {
    private String enableChat;

    public String getEnableChat() {
        return enableChat;
    }

    public void setEnableChat(String enableChat) {
        this.enableChat = enableChat;
    }

    private String isBeta;

    public String getIsBeta() {
        return isBeta;
    }
}
