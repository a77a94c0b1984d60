/*
 * Lazily creates two independent RingBuffer pools, primary and secondary, and hands out one write
 * source and one read source for each. A writer and a reader of the same pool share its cursors,
 * so slots filled through the primary writer come back in order through the primary reader, and
 * likewise for the secondary pair. Each getter creates its instance on the first call and returns
 * that same instance on every later call.
 */
package com.raldefen.onlinefinance.im.cache;

import com.raldefen.onlinefinance.im.socket.SocketAddressBuilder;

import java.nio.ByteBuffer;

public class BufferPools {

    private static RingBuffer primaryPool;
    private static RingBuffer secondaryPool;

    private static BufferSource<ByteBuffer> primaryWriter;
    private static BufferSource<ByteBuffer> primaryReader;

    private static BufferSource<ByteBuffer> secondaryWriter;
    private static BufferSource<ByteBuffer> secondaryReader;

    /**
     * Slot count per pool; it is read only when a pool is first created, so changing it afterwards
     * does not resize an existing pool.
     */
    public static int bufferSize = 1024;
    /**
     * Capacity in bytes of each slot's ByteBuffer.
     */
    private static int slotSize = 1024;

    private static void ensurePrimaryPool(){
        if(primaryPool == null){
            primaryPool = new RingBuffer(bufferSize, slotSize);
        }
    }

    private static void ensureSecondaryPool(){
        if(secondaryPool == null){
            secondaryPool = new RingBuffer(bufferSize, slotSize);
        }
    }

    public static BufferSource<ByteBuffer> getPrimaryWriter(SocketAddressBuilder address){
        if(primaryWriter == null){
            ensurePrimaryPool();
            primaryWriter = new WriteBufferSource(primaryPool);
        }
        return primaryWriter;
    }

    public static BufferSource<ByteBuffer> getSecondaryReader(SocketAddressBuilder address){
        if(secondaryReader == null){
            ensureSecondaryPool();
            secondaryReader = new ReadBufferSource(secondaryPool);
        }

        return secondaryReader;
    }

    public static BufferSource<ByteBuffer> getSecondaryWriter(SocketAddressBuilder addressBuilder) {
        if(secondaryWriter == null){
            ensureSecondaryPool();
            secondaryWriter = new WriteBufferSource(secondaryPool);
        }
        return secondaryWriter;
    }

    public static BufferSource<ByteBuffer> getPrimaryReader(SocketAddressBuilder address){
        if(primaryReader == null){
            ensurePrimaryPool();
            primaryReader = new ReadBufferSource(primaryPool);
        }
        return primaryReader;
    }

    /**
     * Rewinds every slot and zeroes the cursors of both pools, dropping unread slots; pools not
     * yet created are skipped. Existing sources stay usable because each pool is reset in place.
     */
    public static void resetPools(){
        if(primaryPool != null){
            primaryPool.reset();
        }

        if(secondaryPool != null){
            secondaryPool.reset();
        }
    }
}
