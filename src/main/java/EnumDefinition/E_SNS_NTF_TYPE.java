package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Lists the social notification kinds with codes 0 to 4, and a static valueOf(int) maps a code
 * back to its constant.
 */
public enum E_SNS_NTF_TYPE implements ProtoEnum {
    TYPE_UNKNOWN_SN_NTF_TYPE(0),
    TYPE_SNS_COMMENTS_TYPE(1),
    TYPE_SNS_LOVE_TYPE(2),
    TYPE_SHARE_TYPE(3),
    TYPE_AT(4);

    private final int value;

    private E_SNS_NTF_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }


    /**
     * Codes 1 to 4 match a case. Any other value, including 0, returns TYPE_UNKNOWN_SN_NTF_TYPE.
     */
    public static E_SNS_NTF_TYPE valueOf(int value) {
        switch (value) {
            case 1:
                return TYPE_SNS_COMMENTS_TYPE;
            case 2:
                return TYPE_SNS_LOVE_TYPE;
            case 3:
                return TYPE_SHARE_TYPE;
            case 4:
                return TYPE_AT;
            default:
                return TYPE_UNKNOWN_SN_NTF_TYPE;
        }
    }
}
