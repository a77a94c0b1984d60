package EnumDefinition;

import com.squareup.wire.ProtoEnum;

/**
 * Defines the friend relation kinds as single-bit codes. Since each nonzero value is a distinct
 * power of two, several can be OR-ed into one int without overlap; attention plus blacklist, 0x01
 * | 0x04, gives 0x05.
 */
public enum E_FRIEND_RELATION implements ProtoEnum {
    /**
     * Zero sets no bit, so it marks the absence of any relation flag.
     */
    TYPE_RELATION_DEF(0),
    TYPE_RELATION_ATTENTION(0x01),
    TYPE_RELATION_ATTENTION_BE(0x02),
    TYPE_RELATION_BLACKLIST(0x04),
    TYPE_RELATION_BLACKLIST_BE(0x08),
    TYPE_RELATION_BLOCK_MSG(0x10),
    TYPE_RELATION_BLOCK_QQJ(0x20),
    TYPE_RELATION_ABOOK(0x40),
    TYPE_RELATION_ABOOK_ONCE(0x80),
    TYPE_RELATION_FRIENDS_EQUEST(0x100),
    TYPE_RELATION_FRIENDS_REPLY(0x200),
    TYPE_RELATION_FRIENDS_ACCEPTED(0x400);//1024

    private final int value;

    private E_FRIEND_RELATION(int value) {
        this.value = value;
    }

    @Override
    public int getValue() {
        return value;
    }
}
