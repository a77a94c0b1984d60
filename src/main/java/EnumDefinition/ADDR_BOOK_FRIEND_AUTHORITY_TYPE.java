/*
 * Defines the three address-book friend authority settings as Wire ProtoEnum constants, each
 * holding a fixed int code that getValue returns.
 */
package EnumDefinition;

import com.squareup.wire.ProtoEnum;

public enum ADDR_BOOK_FRIEND_AUTHORITY_TYPE implements ProtoEnum {
    TYPE_ABOOK_FRIEND_DEFAULT(0),
    TYPE_ABOOK_FRIEND_YES(1),
    TYPE_ABOOK_FRIEND_NO(2);

    private final int value;

    private ADDR_BOOK_FRIEND_AUTHORITY_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
