package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Lists the push message kinds as ProtoEnum constants with codes 0 to 3. Code 0 stands for an
 * unknown kind.
 */
public enum E_PUSH_TYPE implements ProtoEnum {
    TYPE_PUSH_UNKNOWN(0),
    TYPE_PUSH_MICRO_GUARANTE_COMPANY(1),
    TYPE_PUSH_NOTIFICATION_INTERFACE(2),
    TYPE_PUSH_RECEIVE_RED_PACKET_NTF(3);

    private final int value;

    private E_PUSH_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
