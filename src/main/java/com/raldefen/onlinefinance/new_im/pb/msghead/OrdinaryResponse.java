/*
 * Defines a Wire protobuf reply carrying a required signed error number and optional raw
 * error-message bytes. The Builder gathers both values, and build checks the required number
 * before creating the immutable message. Equality and hashing use the two fields.
 */
package com.raldefen.onlinefinance.new_im.pb.msghead;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class OrdinaryResponse extends Message {
  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_ERR_NO = Integer.valueOf(0);

  public static final ByteString DEFAULT_ERR_MSG = ByteString.EMPTY;

  /**
   * INT32 is signed, so negative error numbers are allowed here, unlike the UINT32 fields
   * elsewhere.
   */
  @ProtoField(tag=1, type=Datatype.INT32, label=Label.REQUIRED) public final Integer err_no;
  /**
   * err_msg is raw bytes rather than a protobuf string, so any text decoding is left to the
   * reader.
   */
  @ProtoField(tag=2, type=Datatype.BYTES) public final ByteString err_msg;

  public OrdinaryResponse(Integer err_no, ByteString err_msg) {
    this.err_no = err_no;
    this.err_msg = err_msg;
  }

  private OrdinaryResponse(Builder builder) {
    this(builder.err_no, builder.err_msg);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof OrdinaryResponse)) return false;
    OrdinaryResponse o2 = (OrdinaryResponse) o;
    return equals(err_no, o2.err_no) 
    		&& equals(err_msg, o2.err_msg);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // Example: err_no 2 with err_msg null gives 2*37+0 = 74.
      result = err_no != null ? err_no.hashCode() : 0;
      result = result * 37 + (err_msg != null ? err_msg.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<OrdinaryResponse> {
    public Integer err_no;
    public ByteString err_msg;

    public Builder() {
      
    }
    
    public Builder(OrdinaryResponse message) {
      super(message);
      if (message == null) return;
      this.err_no = message.err_no;
      this.err_msg = message.err_msg;
    }

    public Builder err_no(Integer err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_msg(ByteString err_msg) {
      this.err_msg = err_msg;
      return this;
    }

    @Override
    public OrdinaryResponse build() {
      // Throws while err_no is null; err_msg may stay unset.
      checkRequiredFields();
      return new OrdinaryResponse(this);
    }
  }
}
