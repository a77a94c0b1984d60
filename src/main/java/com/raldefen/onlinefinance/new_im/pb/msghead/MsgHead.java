/*
 * Defines a Wire protobuf header message made of three required fixed-width integers: cmd,
 * msgbody_len and seq. It is built either directly or through its Builder, whose build refuses to
 * finish until all three are set. Equality and hashing cover exactly those three fields.
 */
package com.raldefen.onlinefinance.new_im.pb.msghead;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class MsgHead extends Message {
  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CMD = Integer.valueOf(0);

  public static final Integer DEFAULT_MSGBODY_LEN = Integer.valueOf(0);

  public static final Integer DEFAULT_SEQ = Integer.valueOf(0);

  /**
   * FIXED32 encodes each value as four bytes whatever its size. A head with all three fields set
   * therefore encodes to 15 bytes: one tag byte plus four value bytes for each field.
   */
  @ProtoField(tag=1, type=Datatype.FIXED32, label=Label.REQUIRED) public final Integer cmd;
  @ProtoField(tag=2, type=Datatype.FIXED32, label=Label.REQUIRED) public final Integer msgbody_len;
  @ProtoField(tag=3, type=Datatype.FIXED32, label=Label.REQUIRED) public final Integer seq;

  public MsgHead(Integer cmd, Integer msgbody_len, Integer seq) {
    this.cmd = cmd;
    this.msgbody_len = msgbody_len;
    this.seq = seq;
  }

  private MsgHead(Builder builder) {
    this(builder.cmd, builder.msgbody_len, builder.seq);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MsgHead)) return false;
    MsgHead o2 = (MsgHead) o;
    return equals(cmd, o2.cmd)
        && equals(msgbody_len, o2.msgbody_len)
        && equals(seq, o2.seq);
  }

  @Override
  public int hashCode() {
    // Example: cmd 1, msgbody_len 2 and seq 3 give 1, then 1*37+2 = 39, then 39*37+3 = 1446, which
    // is then cached.
    int result = hashCode;
    if (result == 0) {
      result = cmd != null ? cmd.hashCode() : 0;
      result = result * 37 + (msgbody_len != null ? msgbody_len.hashCode() : 0);
      result = result * 37 + (seq != null ? seq.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MsgHead> {
    
    public Integer cmd;
    public Integer msgbody_len;
    public Integer seq;

    public Builder() {
      
    }

    public Builder(MsgHead message) {
      super(message);
      // With a null source the builder starts empty, and build will fail until all three fields
      // are given.
      if (message == null) return;
      this.cmd = message.cmd;
      this.msgbody_len = message.msgbody_len;
      this.seq = message.seq;
    }

    public Builder cmd(Integer cmd) {
      this.cmd = cmd;
      return this;
    }

    public Builder msgbody_len(Integer msgbody_len) {
      this.msgbody_len = msgbody_len;
      return this;
    }
    
    public Builder seq(Integer seq) {
      this.seq = seq;
      return this;
    }

    @Override
    public MsgHead build() {
      // Throws unless cmd, msgbody_len and seq are all non-null.
      checkRequiredFields();
      return new MsgHead(this);
    }
  }
}
