/*
 * Holds one text message entry: number, time, content and direction flag.
 */
package com.raldefen.onlinefinance.bean_cg.report;

/**
 * 短信记录
 */
public class MessageBean {

    /**
     * 对方号码
     */
    public String mobile;
    /**
     * 时间
     */
    public String time;
    /**
     * 短信内容
     */
    public String content;
    /**
     * 发送或接收
     * 发送：1
     * 接收：0
     */
    public int sendOrReceive;

    /**
     * Strings start empty and the direction starts at 0, the received value.
     */
    public MessageBean() {
        this.mobile = "";
        this.time = "";
        this.content = "";
        this.sendOrReceive = 0;
    }
}
