/*
 * Defines a Wire protobuf message holding a required byte payload, plus an optional numeric
 * session id, a session string and extra bytes. Values reach the immutable message either through
 * the public constructor or through the nested Builder. The Builder's build checks the required
 * field before calling the private constructor. Equality and the cached hash both walk the same
 * four fields in declaration order.
 */
package com.raldefen.onlinefinance.new_im.pb.msghead;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class MsgBody extends Message {
  private static final long serialVersionUID = 0L;
  /**
   * The DEFAULT_ constants give the protobuf defaults for absent fields, but neither constructor
   * applies them, so a field left unset stays null.
   */
  public static final ByteString DEFAULT_BODY = ByteString.EMPTY;

  public static final Integer DEFAULT_SESSION_ID = Integer.valueOf(0);

  public static final String DEFAULT_SESSION = "";

  public static final ByteString DEFAULT_ADDITIONAL = ByteString.EMPTY;

  @ProtoField(tag=1, type= Message.Datatype.BYTES, label=Message.Label.REQUIRED) public final ByteString body;
  /**
   * UINT32 is carried in a signed Integer, so wire values above Integer.MAX_VALUE read back as
   * negative numbers.
   */
  @ProtoField(tag=2, type= Message.Datatype.UINT32) public final Integer session_id;
  @ProtoField(tag=3, type= Message.Datatype.STRING) public final String session;
  @ProtoField(tag=4, type= Message.Datatype.BYTES) public final ByteString additional;
  
  public MsgBody(ByteString body, Integer session_id, String session, ByteString additional) {
    this.body = body;
    this.session_id = session_id;
    this.session = session;
    this.additional = additional;
  }

  private MsgBody(Builder builder) {
    this(builder.body, builder.session_id, builder.session, builder.additional);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MsgBody)) return false;
    MsgBody o2 = (MsgBody) o;
    return equals(body, o2.body)
        && equals(session_id, o2.session_id)
        && equals(session, o2.session)
        && equals(additional, o2.additional);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed, so a
    // message whose real hash is 0 recomputes it on every call. Each null field contributes 0.
    int result = hashCode;
    if (result == 0) {
      result = body != null ? body.hashCode() : 0;
      result = result * 37 + (session_id != null ? session_id.hashCode() : 0);
      result = result * 37 + (session != null ? session.hashCode() : 0);
      result = result * 37 + (additional != null ? additional.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<MsgBody> {
    
    public ByteString body;
    public Integer session_id;
    public String session;
    public ByteString additional;

    public Builder() {
      
    
    }

    public Builder(MsgBody message) {
      super(message);
      // A null source leaves every field null, the same as the empty constructor.
      if (message == null) return;
      this.body = message.body;
      this.session_id = message.session_id;
      this.session = message.session;
      this.additional = message.additional;
    }

    public Builder body(ByteString body) {
      this.body = body;
      return this;
    }

    public Builder session_id(Integer session_id) {
      this.session_id = session_id;
      return this;
    }
    
    public Builder session(String session) {
      this.session = session;
      return this;
    }  
    
    public Builder additional(ByteString additional) {
      this.additional = additional;
      return this;
    }  

    @Override
    public MsgBody build() {
      // checkRequiredFields rejects a builder whose body is still null, so body must be set before
      // build.
      checkRequiredFields();
      return new MsgBody(this);
    }
  }
}
