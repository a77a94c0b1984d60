package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Holds the two encryption result codes, 1 for success and 2 for failure. No constant uses 0.
 */
public enum E_ENCRYPT_RLT implements ProtoEnum {
    RLT_ENCRYPTION_OK(1),
    RLT_ENCRYPTION_FAIL(2);

    private final int value;

    private E_ENCRYPT_RLT(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
