package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Lists the group kinds as Wire ProtoEnum constants with codes 0 to 6, and a static valueOf(int)
 * maps a stored code back to its constant.
 */
public enum E_GROUP_TYPE implements ProtoEnum {
    TYPE_UNKNOWN_GROUP(0),
    TYPE_PROJECT_GROUP(1),
    TYPE_COMMON_GROUP(2),
    TYPE_DISCUSSION_GROUP(3),
    TYPE_SECURITYCIRCLE_GROUP(4),
    TYPE_INVESTMENT_GROUP(5),
    TYPE_BRORROW_GROUP(6);

    private final int value;

    private E_GROUP_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Codes 1 to 6 each return their own constant. Anything else, such as 0, 7 or a negative
     * number, returns TYPE_UNKNOWN_GROUP, so callers get no exception.
     */
    public static E_GROUP_TYPE valueOf(int value) {
        switch (value) {
            case 1:
                return TYPE_PROJECT_GROUP;
            case 2:
                return TYPE_COMMON_GROUP;
            case 3:
                return TYPE_DISCUSSION_GROUP;
            case 4:
                return TYPE_SECURITYCIRCLE_GROUP;
            case 5:
                return TYPE_INVESTMENT_GROUP;
            case 6:
                return TYPE_BRORROW_GROUP;
            default:
                return TYPE_UNKNOWN_GROUP;
        }
    }
}
