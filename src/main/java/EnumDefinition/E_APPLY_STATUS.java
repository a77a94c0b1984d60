/*
 * Lists the states of an application as Wire ProtoEnum constants with codes 0 to 4. The static
 * valueOf(int) turns a code back into its constant.
 */
package EnumDefinition;

import com.squareup.wire.ProtoEnum;

public enum E_APPLY_STATUS implements ProtoEnum {
    STATUS_UNKNOWN_STATUS(0),
    STATUS_VERIFY_STATUS(1),
    STATUS_AGREE_STATUS(2),
    STATUS_REFUSE_STATUS(3),
    STATUS_IGNORE_STATUS(4);

    private final int value;

    private E_APPLY_STATUS(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }

    /**
     * Only 1 to 4 match a case, so 0, 5 and -1 all return STATUS_UNKNOWN_STATUS rather than
     * throwing.
     */
    public static E_APPLY_STATUS valueOf(int value) {
        switch (value) {
            case 1:
                return STATUS_VERIFY_STATUS;

            case 2:
                return STATUS_AGREE_STATUS;

            case 3:
                return STATUS_REFUSE_STATUS;

            case 4:
                return STATUS_IGNORE_STATUS;
        }
        return STATUS_UNKNOWN_STATUS;
    }
}
