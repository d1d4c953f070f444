/*
 * TCP client of the map's barrage / red-envelope socket (one JSON object per line, both ways).
 * The screen sets the static mHandler; the client reports to it: what 13 = a line received
 * (obj = the line), 14 = connected, 15 = please connect again (after a failed or lost
 * connection), 16 = the connection was lost. Connecting and reading run on a background thread,
 * sending on a single writer thread, so the screen can call everything from the main thread.
 */
package com.torsavel.uini.Socket;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps one socket connection alive across three threads: the caller's thread starts connecting
 * and queues writes, a named background thread connects and then reads lines, and a single writer
 * thread sends. setClientValue must run before connectServer, because the background thread reads
 * ip and port when it connects. The volatile socket, out, connecting and closed fields are the
 * only state these threads share. The client never reconnects by itself; it posts a delayed
 * request to mHandler, whose owner then calls connectServer again. Once close has run,
 * connectServer and sendMessage return without doing anything.
 */
public class MySocketClient {

    /** 收到消息 */
    public static final int MSG_RECEIVED = 13;
    /** 连接成功 */
    public static final int MSG_CONNECTED = 14;
    /** 需要重新连接 */
    public static final int MSG_RECONNECT = 15;
    /** 连接断开 */
    public static final int MSG_DISCONNECTED = 16;

    /**
     * Timeout in milliseconds for Socket.connect; a server that does not accept within it counts
     * as a failed connect, which leads to a delayed reconnect request.
     */
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    /**
     * Delay in milliseconds before the reconnect request reaches the handler, both after a failed
     * connect and after a lost connection.
     */
    private static final int RECONNECT_DELAY = 5 * 1000;

    /**
     * Static, so every instance reports to the same handler; while it is null, status messages and
     * received lines are dropped.
     */
    public static Handler mHandler;

    private Context context;
    private String ip;
    private int port;
    /**
     * Published only after connect succeeds and cleared when reading ends, so a non-null value
     * means a connection was made.
     */
    private volatile Socket socket;
    private volatile OutputStream out;
    private volatile boolean closed;
    /**
     * Set before the connect thread starts, so a second connectServer call made meanwhile returns
     * at once instead of opening a second socket.
     */
    private volatile boolean connecting;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();

    public void setClientValue(Context context, String ip, int port) {
        this.context = context;
        this.ip = ip;
        this.port = port;
    }

    /**
     * 连接服务器（子线程），连上后一直读消息
     */
    public void connectServer() {
        // A duplicate reconnect request is harmless: a live socket or a connect still in progress
        // makes this call return early.
        if (closed || connecting || (socket != null && socket.isConnected() && !socket.isClosed())) {
            return;
        }
        connecting = true;
        new Thread(() -> {
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(ip, port), CONNECT_TIMEOUT);
                // socket and out are set only after the connect succeeds, so a message sent before
                // this point is dropped by the writer.
                socket = s;
                out = s.getOutputStream();
            } catch (IOException e) {
                // connecting is cleared before the reconnect is requested, so the later
                // connectServer call is not rejected by the check above.
                connecting = false;
                closeQuietly(s);
                if (!closed) {
                    sendDelayed(MSG_RECONNECT, RECONNECT_DELAY);
                }
                return;
            }
            connecting = false;
            send(MSG_CONNECTED, null);
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                String line;
                // readLine blocks until a line arrives; the loop ends on end of stream (null), on
                // an IOException (including one raised when close or a failed write closes the
                // socket), or when closed is seen after a line.
                while (!closed && (line = reader.readLine()) != null) {
                    if (line.trim().length() > 0) {
                        send(MSG_RECEIVED, line);
                    }
                }
            } catch (IOException e) {
                // 连接断开
            }
            // out and socket are cleared before the reports below, so the writer drops messages
            // and the next connectServer passes its live-socket check.
            out = null;
            socket = null;
            closeQuietly(s);
            // After close nothing is reported, so the screen gets no disconnect or reconnect
            // request for a shutdown it asked for.
            if (!closed) {
                send(MSG_DISCONNECTED, null);
                sendDelayed(MSG_RECONNECT, RECONNECT_DELAY);
            }
        }, "MySocketClient").start();
    }

    /**
     * 发送一条消息（调用方带上结尾的换行）
     */
    public void sendMessage(final String msg) {
        if (closed || msg == null) {
            return;
        }
        writer.execute(() -> {
            // out is read once per message; a message queued while disconnected is dropped, not
            // kept for the next connection.
            OutputStream o = out;
            if (o == null) {
                return;
            }
            try {
                o.write(msg.getBytes(StandardCharsets.UTF_8));
                o.flush();
            } catch (IOException e) {
                // Closing the socket makes the reader's readLine fail, so the reader thread does
                // the cleanup and sends the disconnect and reconnect reports; a null socket is
                // ignored by closeQuietly.
                closeQuietly(socket);
            }
        });
    }

    /**
     * 关闭连接，不再重连
     */
    public void close() {
        // closed is set first, so the reader thread skips its reports when closing the socket ends
        // its read.
        closed = true;
        if (mHandler != null) {
            mHandler.removeMessages(MSG_RECONNECT);
        }
        Socket s = socket;
        socket = null;
        out = null;
        closeQuietly(s);
        // Writes still queued run after shutdown, but they find out null and send nothing.
        writer.shutdown();
    }

    private static void send(int what, Object obj) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendMessage(Message.obtain(handler, what, obj));
        }
    }

    private static void sendDelayed(int what, long delay) {
        Handler handler = mHandler;
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delay);
        }
    }

    private static void closeQuietly(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
