package com.torsavel.uini;

import stubserver.StubServer;

/** The one shared test helper: starts the stand-in server once, on a free port, and points the app at it. */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer start() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
            System.setProperty("uini.server", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }
}
