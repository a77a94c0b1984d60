/*
 * Defines a Wire protobuf acknowledgement whose required part is an errorinfo sub-message, with an
 * optional unsigned message id and send time. It is created directly or through its Builder, where
 * build checks that error is set. Equality and the cached hash both defer to errorinfo's own
 * equals and hashCode for the nested field.
 */
package com.raldefen.onlinefinance.new_im.pb.offcial;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class offical_message_ack extends Message {
  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_MSG_ID = Long.valueOf(0L);
  public static final Long DEFAULT_SEND_TIME = Long.valueOf(0L);

  @ProtoField(tag=1, label=Label.REQUIRED) public final errorinfo error;
  /**
   * UINT64 is held in a signed Long, so values above Long.MAX_VALUE appear negative in Java.
   */
  @ProtoField(tag=2, type=Datatype.UINT64) public final Long msg_id;
  @ProtoField(tag=3, type=Datatype.UINT64) public final Long send_time;

  public offical_message_ack(errorinfo error, Long msg_id, Long send_time) {
    this.error = error;
    this.msg_id = msg_id;
    this.send_time = send_time;
  }

  private offical_message_ack(Builder builder) {
    this(builder.error, builder.msg_id, builder.send_time);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof offical_message_ack)) return false;
    offical_message_ack o2 = (offical_message_ack) o;
    return equals(error, o2.error)
        && equals(msg_id, o2.msg_id)
        && equals(send_time, o2.send_time);
  }

  @Override
  public int hashCode() {
    // Long.hashCode folds the high and low 32 bits together. Example: error null, msg_id 5 and
    // send_time null give 0, then 0*37+5 = 5, then 5*37+0 = 185.
    int result = hashCode;
    if (result == 0) {
      result = error != null ? error.hashCode() : 0;
      result = result * 37 + (msg_id != null ? msg_id.hashCode() : 0);
      result = result * 37 + (send_time != null ? send_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<offical_message_ack> {

    public errorinfo error;
    public Long msg_id;
    public Long send_time;

    public Builder() {

    }

    public Builder(offical_message_ack message) {
      super(message);
      // A null source leaves error unset, so build fails until error is supplied.
      if (message == null) return;
      this.error = message.error;
      this.msg_id = message.msg_id;
      this.send_time = message.send_time;
    }

    public Builder error(errorinfo error) {
      this.error = error;
      return this;
    }

    public Builder msg_id(Long msg_id) {
      this.msg_id = msg_id;
      return this;
    }

    public Builder send_time(Long send_time) {
    	this.send_time = send_time;
    	return this;
    }
    

    @Override
    public offical_message_ack build() {
      // Throws while error is null; msg_id and send_time may remain null.
      checkRequiredFields();
      return new offical_message_ack(this);
    }
  }
}
