/*
 * Wire protobuf message with a single optional bytes field, deviceInfo; nothing is REQUIRED, so
 * build() always succeeds and an unset deviceInfo stays null.
 */
package com.raldefen.onlinefinance.new_im.pb.user;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

/**
 * 登录确认
 */
public final class ulogin_comfirm extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * Empty-bytes default that a reader can use in place of a null deviceInfo; this class never
     * assigns it itself.
     */
    public static final ByteString DEFAULT_DEVICEINFO = ByteString.EMPTY;

    /**
     * 设备信息
     */
    @ProtoField(tag = 1, type = Datatype.BYTES)
    public final ByteString deviceInfo;

    public ulogin_comfirm(ByteString deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    private ulogin_comfirm(Builder builder) {
        this(builder.deviceInfo);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ulogin_comfirm)) return false;
        ulogin_comfirm other = (ulogin_comfirm) o;
        // Compares deviceInfo by content; a null field equals only another null, so an unset field
        // and ByteString.EMPTY are not equal.
        return equals(deviceInfo, other.deviceInfo);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // The hash is the hash of the deviceInfo bytes, or 0 when null; a 0 result is
            // recomputed each call because 0 marks the cache as empty.
            result = deviceInfo != null ? deviceInfo.hashCode() : 0;
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ulogin_comfirm> {

        public ByteString deviceInfo;

        public Builder() {
            super();
        }

        public Builder(ulogin_comfirm message) {
            super(message);
            if (message == null) return;
            this.deviceInfo = message.deviceInfo;
        }

        public Builder deviceInfo(ByteString deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        @Override
        public ulogin_comfirm build() {
            return new ulogin_comfirm(this);
        }
    }
}
