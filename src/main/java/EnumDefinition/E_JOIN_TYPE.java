package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Lists how a group may be joined, with codes 0 to 3, and maps codes back to constants through a
 * static valueOf(int).
 */
public enum E_JOIN_TYPE implements ProtoEnum {
    TYPE_UNKNOWN_JOIN_TYPE(0),
    TYPE_ALLOW_JOIN(1),
    TYPE_VERIFY_JOIN(2),
    TYPE_NOT_ALLOW_JOIN(3);

    private final int value;

    private E_JOIN_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Values 1 to 3 match a case. Every other int, including 0, returns TYPE_UNKNOWN_JOIN_TYPE.
     */
    public static E_JOIN_TYPE valueOf(int value) {
        switch (value) {
            case 1:
                return TYPE_ALLOW_JOIN;
            case 2:
                return TYPE_VERIFY_JOIN;
            case 3:
                return TYPE_NOT_ALLOW_JOIN;
            default:
                return TYPE_UNKNOWN_JOIN_TYPE;

        }
    }
}
