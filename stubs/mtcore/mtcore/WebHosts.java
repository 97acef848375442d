/*
 * Part of the stand-in: the outside web hosts that the app names (the demo list's host, the update and user-guide
 * host). src/test/resources/hosts points their names at 127.0.0.1, and the
 * test JVM trusts stubs/mtcore/web.p12's self-signed certificate, so these servers answer on loopback (ports 80 and 443).
 */
package mtcore;

import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.function.Supplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebHosts {
    private static HttpServer http;
    private static HttpsServer https;

    private WebHosts() {
    }

    /** Starts both servers once per JVM. */
    public static synchronized void start() throws Exception {
        if (http != null) {
            return;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("stubs/mtcore/web.p12")) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(factory.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        http.start();
        https.start();
    }

    /** Serves a path (any host, http and https) with the given content type and body, in place of an earlier one. */
    public static void serve(String path, String contentType, Supplier<byte[]> body) throws Exception {
        start();
        for (HttpServer server : new HttpServer[] {http, https}) {
            try {
                server.removeContext(path);
            } catch (IllegalArgumentException notServedYet) {
            }
            server.createContext(path, exchange -> {
                byte[] bytes = body.get();
                exchange.getResponseHeaders().set("Content-Type", contentType);
                exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            });
        }
    }
}
