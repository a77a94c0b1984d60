/*
 * Fixed ring of preallocated heap ByteBuffers, shared by a writer and a reader through two
 * ever-increasing cursors that map to slots by remainder. nextWriteBuffer hands out slots while
 * fewer than bufferSize of them are unread, and nextReadBuffer returns them in the same order
 * until the cursors meet. The same ByteBuffer objects are reused on every lap and are not cleared
 * when handed out; only reset clears them and zeroes both cursors.
 */
package com.raldefen.onlinefinance.im.cache;

import com.belvoria.util.log.Logs;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicLong;

class RingBuffer {

    private static final long zeroCursor = 0;

    /**
     * Counts the slots handed out and is never wrapped; only the index derived from it wraps.
     */
    private AtomicLong writeCursor;
    private AtomicLong readCursor;

    private int bufferSize;
    private int slotSize;
    private int modulus;
    private ByteBuffer[] buffers;


    public RingBuffer(int bufferSize, int slotSize) {

        writeCursor = new AtomicLong(zeroCursor);
        readCursor = new AtomicLong(zeroCursor);

        if(bufferSize < 1 || slotSize < 1){
            throw new IllegalArgumentException("bufferSize or slotSize must > 1");
        }

        this.bufferSize = bufferSize;
        this.slotSize = slotSize;
        this.modulus = this.bufferSize - 1;
        this.buffers = new ByteBuffer[this.bufferSize];
        allocateBuffers();
    }

    private void allocateBuffers(){
        for(int i = 0; i < bufferSize; i++){
            buffers[i] = ByteBuffer.wrap(new byte[slotSize]);
            buffers[i].clear();
        }
    }

    private int toIndex(long sequence){
        // The remainder is taken on the long before the cast. With the default 1024 slots, sequence
        // 1024 maps to index 0.
        return (int) (sequence % bufferSize);
    }

    public ByteBuffer nextWriteBuffer(){
        ByteBuffer ret = null;
        // Example with 1024 slots: after 1024 writes and no reads the difference is 1024, so null
        // is returned until a read advances readCursor.
        if(writeCursor.get() == zeroCursor || writeCursor.get() - readCursor.get() < bufferSize){
            try{
                ret = bufferAt(toIndex(writeCursor.get()));
            }finally {
                writeCursor.incrementAndGet();
            }
        }
        return ret;
    }

    public ByteBuffer nextReadBuffer(){
        ByteBuffer ret = null;
        // Equal cursors mean every written slot has been read, so null is returned.
        if(readCursor.get() != writeCursor.get()){
            try{
                ret = bufferAt(toIndex(readCursor.get()));
            }finally {
                readCursor.incrementAndGet();
            }
        }
        return ret;
    }

    private ByteBuffer bufferAt(int idx){
        return this.buffers[idx];
    }

    public void reset(){
        try{
            for(int i = 0; i < bufferSize; i++){
                // ByteBuffer.clear resets position and limit but leaves the bytes in place, so old
                // data stays in a slot until it is overwritten.
                this.buffers[i].clear();
            }
            writeCursor.set(zeroCursor);
            readCursor.set(zeroCursor);
        }catch (Exception e){
            Logs.logE(e);
        }
    }

    public void logCursors(){
        Logs.logPrint("--IM--", "mWCursor:"+writeCursor.get()+";mRCursor:"+readCursor.get());
    }
}
