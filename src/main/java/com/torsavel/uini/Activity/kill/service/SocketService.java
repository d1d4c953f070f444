/*
 * Keeps the carpool ("kill") TCP connection while a team is being formed. It is started with the
 * host and port from the load balancer (extras intentIp / intentPort) and bound by the carpool
 * screens, which send their orders through sendOrder: one JSON object followed by "\n". Every line the
 * server sends is posted on EventBus as an EventMsg whose tag is the raw JSON, which MainActivity,
 * ScriptkillActivity, CarpoolingActivity and HomeMapFragment read. Orders sent before the connection
 * is up wait and go out once it is. While a dropped connection is being re-established the carpool
 * screen's loading dialog is shown (LoadingEvent).
 *
 * The connection is its own socket rather than Socket.MySocketClient: that client reports through one
 * static handler, which the map screen takes over for the barrage connection.
 */
package com.torsavel.uini.Activity.kill.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.torsavel.uini.Event.EventMsg;
import com.torsavel.uini.Event.LoadingEvent;
import com.torsavel.uini.Util.Constants;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SocketService extends Service {

    private static final String TAG = "SocketService";
    /**
     * Wait before trying again after the connection failed or dropped.
     */
    private static final long RECONNECT_DELAY = 3000;

    private final SocketBinder binder = new SocketBinder();

    private String ip;
    private int port;
    private Socket socket;
    private OutputStream out;
    /**
     * Orders given before the connection was up, sent in order as soon as it is.
     */
    private final List<String> pending = new ArrayList<>();
    private Thread connectThread;
    private volatile boolean stopped = false;
    /**
     * Writes off the main thread, one order after another in the order given.
     */
    private final ExecutorService sender = Executors.newSingleThreadExecutor();

    public class SocketBinder extends Binder {
        public SocketService getService() {
            return SocketService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getStringExtra(Constants.INTENT_IP) != null) {
            ip = intent.getStringExtra(Constants.INTENT_IP);
            try {
                port = Integer.parseInt(intent.getStringExtra(Constants.INTENT_PORT));
            } catch (NumberFormatException e) {
                port = 0;
            }
            startConnect();
        }
        return START_NOT_STICKY;
    }

    private synchronized void startConnect() {
        if (connectThread != null || ip == null || port == 0) {
            return;
        }
        connectThread = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean first = true;
                while (!stopped) {
                    if (!first) {
                        EventBus.getDefault().post(new LoadingEvent(true));
                        try {
                            Thread.sleep(RECONNECT_DELAY);
                        } catch (InterruptedException e) {
                            break;
                        }
                    }
                    first = false;
                    connectAndRead();
                }
            }
        }, "carpool-socket");
        connectThread.start();
    }

    /**
     * One connection: sends what waited, then posts every received line until the stream ends.
     */
    private void connectAndRead() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(ip, port), 10000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            synchronized (this) {
                socket = s;
                out = s.getOutputStream();
                List<String> waiting = new ArrayList<>(pending);
                pending.clear();
                for (String msg : waiting) {
                    write(msg);
                }
            }
            EventBus.getDefault().post(new LoadingEvent(false));
            String line;
            while (!stopped && (line = reader.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                EventMsg eventMsg = new EventMsg();
                eventMsg.setTag(line);
                EventBus.getDefault().post(eventMsg);
            }
        } catch (IOException e) {
            Log.e(TAG, "carpool socket: " + e.getMessage());
        } finally {
            synchronized (this) {
                socket = null;
                out = null;
            }
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Sends one order (JSON + "\n"); before the connection is up it waits in pending.
     */
    public void sendOrder(final String msg) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                synchronized (SocketService.this) {
                    if (out == null) {
                        pending.add(msg);
                    } else {
                        write(msg);
                    }
                }
            }
        });
    }

    private void write(String msg) {
        try {
            out.write(msg.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "send failed: " + e.getMessage());
            pending.add(msg);
        }
    }

    @Override
    public void onDestroy() {
        stopped = true;
        synchronized (this) {
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
            }
            pending.clear();
        }
        if (connectThread != null) {
            connectThread.interrupt();
        }
        sender.shutdown();
        super.onDestroy();
    }
}
