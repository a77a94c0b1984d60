package com.raldefen.onlinefinance.new_im.pb;

import com.squareup.wire.Message;

import okio.ByteString;

/**
 * Wire message with the null-safe readers the callers use on optional fields: an unset UINT32 reads
 * as 0 and unset bytes read as "".
 */
public abstract class PbMessage extends Message {

    public int intValue(Integer value) {
        return value == null ? 0 : value;
    }

    public String stringValue(ByteString value) {
        return value == null ? "" : value.utf8();
    }
}
