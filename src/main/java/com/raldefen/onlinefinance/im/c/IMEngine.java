/*
 * Runs one TCP client connection on its own thread and exposes start, restart, send and stop on
 * the engine. startEngine closes any previous Connection and starts a new Connection thread, which
 * connects with a 15-second timeout, reports the outcome to the listener and then loops reading
 * frames. sendMessage takes the current connection under the engine lock and writes from the
 * caller's thread, so sending and the reader thread run in parallel. Sequence numbers come from
 * one engine-wide counter starting at 0, so the first assigned seq is 1.
 */
package com.raldefen.onlinefinance.im.c;

import com.raldefen.onlinefinance.im.bean.IMessage;
import com.raldefen.onlinefinance.im.bean.MessageHeader;
import com.raldefen.onlinefinance.im.service.OnMessageCallListener;
import com.raldefen.onlinefinance.im.socket.SocketAddressBuilder;
import com.belvoria.util.log.Logs;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The IM engine: one TCP connection to the IM server. Frames are the 14-byte MessageHeader followed
 * by the body whose length the header carries. Incoming frames go to the listener's receiveMsg;
 * the connection state goes to its notify: 10 connected, 11 connect failed, 12 connection lost.
 */
public class IMEngine {
    public static final int NOTIFY_CONNECTED = 10;
    public static final int NOTIFY_CONNECT_FAILED = 11;
    public static final int NOTIFY_OFFLINE = 12;
    /**
     * Connect timeout in milliseconds, 15 seconds.
     */
    private static final int CONNECT_TIMEOUT = 15000;

    /**
     * Lives on the engine, not the connection, so seq numbers keep rising across restarts instead
     * of starting again at 1.
     */
    private final AtomicInteger seq = new AtomicInteger(0);
    private Connection connection;

    /**
     * Starts the engine on ip:port; a running connection is closed first.
     */
    public synchronized void startEngine(String ip, int port, OnMessageCallListener listener) {
        // Closing the old connection first sets its closed flag, so its reader thread ends
        // silently instead of reporting offline.
        stopEngine();
        connection = new Connection(new SocketAddressBuilder().setHost(ip).setPort(port).build(), listener);
        // Returns at once; connection success or failure arrives later through listener.notify on
        // the engine thread.
        connection.start();
    }

    /**
     * Restarts the engine on ip:port.
     */
    public void restartIM(String ip, int port, OnMessageCallListener listener) {
        // Same as startEngine: the previous connection is closed before the new one starts.
        startEngine(ip, port, listener);
    }

    /**
     * Writes the message; a message without seq gets the next one. Returns the seq, or 0 when
     * there is no connection or the write fails.
     */
    public int sendMessage(IMessage iMessage) {
        Connection conn;
        // Only the reference read is locked; the write runs outside the engine lock, so a slow
        // socket does not block startEngine or stopEngine.
        synchronized (this) {
            conn = connection;
        }
        if (iMessage == null || conn == null) {
            return 0;
        }
        // A nonzero seq is kept, so a message passed in again reuses its number.
        if (iMessage.getSeq() == 0) {
            iMessage.setSeq(seq.incrementAndGet());
        }
        // Until the connect finishes out is still null, so a send made right after startEngine
        // returns 0.
        return conn.write(iMessage.toByte()) ? iMessage.getSeq() : 0;
    }

    public synchronized void stopEngine() {
        // A second call finds connection null and does nothing.
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    private static class Connection extends Thread {
        private final SocketAddressBuilder address;
        private final OnMessageCallListener listener;
        /**
         * Created unconnected together with the thread, so close can shut it even before or during
         * connect.
         */
        private final Socket socket = new Socket();
        /**
         * volatile because close runs on other threads while run reads the flag on the engine
         * thread.
         */
        private volatile boolean closed;
        /**
         * Guarded by this Connection's monitor: set in run after connect and read in write.
         */
        private OutputStream out;

        Connection(SocketAddressBuilder address, OnMessageCallListener listener) {
            super("im-engine");
            this.address = address;
            this.listener = listener;
        }

        @Override
        public void run() {
            try {
                // Blocks up to CONNECT_TIMEOUT; a close during this wait makes connect throw, and
                // the closed flag then suppresses the failure notice.
                socket.connect(address.toSocketAddress(), CONNECT_TIMEOUT);
                synchronized (this) {
                    out = socket.getOutputStream();
                }
            } catch (Exception e) {
                Logs.logE(e);
                if (!closed) {
                    listener.notify(NOTIFY_CONNECT_FAILED, 0, String.valueOf(e.getMessage()));
                }
                return;
            }
            // Sent after out is published, so a listener that sends on the connected notice can
            // already write.
            listener.notify(NOTIFY_CONNECTED, 0, "");
            try {
                DataInputStream in = new DataInputStream(socket.getInputStream());
                // One header buffer is reused for every frame; its bytes are copied into each
                // frame before the next read overwrites them.
                byte[] head = new byte[MessageHeader.getFixLength()];
                while (!closed) {
                    // readFully blocks until all header bytes arrive and throws when the server
                    // closes the stream, which ends the loop as a lost connection.
                    in.readFully(head);
                    MessageHeader header = new MessageHeader();
                    header.decode(head);
                    // The frame is rebuilt as header plus body because IMessage decodes from the
                    // full bytes; with the 14-byte header and a 100-byte body the frame is 114
                    // bytes. A negative body length makes this allocation throw, which is handled
                    // like a lost connection.
                    byte[] frame = new byte[head.length + header.getBodyLength()];
                    System.arraycopy(head, 0, frame, 0, head.length);
                    in.readFully(frame, head.length, header.getBodyLength());
                    IMessage message = new IMessage();
                    message.decodeMessageFromBytes(frame);
                    // Messages are delivered on this engine thread one at a time in arrival order;
                    // the next read waits until receiveMsg returns.
                    listener.receiveMsg(message);
                }
            } catch (Exception e) {
                // Only an unexpected failure reports offline; calling close here also makes later
                // writes return false.
                if (!closed) {
                    Logs.logE(e);
                    close();
                    listener.notify(NOTIFY_OFFLINE, 0, "");
                }
            }
        }

        /**
         * Synchronized so concurrent senders cannot interleave the bytes of different frames, and
         * so out is seen once run has published it.
         */
        synchronized boolean write(byte[] data) {
            if (out == null || closed) {
                return false;
            }
            try {
                out.write(data);
                out.flush();
                return true;
            } catch (IOException e) {
                Logs.logE(e);
                return false;
            }
        }

        void close() {
            // The flag is set before the socket closes, so the reader thread that wakes with an
            // error sees closed and skips the offline notice.
            closed = true;
            try {
                socket.close();
            } catch (IOException e) {
                Logs.logE(e);
            }
        }
    }
}
