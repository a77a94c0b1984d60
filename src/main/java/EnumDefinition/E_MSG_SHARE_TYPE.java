package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Lists what a shared message can refer to, with codes 0 to 6 as Wire ProtoEnum constants. A
 * static valueOf(int) turns a received code back into its constant.
 */
public enum E_MSG_SHARE_TYPE implements ProtoEnum {
    TYPE_MSG_SHARE_UNKNOWN(0),
    TYPE_MSG_SHARE_CHAT(1),
    TYPE_MSG_SHARE_QUIETLY_BORROW(2),
    TYPE_MSG_SHARE_MICRO_GUARANTE_COMPANY(3),
    TYPE_MSG_SHARE_PROJECT(4),
    TYPE_MSG_SHARE_OFFICIAL_ACCOUNT(5),
    TYPE_MSG_SHARE_LINK_URL(6);

    private final int value;

    private E_MSG_SHARE_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Codes 1 to 6 map one to one. Anything outside that range, such as 0 or 7, returns
     * TYPE_MSG_SHARE_UNKNOWN instead of failing.
     */
    public static E_MSG_SHARE_TYPE valueOf(int value) {
        switch (value) {
            case 1:
                return TYPE_MSG_SHARE_CHAT;
            case 2:
                return TYPE_MSG_SHARE_QUIETLY_BORROW;
            case 3:
                return TYPE_MSG_SHARE_MICRO_GUARANTE_COMPANY;
            case 4:
                return TYPE_MSG_SHARE_PROJECT;
            case 5:
                return TYPE_MSG_SHARE_OFFICIAL_ACCOUNT;
            case 6:
                return TYPE_MSG_SHARE_LINK_URL;
            default:
                return TYPE_MSG_SHARE_UNKNOWN;
        }
    }
}
