package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Lists the project roles as Wire ProtoEnum constants. The codes run 0 to 5 and then jump to 13
 * and 43, and a static valueOf(int) turns a code back into its role.
 */
public enum E_PROJECT_ROLE_TYPE implements ProtoEnum {
    TYPE_UNKNOWN_BIZ_TYPE(0),
    TYPE_OORDINATOR_BIZ_TYPE(1),
    TYPE_BORROWER_BIZ_TYPE(2),
    TYPE_INVESTMENT_BIZ_TYPE(3),
    TYPE_GUARANTOR_BIZ_TYPE(4),
    TYPE_ORDINARY_PEOPLE_BIZ_TYPE(5),
    TYPE_OORDINATOR_INVESTMENT_BIZ_TYPE(13),
    TYPE_GUARANTOR_INVESTMENT_BIZ_TYPE(43);
    private final int value;
    private E_PROJECT_ROLE_TYPE(int value) {
        this.value = value;
    }
    @Override
    public int getValue() {
        return value;
    }
    /**
     * Because of the gap, 13 and 43 each need their own case. Codes such as 0, 6 or 12 fall to the
     * default and return TYPE_UNKNOWN_BIZ_TYPE.
     */
    public static E_PROJECT_ROLE_TYPE valueOf(int value) {
        switch (value) {
            case 1:
                return TYPE_OORDINATOR_BIZ_TYPE;
            case 2:
                return TYPE_BORROWER_BIZ_TYPE;
            case 3:
                return TYPE_INVESTMENT_BIZ_TYPE;
            case 4:
                return TYPE_GUARANTOR_BIZ_TYPE;
            case 5:
                return TYPE_ORDINARY_PEOPLE_BIZ_TYPE;
            case 13:
                return TYPE_OORDINATOR_INVESTMENT_BIZ_TYPE;
            case 43:
                return TYPE_GUARANTOR_INVESTMENT_BIZ_TYPE;
            default:
                return TYPE_UNKNOWN_BIZ_TYPE;
        }
    }
}
