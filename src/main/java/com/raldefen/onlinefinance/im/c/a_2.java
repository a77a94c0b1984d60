package com.raldefen.onlinefinance.im.c;

/**
 * Holds the one engine of the IM process.
 */
public class a_2 {
    private static b engine;

    public static synchronized b a() {
        if (engine == null) {
            engine = new b();
        }
        return engine;
    }
}
