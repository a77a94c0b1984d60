/*
 * Holds one call log entry: number, time string, duration and direction flag.
 */
package com.raldefen.onlinefinance.bean_cg.report;

/**
 * 通话记录
 */
public class CallRecordBean {
    /**
     * 对方号码
     */
    public String mobile;
    /**
     * 时间
     */
    public String time;
    /**
     * 时长
     */
    public int duration;
    /**
     * 发送或接收
     * 发送：1
     * 接收：0
     */
    public int sendOrReceive;

    /**
     * Strings start empty and ints start at 0, so a fresh record reads as a received call of zero
     * duration.
     */
    public CallRecordBean() {
        this.mobile = "";
        this.time = "";
        this.duration = 0;
        this.sendOrReceive = 0;
    }
}
