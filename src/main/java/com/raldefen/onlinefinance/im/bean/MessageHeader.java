/*
 * Holds the fixed 14-byte message header in one byte array that the getters and setters read and
 * write in place. Byte 0 holds version, byte 1 encript, bytes 2-3 cmd, bytes 4-5 checksum, bytes
 * 6-9 body length and bytes 10-13 seq. Multi-byte fields are converted through ByteCodec. toByte
 * exposes this same array and decode overwrites it, so serialization is a direct copy with no
 * parsing step.
 */
package com.raldefen.onlinefinance.im.bean;

import com.raldefen.onlinefinance.im.codec.ByteCodec;

import java.io.Serializable;

public class MessageHeader implements Serializable
{
    private static final long serialVersionUID = 1L;

    /**
     * Sum of the field widths: 1+1+2+2+4+4 = 14.
     */
    public static final int FIX_LENGTH = 14;

    /**
     * Starts zero-filled, so any field not yet set reads as 0.
     */
    private byte[] data = new byte[FIX_LENGTH];

    public MessageHeader()
    {
        setVersion((byte) 0);
        setEncript((byte) 0);
        setChecksum((short) 0);

    }

    /*
     * 1 byte
     */
    public byte getVersion()
    {
        return data[0];
    }

    public void setVersion(byte version)
    {
        data[0] = version;
    }

    /**
     * 1 byte
     */
    public byte getEncript()
    {
        return data[1];
    }

    public void setEncript(byte encript)
    {
        data[1] = encript;
    }

    /**
     * 2 byte
     */
    public short getCmd()
    {
        return ByteCodec.bytesToShort(data[2], data[3]);
    }

    public void setCmd(short cmd)
    {
        byte[] tmp = ByteCodec.shortToBytes(cmd);
        data[2] = tmp[0];
        data[3] = tmp[1];
    }

    /**
     * 4 byte
     */
    public int getBodyLength()
    {

        // Body length sits at bytes 6-9, after the checksum at 4-5, not directly after cmd.
        return ByteCodec.bytesToInt(data[6], data[7], data[8], data[9]);
    }

    public void setBodyLength(int bodyLength)
    {
        byte[] tmp = ByteCodec.intToBytes(bodyLength);
        data[6] = tmp[0];
        data[7] = tmp[1];
        data[8] = tmp[2];
        data[9] = tmp[3];
    }

    public short getChecksum()
    {
        return ByteCodec.bytesToShort(data[4], data[5]);
    }

    public void setChecksum(short checksum)
    {
        byte[] tmp = ByteCodec.shortToBytes(checksum);
        data[4] = tmp[0];
        data[5] = tmp[1];
    }

    public int getSeq()
    {
        return ByteCodec.bytesToInt(data[10], data[11], data[12], data[13]);
    }

    public void setSeq(int seq)
    {
        byte[] tmp = ByteCodec.intToBytes(seq);
        data[10] = tmp[0];
        data[11] = tmp[1];
        data[12] = tmp[2];
        data[13] = tmp[3];
    }

    public static int getFixLength()
    {
        return FIX_LENGTH;
    }

    public byte[] toByte()
    {
        // Returns the live array, not a copy: writing to it changes this header, and later setter
        // calls change any array already handed out.
        return data;
    }

    public void decode(byte[] data) throws Exception
    {
        // Accepts only an array of exactly 14 bytes; any other length throws before anything is
        // copied, leaving the header unchanged.
        if (data.length != this.data.length)
            throw new Exception("header length error " + data.length);

        System.arraycopy(data, 0, this.data, 0, this.data.length);
    }
}
