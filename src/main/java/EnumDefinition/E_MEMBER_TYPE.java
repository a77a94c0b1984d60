package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Lists the roles of group members, with codes 0 to 3, and turns codes back into constants through
 * a static valueOf(int).
 */
public enum E_MEMBER_TYPE implements ProtoEnum {
    TYPE_UNKNOWN_MEMBER(0),
    TYPE_MAIN_MEMBER(1),
    TYPE_ADMIN_MEMBER(2),
    TYPE_COMMON_MEMBER(3);

    private final int value;

    private E_MEMBER_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Values 1 to 3 return their own roles. Any other value, for example 0 or 9, returns
     * TYPE_UNKNOWN_MEMBER.
     */
    public static E_MEMBER_TYPE valueOf(int value) {
        switch (value) {
            case 1:
                return TYPE_MAIN_MEMBER;
            case 2:
                return TYPE_ADMIN_MEMBER;
            case 3:
                return TYPE_COMMON_MEMBER;
            default:
                return TYPE_UNKNOWN_MEMBER;
        }
    }
}
