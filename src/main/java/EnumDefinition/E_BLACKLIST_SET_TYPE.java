/*
 * Gives the two blacklist actions their wire codes, 0 for delete and 1 for add, and getValue
 * returns them.
 */
package EnumDefinition;

import com.squareup.wire.ProtoEnum;

public enum E_BLACKLIST_SET_TYPE implements ProtoEnum {
    TYPE_SET_BLACKLIST_DEL(0),
    TYPE_SET_BLACKLIST_ADD(1);

    private final int value;

    private E_BLACKLIST_SET_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
