/*
 * Supplies ByteBuffers one at a time through next(); reset() returns the underlying storage to its
 * empty start.
 */
package com.raldefen.onlinefinance.im.cache;

public interface BufferSource<E> {
    public E next();
    public void reset();
}
