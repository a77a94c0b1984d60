package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Lists where a friend attention came from as Wire ProtoEnum constants with codes 0 to 8, with no
 * gaps. Code 0 is the default source, and getValue returns each code.
 */
public enum E_FRIEND_ATTENTION_FROM_TYPE implements ProtoEnum {
    TYPE_FROM_DEF(0),
    TYPE_FROM_SEARCH(1),
    TYPE_FROM_NEARBY_PEOPLE(2),
    TYPE_FROM_ADDR_BOOK_ATTENTION(3),
    TYPE_FROM_COORDINATOR_BORROWER(4),
    TYPE_FROM_RED_PACKET(5),
    TYPE_FROM_PROJECT(6),
    TYPE_FROM_NEARBY_PEOPLE_GROUP(7),
    TYPE_FROM_FRIEND_GROUP(8);

    private final int value;

    private E_FRIEND_ATTENTION_FROM_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
