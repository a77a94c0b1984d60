package com.raldefen.onlinefinance.new_im.util.Base64;

/**
 * Base64 decoding of key bytes.
 */
public class Base64 {
    public static byte[] decode(byte[] data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }
}
