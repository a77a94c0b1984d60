package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Holds the two encryption type codes, 1 and 2, as ProtoEnum constants. No constant uses code 0.
 */
public enum E_ENCRYPTION_TYPE implements ProtoEnum {
    TYPE_ENCRYPTION_RC5(1),
    TYPE_ENCRYPTION_AES(2);

    private final int value;

    private E_ENCRYPTION_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
