/*
 * Writing side of a RingBuffer: next() returns the next free slot, or null when every slot is
 * still unread. reset() resets the whole shared pool, including the reader's cursor.
 */
package com.raldefen.onlinefinance.im.cache;

import java.nio.ByteBuffer;

public class WriteBufferSource implements BufferSource<ByteBuffer> {

    private RingBuffer pool;

    @Override
    public ByteBuffer next() {
        return acquireWriteBuffer();
    }

    public WriteBufferSource(RingBuffer pool) {
        this.pool = pool;
    }

    @Override
    public void reset() {
        pool.reset();
    }

    public ByteBuffer acquireWriteBuffer() {
        return pool.nextWriteBuffer();
    }
}
