/*
 * Converts short and int values to and from big-endian bytes, most significant byte first;
 * decoding masks each byte with 0xFF so negative bytes are not sign-extended, so bytes 0x01 and
 * 0xFF decode to 511.
 */
package com.raldefen.onlinefinance.im.codec;

/**
 * Big-endian conversions for the fixed header fields.
 */
public class ByteCodec {

    public static byte[] shortToBytes(short value) {
        // Each cast keeps the low 8 bits of its shift, so 0x1234 becomes the bytes 0x12, 0x34.
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static short bytesToShort(byte b0, byte b1) {
        return (short) (((b0 & 0xFF) << 8) | (b1 & 0xFF));
    }

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public static int bytesToInt(byte b0, byte b1, byte b2, byte b3) {
        return ((b0 & 0xFF) << 24) | ((b1 & 0xFF) << 16) | ((b2 & 0xFF) << 8) | (b3 & 0xFF);
    }
}
