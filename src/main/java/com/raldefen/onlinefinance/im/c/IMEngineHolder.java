package com.raldefen.onlinefinance.im.c;

/**
 * Holds the one engine of the IM process.
 */
public class IMEngineHolder {
    private static IMEngine engine;

    public static synchronized IMEngine getEngine() {
        if (engine == null) {
            engine = new IMEngine();
        }
        return engine;
    }
}
