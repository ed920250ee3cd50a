/*
 * Stand-in for the app's own servers (api / m / img hosts, listed in stubs/server/hostnames.txt).
 * A small JDK HttpServer on port 80 and HttpsServer on port 443 that answers the app's endpoints
 * from a Store seeded from stubs/server-data.json. Tests and the start command bring it up with
 * StandInServer.start(); the JVM is pointed at it by the build (see make-certs.sh):
 *   -Djdk.net.hosts.file=.../hosts  -Djavax.net.ssl.trustStore=.../truststore.p12 (PKCS12, stubpass)
 *   -Dstubserver.keystore=.../server.p12
 * Optional: -Dstubserver.data=<json> (default stubs/server-data.json), -Dstubserver.httpPort /
 * -Dstubserver.httpsPort (default 80 / 443), -Dstubserver.address (loopback address to bind, default
 * 127.0.0.1; the hosts file must name the same), -Dstubserver.log=true (one line per request).
 */
package com.bradatra.fumubang.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.Provider;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {

    /**
     * Robolectric loads test classes in one class loader per sandbox, so this class can exist
     * several times in one JVM. The running server is therefore registered JVM-wide in the system
     * properties (as Runnables, which every loader shares): start() in a second sandbox sees it.
     */
    private static final String KEY_STOP = "stubserver.running.stop";
    private static final String KEY_RESET = "stubserver.running.reset";
    private static final String KEY_DATA = "stubserver.running.data";
    private static final String KEY_SMS = "stubserver.running.sms";
    private static final String KEY_ROWS = "stubserver.running.rows";
    private static final String KEY_QUIET = "stubserver.running.quiet";

    private static HttpServer http;
    private static HttpsServer https;
    private static ExecutorService pool;
    private static Store store;
    private static Routes routes;
    private static final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile long lastAnswer;

    private StandInServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() {
        if (System.getProperties().get(KEY_STOP) != null) {
            return;
        }
        try {
            store = Store.load();
            routes = Routes.all();
            pool = Executors.newFixedThreadPool(8, r -> {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            });
            InetAddress lo = InetAddress.getByName(System.getProperty("stubserver.address", "127.0.0.1"));
            http = HttpServer.create(new InetSocketAddress(lo, Integer.getInteger("stubserver.httpPort", 80)), 50);
            http.createContext("/", StandInServer::handle);
            http.setExecutor(pool);
            https = HttpsServer.create(new InetSocketAddress(lo, Integer.getInteger("stubserver.httpsPort", 443)), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StandInServer::handle);
            https.setExecutor(pool);
            http.start();
            https.start();
        } catch (Exception e) {
            stopServers();
            throw new IllegalStateException("stand-in server did not start: " + e, e);
        }
        System.getProperties().put(KEY_STOP, (Runnable) StandInServer::stopServers);
        System.getProperties().put(KEY_RESET, (Runnable) () -> store.reset());
        System.getProperties().put(KEY_DATA, (java.util.function.Consumer<String>) file -> {
            try {
                store.load(java.nio.file.Paths.get(file));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        });
        System.getProperties().put(KEY_ROWS, (java.util.function.Function<String, String>) table -> {
            synchronized (store) {
                return com.alibaba.fastjson.JSON.toJSONString(store.rows(table));
            }
        });
        System.getProperties().put(KEY_QUIET, (Runnable) StandInServer::waitForQuiet);
        System.getProperties().put(KEY_SMS, (java.util.function.Function<String, String>) phone -> {
            synchronized (store) {
                return AccountApi.lastCode(store, phone);
            }
        });
    }

    /** Stops the server, whichever class loader started it. */
    public static synchronized void stop() {
        Object stopper = System.getProperties().get(KEY_STOP);
        if (stopper instanceof Runnable) {
            ((Runnable) stopper).run();
        }
    }

    /** Puts the store back to the seed data (users, orders, messages ... as in the data file). */
    public static void reset() {
        Object resetter = System.getProperties().get(KEY_RESET);
        if (resetter instanceof Runnable) {
            ((Runnable) resetter).run();
        }
    }

    /**
     * Test-only: replaces the store's data with another data file (e.g. a changed copy of the
     * seed); reset() goes back to the seed.
     */
    @SuppressWarnings("unchecked")
    public static void useData(String file) {
        Object f = System.getProperties().get(KEY_DATA);
        if (f instanceof java.util.function.Consumer) {
            ((java.util.function.Consumer<String>) f).accept(file);
        }
    }

    /** Test-only: the SMS code the stand-in last "sent" to the phone (it is also in the log), or null. */
    @SuppressWarnings("unchecked")
    public static String lastSmsCode(String phone) {
        Object f = System.getProperties().get(KEY_SMS);
        return f instanceof java.util.function.Function ? ((java.util.function.Function<String, String>) f).apply(phone) : null;
    }

    /** Test-only: the rows of a store table as JSON text (what the server now holds), "[]" when none. */
    @SuppressWarnings("unchecked")
    public static String rows(String table) {
        Object f = System.getProperties().get(KEY_ROWS);
        return f instanceof java.util.function.Function ? ((java.util.function.Function<String, String>) f).apply(table) : "[]";
    }

    /**
     * Test-only: waits (up to 10 s) until no request is open and the last answer went out
     * 300 ms ago, time for the client to hand it on to the app's main thread.
     */
    public static void awaitQuiet() {
        Object f = System.getProperties().get(KEY_QUIET);
        if (f instanceof Runnable) {
            ((Runnable) f).run();
        }
    }

    private static void waitForQuiet() {
        long end = System.nanoTime() + 10_000_000_000L;
        while ((inFlight.get() > 0 || System.nanoTime() - lastAnswer < 300_000_000L) && System.nanoTime() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static synchronized void stopServers() {
        if (http != null) {
            http.stop(0);
        }
        if (https != null) {
            https.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
        http = null;
        https = null;
        pool = null;
        System.getProperties().remove(KEY_STOP);
        System.getProperties().remove(KEY_RESET);
        System.getProperties().remove(KEY_DATA);
        System.getProperties().remove(KEY_SMS);
        System.getProperties().remove(KEY_ROWS);
        System.getProperties().remove(KEY_QUIET);
    }

    /**
     * After a Robolectric test has run, Conscrypt is the JVM's first security provider and a
     * SunJSSE HttpsServer fails its handshakes, so the context comes from Conscrypt itself.
     */
    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("stubserver.keystore", "target/stubserver/server.p12");
        char[] pass = System.getProperty("stubserver.password", "stubpass").toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(path)) {
            ks.load(in, pass);
        } catch (IOException e) {
            throw new IOException("no key store at " + path
                    + " (run: bash stubs/server/make-certs.sh target/stubserver)", e);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        Provider conscrypt = org.conscrypt.Conscrypt.newProvider();
        SSLContext ctx = SSLContext.getInstance("TLS", conscrypt);
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private static void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            Req req = Req.parse(ex, store);
            Reply reply = dispatch(req);
            if (Boolean.getBoolean("stubserver.log")) {
                System.out.println("[stand-in] " + req.method + " " + req.host + req.path + " -> "
                        + reply.status + " " + reply.contentType);
            }
            send(ex, reply);
        } catch (Throwable t) {
            System.err.println("[stand-in] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " failed: " + t);
            t.printStackTrace();
            send(ex, Reply.json(500, ApiError.body("500000", "stand-in server error: " + t)));
        } finally {
            ex.close();
            lastAnswer = System.nanoTime();
            inFlight.decrementAndGet();
        }
    }

    private static Reply dispatch(Req req) {
        Routes.Handler h = routes.find(req.path);
        if (h != null) {
            // one request at a time against the store, so handlers need no locking
            synchronized (store) {
                try {
                    return Reply.json(200, Routes.success(h.handle(req)));
                } catch (ApiError e) {
                    return Reply.json(200, e.body());
                }
            }
        }
        byte[] uploaded = store.file(req.path);
        if (uploaded != null) {
            return new Reply(200, "application/octet-stream", uploaded);
        }
        byte[] update = UpdateApi.download(store, req.path);
        if (update != null) {
            return new Reply(200, "application/vnd.android.package-archive", update);
        }
        byte[] article = ArticleApi.page(store, req);
        article = article == null ? NewProductApi.webPage(store, req) : article;
        if (article != null) {
            return new Reply(200, "text/html; charset=utf-8", article);
        }
        if (Placeholder.isImage(req.host, req.path)) {
            return new Reply(200, "image/png", Placeholder.png(req.path));
        }
        if ("GET".equals(req.method)) {
            // web pages the app opens in its browser screens
            String where = (req.host + req.path).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + where
                    + "</title></head><body><p>Stand-in page " + where + "</p></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        System.err.println("[stand-in] no handler for " + req.method + " " + req.host + req.path);
        return Reply.json(404, ApiError.body("404000", "stand-in server: no handler for " + req.path));
    }

    private static void send(HttpExchange ex, Reply reply) throws IOException {
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        boolean head = "HEAD".equals(ex.getRequestMethod());
        ex.sendResponseHeaders(reply.status, head ? -1 : (reply.body.length == 0 ? -1 : reply.body.length));
        if (!head && reply.body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        }
    }

    /** One HTTP answer. */
    static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Reply json(int status, Object body) {
            String s = com.alibaba.fastjson.JSON.toJSONString(body);
            return new Reply(status, "application/json; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
        }
    }
}
