package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Lists the friend operations as ProtoEnum constants with codes 0 to 4. Code 0 stands for an
 * unknown operation, and getValue returns each code.
 */
public enum E_FRIEND_OPRETOR implements ProtoEnum {
    OPRETOR_UNKNOWN_OPRETOR(0),
    OPRETOR_OPRETOR_MAKE_FRIEND(1),
    OPRETOR_OPRETOR_UMAKE_FRIEND(2),
    OPRETOR_BECOME_ABOOK_FRIEND(3),
    OPRETOR_REMOVE_ABOOK_FRIEND(4);

    private final int value;

    private E_FRIEND_OPRETOR(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
