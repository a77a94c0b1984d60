/*
 * Holds one call record (number, time text, integer duration and direction flag), with strings
 * starting empty and numbers at zero.
 */
package com.raldefen.onlinefinance.bean.report;

public class CallRecordBean {
    public String mobile;
    public String time;
    public int duration;
    public int sendOrReceive;
    public CallRecordBean() {
        this.mobile = "";
        this.time = "";
        this.duration = 0;
        this.sendOrReceive = 0;
    }
}
