package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Holds the message block setting codes 0 to 2 as ProtoEnum constants, with a static valueOf(int)
 * that maps a code back to its constant.
 */
public enum E_MSG_BLOCK_TYPE implements ProtoEnum {
    TYPE_UNKNOWN_BLOCK_TYPE(0),
    TYPE_BLOCK_TYPE(1),
    TYPE_NO_BLOCK_TYPE(2);

    private final int value;

    private E_MSG_BLOCK_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Only 1 and 2 match. Every other value, 0 included, yields TYPE_UNKNOWN_BLOCK_TYPE.
     */
    public static E_MSG_BLOCK_TYPE valueOf(int value) {
        switch (value) {
            case 1:
                return TYPE_BLOCK_TYPE;
            case 2:
                return TYPE_NO_BLOCK_TYPE;
            default:
                return TYPE_UNKNOWN_BLOCK_TYPE;

        }
    }
}
