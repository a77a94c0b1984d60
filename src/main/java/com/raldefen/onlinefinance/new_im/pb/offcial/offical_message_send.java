/*
 * Defines a Wire protobuf message that sends content bytes from an official id to a receiver type,
 * optionally with a list of receiver numbers and with optional expiry and accept-time strings.
 * Values pass through the mutable Builder, whose list setter screens elements. Its build requires
 * official_imid, receiver_type and content before the private constructor forwards everything to
 * the public one. Equality compares all six fields, and hashing matches the other messages except
 * that a null list counts as 1.
 */
package com.raldefen.onlinefinance.new_im.pb.offcial;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class offical_message_send extends Message {
  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_OFFICIAL_IMID = Integer.valueOf(0);
  public static final Integer DEFAULT_RECEIVER_TYPE = Integer.valueOf(0);
  /**
   * DEFAULT_RECEIVER_LIST is an empty immutable list. As with the other defaults here, the
   * constructor does not apply it.
   */
  public static final List<Integer> DEFAULT_RECEIVER_LIST= Collections.emptyList();
  public static final ByteString DEFAULT_CONTENT = ByteString.EMPTY;
  public static final String DEFAULT_MSG_EXPIRES = "";
  public static final String DEFAULT_MSG_ACCEPT_TIME = "";

  @ProtoField(tag=1, type=Datatype.UINT32, label=Label.REQUIRED) public final Integer official_imid;
  @ProtoField(tag=2, type=Datatype.UINT32, label=Label.REQUIRED) public final Integer receiver_type;
  /**
   * Each element is a UINT32 kept in a signed Integer, so values above Integer.MAX_VALUE read as
   * negative.
   */
  @ProtoField(tag=3, type=Datatype.UINT32, label=Label.REPEATED) public final List<Integer> receiver_list;
  @ProtoField(tag=4, type=Datatype.BYTES, label=Label.REQUIRED) public final ByteString content;
  @ProtoField(tag=5, type=Datatype.STRING) public final String msg_expires;
  @ProtoField(tag=6, type=Datatype.STRING) public final String msg_accept_time;  
  
  public offical_message_send(Integer official_imid, Integer receiver_type,
			List<Integer> receiver_list, ByteString content,
			String msg_expires, String msg_accept_time) {
		super();
		this.official_imid = official_imid;
		this.receiver_type = receiver_type;
		// Only the list goes through immutableCopyOf; the other five fields are kept exactly as
		// passed.
		this.receiver_list = immutableCopyOf(receiver_list);
		this.content = content;
		this.msg_expires = msg_expires;
		this.msg_accept_time = msg_accept_time;
	}

  private offical_message_send(Builder builder) {
    this(builder.official_imid, builder.receiver_type, builder.receiver_list, builder.content, builder.msg_expires, builder.msg_accept_time);
    setBuilder(builder);
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof offical_message_send)) return false;
    offical_message_send o2 = (offical_message_send) o;
    return equals(official_imid, o2.official_imid)
        && equals(receiver_type, o2.receiver_type)
        && equals(receiver_list, o2.receiver_list)
        && equals(content, o2.content)
        && equals(msg_expires, o2.msg_expires)
        && equals(msg_accept_time, o2.msg_accept_time);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = official_imid != null ? official_imid.hashCode() : 0;
      result = result * 37 + (receiver_type != null ? receiver_type.hashCode() : 0);
      // A null list contributes 1, the same as an empty list, whose List.hashCode is also 1.
      // Example: official_imid 1, receiver_type 2 and every other field null give 1, 39, 1444,
      // 53428, 1976836 and finally 73142932.
      result = result * 37 + (receiver_list != null ? receiver_list.hashCode() : 1);
      result = result * 37 + (content != null ? content.hashCode() : 0);
      result = result * 37 + (msg_expires != null ? msg_expires.hashCode() : 0);
      result = result * 37 + (msg_accept_time != null ? msg_accept_time.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  public static final class Builder extends Message.Builder<offical_message_send > {
    public Integer official_imid;
    public Integer receiver_type;
    public List<Integer> receiver_list;
    public ByteString content;
    public String msg_expires;
    public String msg_accept_time;
    
    public Builder() {
	      
    }
	    
    public Builder(offical_message_send message) {
      super(message);
      if (message == null) return;
      this.official_imid = message.official_imid;
      this.receiver_type = message.receiver_type;
      // Unlike the other fields, the list is passed through copyOf before the builder keeps it.
      this.receiver_list = copyOf(message.receiver_list);
      this.content = message.content;
      this.msg_expires = message.msg_expires;
      this.msg_accept_time = message.msg_accept_time;
    }

    public Builder official_imid(Integer official_imid) {
      this.official_imid = official_imid;
      return this;
    }

    public Builder receiver_type(Integer receiver_type) {
	  this.receiver_type = receiver_type;
	  return this;
	}
    
    public Builder receiver_list(List<Integer> receiver_list) {
    	  // checkForNulls screens the list for null elements before it is stored.
    	  this.receiver_list = checkForNulls(receiver_list);
    	  return this;
    }
    
    public Builder content(ByteString content) {
	  this.content = content;
	  return this;
	}
    
    public Builder msg_expires(String msg_expires) {
      this.msg_expires = msg_expires;
      return this;
    }
    
    public Builder msg_accept_time(String msg_accept_time) {
        this.msg_accept_time = msg_accept_time;
        return this;
    }
    
    @Override
    public offical_message_send  build() {
      // Throws unless official_imid, receiver_type and content are set; receiver_list, msg_expires
      // and msg_accept_time may stay null.
      checkRequiredFields();
      return new offical_message_send(this);
    }
  }
}
