/*
 * Wire protobuf message with a required signed 32-bit uid, an optional unsigned type and optional
 * raw bytes. Builder setters gather the values, and build() rejects a missing attention_uid. The
 * private constructor then copies the values and passes the builder to setBuilder on the Message
 * base. equals and hashCode cover all three fields, and the hash is cached after first use.
 */
package com.raldefen.onlinefinance.new_im.pb.friends;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class attention extends Message
{
  private static final long serialVersionUID = 0L;
  public static final Integer DEFAULT_ATTENTION_UID = Integer.valueOf(0);
  public static final Integer DEFAULT_TYPE = Integer.valueOf(0);
  /**
   * ByteString.EMPTY is only the declared default; json_content itself holds null when never set.
   */
  public static final ByteString DEFAULT_JSON_CONTENT = ByteString.EMPTY;

  @ProtoField(tag=1, type=Message.Datatype.INT32, label=Message.Label.REQUIRED)
  public final Integer attention_uid;

  @ProtoField(tag=2, type=Message.Datatype.UINT32)
  public final Integer type;

  /**
   * Carried as opaque immutable bytes; no parsing happens in this class.
   */
  @ProtoField(tag=3, type=Message.Datatype.BYTES)
  public final ByteString json_content;

  private attention(Builder builder)
  {
    this(builder.attention_uid, builder.type, builder.json_content);
    setBuilder(builder);
  }

  public attention(Integer attention_uid, Integer type, ByteString json_content)
  {
    this.attention_uid = attention_uid;
    this.type = type;
    this.json_content = json_content;
  }

  public boolean equals(Object o)
  {
    if (o == this)
      return true;
    if (!(o instanceof attention))
      return false;
    attention other = (attention)o;
    return equals(this.attention_uid, other.attention_uid) && equals(this.type, other.type) && equals(this.json_content, other.json_content);
  }

  public int hashCode()
  {
    int result = this.hashCode;
    if (result == 0)
    {
      result = this.attention_uid != null ? this.attention_uid.hashCode() : 0;
      result = result * 37 + (this.type != null ? this.type.hashCode() : 0);
      // ByteString hashes by content, so two messages whose bytes match in separate buffers hash
      // and compare equal.
      result = result * 37 + (this.json_content != null ? this.json_content.hashCode() : 0);
      this.hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<attention>
  {
    public Integer attention_uid;
    public Integer type;
    public ByteString json_content;

    public Builder()
    {
    }

    public Builder(attention message)
    {
      super(message);
      if (message == null)
        return;
      this.attention_uid = message.attention_uid;
      this.type = message.type;
      this.json_content = message.json_content;
    }

    public Builder attention_uid(Integer attention_uid)
    {
      this.attention_uid = attention_uid;
      return this;
    }

    public Builder type(Integer type)
    {
      this.type = type;
      return this;
    }

    public Builder json_content(ByteString json_content)
    {
      this.json_content = json_content;
      return this;
    }

    public attention build()
    {
      // Only attention_uid is required, so type and json_content may stay null.
      checkRequiredFields();
      return new attention(this);
    }
  }
}
