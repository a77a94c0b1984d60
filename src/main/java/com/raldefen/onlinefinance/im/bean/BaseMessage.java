/*
 * Holds one IM protocol message as a 14-byte MessageHeader plus a raw body byte array, along with
 * bookkeeping for a request: a timeout, a send time, a wait-for-reply flag, a callback with an
 * optional carried argument, and a mediator name. The setters pack int arguments into the header's
 * byte, short and int fields by narrowing casts. decodeMessageFromBytes splits an incoming frame
 * into header and body. Subclasses implement toByte to produce the outgoing frame and get a fresh
 * output stream in os through build(). toString calls toByte, so on a subclass that rebuilds in
 * toByte, logging a message also rebuilds its frame.
 */
package com.raldefen.onlinefinance.im.bean;

import com.raldefen.onlinefinance.im.MessageCallback;
import com.belvoria.util.log.Logs;

import java.io.ByteArrayOutputStream;

/**
 * 基础消息对象<p/>
 * @see IMessage
 */
public abstract class BaseMessage
{
    /* 消息头 */
    protected MessageHeader header = new MessageHeader();
    /* 消息体字节数组 */
    protected byte[] body;
    /* 请求响应超时时间 */
    private long requestTimeOut = 50000;
    /* 发送时间(毫秒) */
    private long statSendTime = 0;
    private boolean waitBack = false;
    /** 触发MessageCallback调用时可能携带的参数 */
    private Object carryData;
    /** 数据返回后的回调对象 */
    private MessageCallback mCallBack;

    /**
     * Replaced with a new empty stream on every build() call; subclasses write the frame into it
     * after calling super.build().
     */
    protected ByteArrayOutputStream os;

    private String mediatorName;

    /**
     * 消息打包<p/>
     * 该方法会重新建立输出流
     */
    public void build()
    {
        os = new ByteArrayOutputStream();
    }

    /**
     * 设置消息版本号
     * @param version [0 - 255]无符号整型
     */
    public void setVersion(int version)
    {
        // The cast keeps only the low 8 bits, so 255 is stored as byte -1 (0xFF) and larger values
        // wrap.
        header.setVersion((byte) version);
    }

    /**
     * 设置该消息执行的命令
     * @param cmd cmd [0 - 65535]无符号整型
     */
    public void setCmd(int cmd)
    {
        // The cast keeps the low 16 bits; because getCmd widens the header's signed short, a cmd
        // above 32767, such as 65535, reads back as a negative number (-1).
        header.setCmd((short) cmd);
    }

    /**
     * 设置校验码
     * @param checkSum [0 - 65535]
     */
    public void setCheckSum(int checkSum)
    {
        header.setChecksum((short) checkSum);
    }

    /**
     * 设置消息的唯一标志
     * @param seq 标识
     */
    public void setSeq(int seq)
    {
        header.setSeq(seq);
    }

    /**
     * 获取消息标志
     */
    public int getSeq()
    {
        return header.getSeq();
    }

    /**
     * 获取消息命令码
     */
    public int getCmd()
    {
        // The header's short is sign-extended to int, so the result always lies between -32768 and
        // 32767.
        return header.getCmd();
    }

    /**
     * 获取关联中介者
     */
    public String getMediatorName() {
        return mediatorName;
    }

    /**
     * 设置消息关联的中介者
     * @param mediatorName 中介者名称
     */
    public void setMediatorName(String mediatorName) {
        this.mediatorName = mediatorName;
    }

    public Object getCarryData() {
        return carryData;
    }
    public void setCarryData(Object carryData) {
        this.carryData = carryData;
    }

    public long getRequestTimeOut()
    {
        return requestTimeOut;
    }

    /**
     * 获取发送时间
     */
    public long getStatSendTime() { return statSendTime; }

    /**
     * 设置发送时间
     */
    public void setStatSendTime(long statSendTime) { this.statSendTime = statSendTime; }

    public void setRequestTimeOut(long requestTimeOut)
    {
        this.requestTimeOut = requestTimeOut;
    }

    public boolean isWaitBack()
    {
        return waitBack;
    }

    public void setWaitBack(boolean waitBack)
    {
        this.waitBack = waitBack;
    }

    public MessageCallback getCallBack() {
        return mCallBack;
    }

    public void setCallBack(MessageCallback callBack) {
        this.mCallBack = callBack;
    }

    /**
     * 将字节数组解析成对象<p/>
     *
     * 该方法会重新建立消息头对象和消息体字节数组
     *
     * @param bytes 源数据
     */
    public void decodeMessageFromBytes(byte[] bytes)
    {
        try
        {
            /* 解析出消息头 */
            MessageHeader newHeader = new MessageHeader();
            // Header and body are only replaced once both decode. Input shorter than 14 bytes throws
            // here, the error is logged, and the message keeps its previous header and body.
            byte[] headerData = new byte[MessageHeader.getFixLength()];
            // The first 14 bytes become the header and every remaining byte becomes the body,
            // without comparing their count to the header's body length field; for example, a
            // 20-byte array yields a 14-byte header and a 6-byte body.
            System.arraycopy(bytes, 0, headerData, 0, headerData.length);
            newHeader.decode(headerData);
            /* 解析出消息体 */
            byte[] newBody = new byte[bytes.length-headerData.length];
            System.arraycopy(bytes, headerData.length, newBody, 0, newBody.length);
            header = newHeader;
            body = newBody;
        }
        catch (Exception e)
        {
            // The error is only logged, so callers get no signal that decoding failed.
            Logs.logE(e);
        }
    }

    @Override
    public String toString()
    {
        // toByte() is called here only to test for null, but on IMessage the call also rebuilds os
        // and rewrites the header's body length.
        if(this.toByte() != null){
            try {
                if(this.header != null){
                    Logs.v("--IM--", "此时的cmd = "+this.getCmd()+"   此时的seq = "+this.getSeq());
                    return "cmd = "+this.getCmd()+"   seq = "+this.getSeq();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return super.toString();
    }

    /**
     * 获取原始数据<p/>
     *
     * @return 消息头与消息体组成的字节数组
     */
    public abstract byte[] toByte();
}
