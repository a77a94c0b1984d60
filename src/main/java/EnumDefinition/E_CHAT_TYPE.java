/*
 * Lists the chat message kinds as Wire ProtoEnum constants and maps int codes back to them through
 * a static valueOf(int). Codes run 0 to 10 and then jump to 20.
 */
package EnumDefinition;

import com.squareup.wire.ProtoEnum;

public enum E_CHAT_TYPE implements ProtoEnum {
    TYPE_CHAT_UNKNOWN(0),
    TYPE_CHAT_TEXT(1),
    TYPE_CHAT_PIC(2),
    TYPE_CHAT_VOICE(3),
    TYPE_CHAT_CARD(4),
    TYPE_CHAT_MAP_LOCATION(5),
    TYPE_CHAT_RED_PACKET(6),
    TYPE_CHAT_SHARE(7),
    TYPE_CHAT_JSON(8),
    TYPE_CHAT_RISK_WARNING(9),
    TYPE_CHAT_GROUP_CARD(10),
    /**
     * Codes 11 to 19 have no constant, so valueOf sends them to the default branch.
     */
    TYPE_CHAT_NOTI(20);

    private final int value;

    private E_CHAT_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Each listed code returns its own constant. Any other code, including 0 and 15, returns
     * TYPE_CHAT_TEXT, so this method never returns TYPE_CHAT_UNKNOWN.
     */
    public static E_CHAT_TYPE valueOf(int value) {
        switch (value) {
            case 1:
                return TYPE_CHAT_TEXT;
            case 2:
                return TYPE_CHAT_PIC;
            case 3:
                return TYPE_CHAT_VOICE;
            case 4:
                return TYPE_CHAT_CARD;
            case 5:
                return TYPE_CHAT_MAP_LOCATION;
            case 6:
                return TYPE_CHAT_RED_PACKET;
            case 7:
                return TYPE_CHAT_SHARE;
            case 8:
                return TYPE_CHAT_JSON;
            case 9:
                return TYPE_CHAT_RISK_WARNING;
            case 10:
                return TYPE_CHAT_GROUP_CARD;
            case 20:
                return TYPE_CHAT_NOTI;
            default:
                return TYPE_CHAT_TEXT;
        }
    }
}
