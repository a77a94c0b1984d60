package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class BusinessPushBean implements Serializable {

    public String data;
    public int msgType;
}
