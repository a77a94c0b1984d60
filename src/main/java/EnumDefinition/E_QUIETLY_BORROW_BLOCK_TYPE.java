package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Holds the two block settings for quietly borrow, codes 0 and 1, as ProtoEnum constants that
 * getValue exposes.
 */
public enum E_QUIETLY_BORROW_BLOCK_TYPE implements ProtoEnum {
    TYPE_QUIETLY_BORROW_BLOCK_NOT(0),  // 不屏蔽
    TYPE_QUIETLY_BORROW_BLOCK_YES(1); // 屏蔽

    private final int value;

    private E_QUIETLY_BORROW_BLOCK_TYPE(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
