package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Lists where a push came from as ProtoEnum constants with codes 0 to 3, with 0 for an unknown
 * source.
 */
public enum E_PUSH_FROM implements ProtoEnum {
    TYPE_PUSH_FROM_UNKNOWN(0),
    TYPE_PUSH_FROM_APP_INTERFACE(1),
    TYPE_PUSH_FROM_ADMIN_SYSTEM(2),
    TYPE_PUSH_FROM_LIBRA_SYSTEM(3);

    private final int value;

    private E_PUSH_FROM(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
