package com.example.guide;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import stubserver.StubServer;

/**
 * One HTTP server a test JVM, on a free loopback port, that UrlInterface points at through the
 * system property guide.host. It answers a path with the handler a test gave for it, and every
 * other request with the backend stand-in (stubs/server). Every test class calls start() in a
 * static initializer, before any app class loads: Robolectric loads app classes again in each
 * sandbox and shares one sandbox between classes, so the servers and handlers live in system
 * properties, not static fields.
 */
public final class TestServer {
    private static final String SERVER = "guide.test.server";
    private static final String HANDLERS = "guide.test.handlers";
    private static final String STUB = "guide.test.stub";

    public static void start() {
        Properties properties = System.getProperties();
        synchronized (properties) {
            if (properties.get(SERVER) == null) {
                properties.put(HANDLERS, new ConcurrentHashMap<String, HttpHandler>());
                try {
                    properties.put(STUB, StubServer.start(0));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
                int port = listen(0).getAddress().getPort();
                System.setProperty("guide.host", "http://127.0.0.1:" + port);
            }
        }
    }

    /** The backend stand-in, with the state the app's calls left in it. */
    public static StubServer stub() {
        return (StubServer) System.getProperties().get(STUB);
    }

    /**
     * Answers requests to the path of url with handler.
     */
    @SuppressWarnings("unchecked")
    public static void answer(String url, HttpHandler handler) {
        ((Map<String, HttpHandler>) System.getProperties().get(HANDLERS)).put(URI.create(url).getPath(), handler);
    }

    /** Answers requests to the path of url with status and body. */
    public static void answer(String url, final int status, final String body) {
        answer(url, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                reply(exchange, status, body);
            }
        });
    }

    /** Hands requests to the path of url back to the stand-in. */
    @SuppressWarnings("unchecked")
    public static void restore(String url) {
        ((Map<String, HttpHandler>) System.getProperties().get(HANDLERS)).remove(URI.create(url).getPath());
    }

    /**
     * Runs r while nothing listens on the server's port, then listens there again.
     */
    public static void whileStopped(Runnable r) {
        HttpServer server = (HttpServer) System.getProperties().get(SERVER);
        server.stop(0);
        try {
            r.run();
        } finally {
            listen(server.getAddress().getPort());
        }
    }

    public static void reply(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes("UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private static HttpServer listen(int port) {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            server.createContext("/", new HttpHandler() {
                @Override
                @SuppressWarnings("unchecked")
                public void handle(HttpExchange exchange) throws IOException {
                    HttpHandler handler = ((Map<String, HttpHandler>) System.getProperties().get(HANDLERS))
                            .get(exchange.getRequestURI().getPath());
                    if (handler != null) {
                        handler.handle(exchange);
                    } else {
                        stub().handle(exchange);
                    }
                }
            });
            server.start();
            System.getProperties().put(SERVER, server);
            return server;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
