package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Lists the user kinds as Wire ProtoEnum constants with sparse codes, and a static valueOf(int)
 * maps a code back to its kind. The declaration order does not follow the code order, since 12 is
 * listed second.
 */
public enum E_USER_TYPE implements ProtoEnum {
    TYPE_UNKNOW_USER(0),
    TYPE_COMMON_USER(1),
    TYPE_LITTER_HELPER(12),
    TYPE_QINAN_XIAOER(2),
    TYPE_OFFICAL_USER(4),
    TYPE_MICRO_GUARANTEE_COMPANY(5),
    TYPE_OFFICIAL_ACCOUNT(6);

    private final int value;

    private E_USER_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * The cases match on the code, not on declaration order. Codes with no constant, such as 3, 7
     * or 11, and code 0 return TYPE_UNKNOW_USER.
     */
    public static E_USER_TYPE valueOf(int value) {
        switch (value) {
            case 1:
                return TYPE_COMMON_USER;
            case 12:
                return TYPE_LITTER_HELPER;
            case 2:
                return TYPE_QINAN_XIAOER;
            case 4:
                return TYPE_OFFICAL_USER;
            case 5:
                return TYPE_MICRO_GUARANTEE_COMPANY;
            case 6:
                return TYPE_OFFICIAL_ACCOUNT;
            default:
                return TYPE_UNKNOW_USER;
        }
    }
}
