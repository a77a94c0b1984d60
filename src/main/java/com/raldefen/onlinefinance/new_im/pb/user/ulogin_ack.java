/*
 * Wire protobuf reply to a login request, holding an optional errorinfo and three optional uint32
 * values: beat_time, login_prompt and rlt_encrypt. None is REQUIRED, so build() never checks, and
 * any field left unset stays null rather than taking its DEFAULT_ value. The Builder gathers
 * values through chained setters and passes itself to the private constructor, which keeps its
 * unknown fields.
 */
package com.raldefen.onlinefinance.new_im.pb.user;

import com.raldefen.onlinefinance.new_im.pb.common.errorinfo;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * 登录应答
 */
public final class ulogin_ack extends Message {

    private static final long serialVersionUID = 0L;
    /**
     * Zero defaults for the three numeric fields; a reader can treat a null field as 0 by falling
     * back to these.
     */
    public static final Integer DEFAULT_BEAT_TIME = 0;
    public static final Integer DEFAULT_LOGIN_PROMPT = 0;
    public static final Integer DEFAULT_RLT_ENCRYPT = 0;

    @ProtoField(tag = 1)
    public final errorinfo error;

    /**
     * Held as a signed Integer though encoded as uint32, so a value sent above 2147483647 reads
     * back as a negative number.
     */
    @ProtoField(tag = 2, type = Datatype.UINT32)
    public final Integer beat_time;

    /**
     * 登录提示
     */
    @ProtoField(tag = 3, type = Datatype.UINT32)
    public final Integer login_prompt;

    @ProtoField(tag = 4, type = Datatype.UINT32)
    public final Integer rlt_encrypt;

    public ulogin_ack(errorinfo error, Integer beat_time, Integer login_prompt, Integer rlt_encrypt) {
        this.error = error;
        this.beat_time = beat_time;
        this.login_prompt = login_prompt;
        this.rlt_encrypt = rlt_encrypt;
    }

    private ulogin_ack(Builder builder) {
        this(builder.error, builder.beat_time, builder.login_prompt, builder.rlt_encrypt);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ulogin_ack)) return false;
        ulogin_ack other = (ulogin_ack) o;
        // All four fields are compared null-safely, so an ack with beat_time 0 is not equal to one
        // whose beat_time is unset (null).
        return equals(error, other.error)
                && equals(beat_time, other.beat_time)
                && equals(login_prompt, other.login_prompt)
                && equals(rlt_encrypt, other.rlt_encrypt);
    }

    @Override
    public int hashCode() {
        int result = hashCode;
        if (result == 0) {
            // Starts from the error hash and folds in each number with multiplier 37; with error
            // null, beat_time 30 and the rest null: 30, then 30*37 = 1110, then 1110*37 = 41070.
            result = error != null ? error.hashCode() : 0;
            result = result * 37 + (beat_time != null ? beat_time.hashCode() : 0);
            result = result * 37 + (login_prompt != null ? login_prompt.hashCode() : 0);
            result = result * 37 + (rlt_encrypt != null ? rlt_encrypt.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ulogin_ack> {

        public errorinfo error;

        public Integer beat_time;

        public Integer login_prompt;

        public Integer rlt_encrypt;

        public Builder() {
            super();
        }

        /**
         * A null message gives an empty builder; otherwise the four fields are taken over so a
         * changed copy can be built.
         */
        public Builder(ulogin_ack message) {
            super(message);
            if (message == null) return;
            this.error = message.error;
            this.beat_time = message.beat_time;
            this.login_prompt = message.login_prompt;
            this.rlt_encrypt = message.rlt_encrypt;
        }

        public Builder error(errorinfo error) {
            this.error = error;
            return this;
        }

        public Builder beat_time(Integer beat_time) {
            this.beat_time = beat_time;
            return this;
        }

        public Builder login_prompt(Integer login_prompt) {
            this.login_prompt = login_prompt;
            return this;
        }

        public Builder rlt_encrypt(Integer rlt_encrypt) {
            this.rlt_encrypt = rlt_encrypt;
            return this;
        }

        @Override
        public ulogin_ack build() {
            return new ulogin_ack(this);
        }
    }
}
