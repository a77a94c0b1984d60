/*
 * Concrete message that serializes as header bytes followed by body bytes and can cross Android
 * process boundaries as a Parcelable. toByte first writes the current body length into the header,
 * then build() refills os with the header's 14 bytes and the body, so the returned frame's length
 * field always matches its body. writeToParcel and readFromParcel share one layout in which each
 * part is preceded by an int length, and CREATOR rebuilds instances through readFromParcel.
 */
package com.raldefen.onlinefinance.im.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.belvoria.util.log.Logs;

/**
 * 消息对象<p/>
 */
public class IMessage extends BaseMessage implements Parcelable
{
    /**
     * 获取原始数据<p/>
     * 该方法会更新消息头中的消息体长度并重新打包
     *
     * @return 返回数据
     */
    @Override
    public byte[] toByte()
    {
        // A null body becomes an empty array, so the frame is at least the 14 header bytes.
        if (body == null)
            body = new byte[0];

        byte[] result;
        // header is null only after setHeader(null); in that case an empty array is returned.
        if (header != null && body != null)
        {
            // Example: a 20-byte body sets header bytes 6-9 to 20 and produces a 34-byte frame.
            header.setBodyLength(body.length);
            build();
            result = os.toByteArray();
        }
        else
        {
            result = new byte[0];
        }
        return result;
    }

    public void setHeader(MessageHeader header)
    {
        this.header = header;
    }

    public MessageHeader getHeader()
    {
        return header;
    }

    public void setBody(byte[] body)
    {
        // Copies the argument, so later changes to the caller's array don't alter the message; a
        // null argument throws NullPointerException at body.length.
        this.body = new byte[body.length];
        System.arraycopy(body, 0, this.body, 0, this.body.length);
    }

    public byte[] getBody()
    {
        // Returns the internal array, not a copy.
        return body;
    }

    /**
     * 消息打包<p/>
     * 该方法会根据当前数据重新建立输出流
     */
    @Override
    public void build()
    {
        super.build();
        try
        {
            os.reset();
            // The header is written first so that its 14 fixed bytes lead the frame; write(byte[])
            // declares IOException, which is why the try is needed.
            os.write(header.toByte());
            os.write(body);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (header != null) {
            // Layout: header length int (14 or 0), header bytes, body length int (length or 0),
            // body bytes; readFromParcel must read in exactly this order.
            dest.writeInt(MessageHeader.getFixLength());
            dest.writeByteArray(header.toByte());
        } else {
            dest.writeInt(0);
        }

        if (body != null && body.length > 0) {
            dest.writeInt(body.length);
            dest.writeByteArray(body);
        } else {
            dest.writeInt(0);
        }
    }

    public void readFromParcel(Parcel in) {
        int len = in.readInt();
        // Header bytes follow only when the length is 14; with 0 nothing was written, and the
        // current header is kept.
        if (len == MessageHeader.getFixLength()) { // 固定长度
            header = new MessageHeader();
            byte[] headerData = new byte[MessageHeader.getFixLength()];
            in.readByteArray(headerData);
            try {
                header.decode(headerData);
            } catch (Exception e) {
                Logs.logE(e);
            }
        }
        len = in.readInt();
        if (len > 0) {
            body = new byte[len];
            in.readByteArray(body);
        } else {
            // An empty or absent body comes back as an empty array, not null.
            body = new byte[0];
        }
    }

    /**
     * {@link Creator}<p/>
     * @see #readFromParcel(Parcel)
     * @see #writeToParcel(Parcel, int)
     */
    public static final Parcelable.Creator<IMessage> CREATOR = new Creator<IMessage>()
    {
        @Override
        public IMessage[] newArray(int size)
        {
            return new IMessage[size];
        }

        @Override
        public IMessage createFromParcel(Parcel source)
        {
            IMessage message = new IMessage();
            message.readFromParcel(source);
            return message;
        }
    };
}
