package com.raldefen.onlinefinance.im.c;

/**
 * Holds the one engine of the IM process.
 */
public class a_2 {
    private static IMEngine engine;

    public static synchronized IMEngine a() {
        if (engine == null) {
            engine = new IMEngine();
        }
        return engine;
    }
}
