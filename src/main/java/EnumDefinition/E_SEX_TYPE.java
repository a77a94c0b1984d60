package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Gives the sex setting the codes 0 to 2, with 0 as unknown, as ProtoEnum constants.
 */
public enum E_SEX_TYPE implements ProtoEnum {
    SEX_UNKOWN(0),
    SEX_MAN(1),
    SEX_WOMAN(2);

    private final int value;


    private E_SEX_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
