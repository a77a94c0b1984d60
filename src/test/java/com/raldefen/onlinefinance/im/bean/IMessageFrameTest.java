/*
 * Builds an IM frame around a Wire-encoded login message wrapped in a MsgBody, then checks the
 * encoded header bytes, decodes the frame back, and passes it through a Parcel.
 */
package com.raldefen.onlinefinance.im.bean;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.raldefen.onlinefinance.new_im.pb.MsgBody;
import com.raldefen.onlinefinance.new_im.pb.user.ulogin;
import com.squareup.wire.Wire;

import com.raldefen.onlinefinance.AppState;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okio.ByteString;

@RunWith(RobolectricTestRunner.class)
public class IMessageFrameTest {

    @Before
    public void forgetEarlierTests() {
        AppState.reset();
    }

    /**
     * A frame is the 14-byte header (cmd at 2-3, body length at 6-9, seq at 10-13, big-endian)
     * followed by the Wire body; decoding it, and carrying it through a Parcel as the AIDL link
     * does, gives the same message back.
     */
    @Test
    public void frameRoundTrip() throws Exception {
        ulogin login = new ulogin.Builder().imid(1001).imToken(ByteString.encodeUtf8("tk")).build();
        // There are two layers: the login's bytes become the body field of a MsgBody, and that
        // MsgBody's own bytes become the frame body.
        byte[] body = new MsgBody.Builder().body(ByteString.of(login.toByteArray())).build().toByteArray();
        IMessage message = new IMessage();
        message.setCmd(4001);
        // Four distinct bytes make the big-endian order at offsets 10 to 13 visible.
        message.setSeq(0x01020304);
        message.setBody(body);

        byte[] frame = message.toByte();
        assertEquals(MessageHeader.FIX_LENGTH + body.length, frame.length);
        // Command 4001 is 0x0FA1, which gives the bytes 0x0F and 0xA1; the second needs a byte
        // cast because it exceeds 127.
        assertEquals(0x0F, frame[2]);
        assertEquals((byte) 0xA1, frame[3]);
        // Only the low length byte is compared, and it holds the whole length while the body stays
        // under 256 bytes.
        assertEquals(body.length, frame[9]);
        assertArrayEquals(new byte[]{1, 2, 3, 4}, new byte[]{frame[10], frame[11], frame[12], frame[13]});

        IMessage decoded = new IMessage();
        decoded.decodeMessageFromBytes(frame);
        assertEquals(4001, decoded.getCmd());
        assertEquals(0x01020304, decoded.getSeq());
        Wire wire = new Wire();
        MsgBody parsed = wire.parseFrom(decoded.getBody(), MsgBody.class);
        assertEquals(login, wire.parseFrom(parsed.body.toByteArray(), ulogin.class));

        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Rewinds the parcel so that reading starts at the first written byte.
        parcel.setDataPosition(0);
        IMessage carried = IMessage.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertArrayEquals(frame, carried.toByte());
    }
}
