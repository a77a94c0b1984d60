package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Holds the generic operation codes as ProtoEnum constants: 1 to 3 for add, delete and update, and
 * 0 for unknown.
 */
public enum E_OPERATE_TYPE implements ProtoEnum {
    TYPE_UNKNOWN(0),
    TYPE_ADD(1),
    TYPE_DELETE(2),
    TYPE_UPDATE(3);

    private final int value;

    private E_OPERATE_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
