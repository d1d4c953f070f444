/*
 * Part of the stand-in of the app's backend (see StubServer): the base of its two TCP servers:
 * a loopback server socket on a free port, one reader thread per client, newline-delimited JSON both ways.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

abstract class LineServer {

    /** One connected client; uid is known once it names itself in a line. */
    static final class Client {
        final Socket socket;
        final OutputStream out;
        volatile int uid;
        volatile double lat = Double.NaN, lon = Double.NaN;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        void send(JSONObject message) {
            byte[] b = (JSON.toJSONString(message) + "\n").getBytes(StandardCharsets.UTF_8);
            synchronized (out) {
                try {
                    out.write(b);
                    out.flush();
                } catch (IOException e) {
                    try {
                        socket.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
    }

    final Store store;
    final ServerSocket server;
    final List<Client> clients = new CopyOnWriteArrayList<>();

    LineServer(Store store, String name) throws IOException {
        this.store = store;
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "stubserver-" + name);
        t.setDaemon(true);
        t.start();
    }

    int port() {
        return server.getLocalPort();
    }

    void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Client c : clients) {
            try {
                c.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Client c = new Client(s);
                clients.add(c);
                Thread t = new Thread(() -> readLoop(c), "stubserver-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void readLoop(Client c) {
        try {
            connected(c);
            BufferedReader in = new BufferedReader(new InputStreamReader(c.socket.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty()) continue;
                JSONObject m;
                try {
                    m = JSON.parseObject(line);
                } catch (Exception e) {
                    continue;
                }
                if (m == null) continue;
                try {
                    synchronized (store) {
                        if (m.containsKey("uid") && m.getIntValue("uid") > 0) c.uid = m.getIntValue("uid");
                        received(c, m);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException ignored) {
        } finally {
            clients.remove(c);
            try {
                c.socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Wraps data as the clients expect: {"code":"200","data":{...}}. */
    static JSONObject wrap(String code, JSONObject data) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("data", data);
        return o;
    }

    void connected(Client c) {
    }

    abstract void received(Client c, JSONObject m);
}
