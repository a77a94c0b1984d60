/*
 * Defines prohibition kinds whose values are distinct powers of two, so several can be OR-ed into
 * one int and tested with AND.
 */
package com.raldefen.onlinefinance.new_im.pb.user.baseinfo;

import com.squareup.wire.ProtoEnum;

public enum E_PROHIBIT implements ProtoEnum {
    BAN_TALK(1),
    BAN_COMMUNITY(2),
    BAN_CREATE_GROUP(4),
    BAN_ATENTION(8),
    BAN_LOGIN(16);
    
    private final int value;

    private E_PROHIBIT(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
