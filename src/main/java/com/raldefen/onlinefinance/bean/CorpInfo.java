/*
 * Reads a chat id from a JSONObject. A missing key gives "", and a null object throws
 * NullPointerException in the constructor.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class CorpInfo implements Serializable {
    private String ChatId;//聊天ID

    public CorpInfo(JSONObject jsonObject) {
        this.ChatId = jsonObject.optString("ChatId");
    }

    public String getChatId() {
        return ChatId;
    }

    public void setChatId(String chatId) {
        ChatId = chatId;
    }
}
