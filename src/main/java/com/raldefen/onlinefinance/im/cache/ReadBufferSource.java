/*
 * Reading side of a RingBuffer: next() returns the oldest slot not yet read, or null once the
 * reader has caught up with the writer. reset() resets the whole shared pool, including the
 * writer's cursor.
 */
package com.raldefen.onlinefinance.im.cache;

import java.nio.ByteBuffer;

public class ReadBufferSource implements BufferSource<ByteBuffer> {

    private RingBuffer pool;

    @Override
    public ByteBuffer next() {
        return acquireReadBuffer();
    }

    public ReadBufferSource(RingBuffer pool) {
        this.pool = pool;
    }

    @Override
    public void reset() {
        pool.reset();
    }

    public ByteBuffer acquireReadBuffer() {
        return pool.nextReadBuffer();
    }
}
