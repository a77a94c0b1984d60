/*
 * Serializable push payload whose data and msgType fields are public and have getters but no
 * setters.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class BusinessPushBean implements Serializable {

    public String data;
    public int msgType;

    public String getData() {
        return data;
    }

    public int getMsgType() {
        return msgType;
    }
}
