/*
 * Stand-in for the venue's MT core server, the PC-side host program that the app remote-controls.
 * The real one can't be had; this one keeps its own state in memory and answers from what the app sent.
 * It binds to loopback only. Each area of the app registers its HTTP endpoints in a *Routes class of this package.
 */
package mtcore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class MtCoreServer {
    public static final int WEB_SERVER_PORT = 8801;

    /** HTTP endpoints by name, case-insensitive; a handler gets the query and form parameters and returns the body. */
    private final Map<String, Function<Map<String, String>, String>> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Every request the app made, as "name?params", for tests to read. */
    public final CopyOnWriteArrayList<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer http;

    public MtCoreServer() {
        // area routes
    }

    public void route(String name, Function<Map<String, String>, String> handler) {
        routes.put(name, handler);
    }

    public void startHttp() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), WEB_SERVER_PORT), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        requests.add(name + "?" + params);
        Function<Map<String, String>, String> handler = routes.get(name);
        String body = handler == null ? null : handler.apply(params);
        byte[] bytes = (body == null ? "" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(handler == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }
}
