package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Gives each client device kind an int code from 0 to 4 as Wire ProtoEnum constants, with 0 for an
 * unknown device.
 */
public enum E_CLIENT_TYPE implements ProtoEnum {
    TYPE_UNKNOWN_DEV(0),
    TYPE_ANDRIOD(1),
    TYPE_IOS(2),
    TYPE_IPAD(3),
    TYPE_WEB(4);

    private final int value;

    private E_CLIENT_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
