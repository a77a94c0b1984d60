/*
 * Holds one text message with number, time, content and direction; the constructor sets the
 * strings to empty and the direction to zero.
 */
package com.raldefen.onlinefinance.bean.report;

public class MessageBean {
    public String mobile; //手机号
    public String time; //时间

    public String content; //内容
    public int sendOrReceive; //收发方向

    public MessageBean() {
        this.mobile = "";
        this.time = "";
        this.content = "";
        this.sendOrReceive = 0;
    }
}
