/*
 * Stand-in for the venue's MT core server, the PC-side host program that the app remote-controls.
 * The real one can't be had; this one keeps its own state in memory and answers from what the app sent.
 * It binds to loopback only. Each area of the app registers its HTTP endpoints in a *Routes class of this package.
 */
package mtcore;

import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public class MtCoreServer {
    public static final int WEB_SERVER_PORT = 8801;
    public static final int TCP_PORT = 8802;
    /** The core's own loopback address: the app ignores UDP from its own address (127.0.0.1) and won't connect to it. */
    public static final String ADDRESS = "127.0.0.2";
    public static final int UDP_PORT = 2557;
    public static final String SERIAL = "MTCORE-0001";
    public static final String REGION = "UK";

    /** HTTP endpoints by name, case-insensitive; a handler gets the query and form parameters and returns the body. */
    private final Map<String, Function<Map<String, String>, String>> routes = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    /** Every request the app made, as "name?params", for tests to read. */
    public final CopyOnWriteArrayList<String> requests = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private HttpServer httpOnCoreAddress;
    private ServerSocket tcp;
    private DatagramSocket udp;
    private volatile PrintWriter client;
    /** The PIN (passkey) the app must send to pair. */
    public volatile String pin = "1234";
    /** Every TCP line the app sent (decoded), heartbeats left out. */
    public final CopyOnWriteArrayList<String> received = new CopyOnWriteArrayList<>();

    /** Runs the stand-in on its own: java mtcore.MtCoreServer [PIN]. */
    public static void main(String[] args) throws IOException {
        MtCoreServer core = new MtCoreServer();
        if (args.length > 0) {
            core.pin = args[0];
        }
        core.start();
        System.out.println("MT core stand-in on " + ADDRESS + ", UDP " + UDP_PORT + ", TCP " + TCP_PORT + ", HTTP " + WEB_SERVER_PORT + ", PIN " + core.pin);
    }

    /** Starts HTTP, TCP and UDP discovery. */
    public void start() throws IOException {
        startHttp();
        startTcp();
        startUdp();
    }

    /** Answers the app's discovery broadcast JoinMeIn~unitID~AndroidID with IAmServer and TcpServerStarted. */
    public synchronized void startUdp() throws IOException {
        if (udp != null) {
            return;
        }
        udp = new DatagramSocket(null);
        udp.setReuseAddress(true);
        udp.bind(new InetSocketAddress(discoveryAddress(), UDP_PORT));
        // answers go out as broadcasts from the core's address, which keeps them on loopback
        DatagramSocket reply = new DatagramSocket(new InetSocketAddress(InetAddress.getByName(ADDRESS), 0));
        reply.setBroadcast(true);
        InetAddress everyone = InetAddress.getByName("255.255.255.255");
        daemon(() -> {
            byte[] buf = new byte[1024];
            while (!udp.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buf, buf.length);
                    udp.receive(packet);
                    String msg = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
                    if (msg.split("~")[0].equalsIgnoreCase("JoinMeIn")) {
                        received.add(msg);
                        for (String answer : new String[]{"IAmServer~" + TCP_PORT + "~" + SERIAL, "TcpServerStarted~" + TCP_PORT}) {
                            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
                            reply.send(new DatagramPacket(bytes, bytes.length, everyone, UDP_PORT));
                        }
                    }
                } catch (IOException e) {
                    // closed by stop(), or a reply that could not go
                }
            }
            reply.close();
        });
    }

    /**
     * Where the app's broadcast from 127.0.0.1 lands: it widens its address by the mask of the host's site-local
     * Wi-Fi/Ethernet interface (AppVariable.getLocalSubnetMask), or by none (255.255.255.255).
     */
    static InetAddress discoveryAddress() throws IOException {
        for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            if (nif.getName().matches("^[we].*\\d$") && nif.supportsMulticast()) {
                for (InterfaceAddress address : nif.getInterfaceAddresses()) {
                    if (address.getAddress().isSiteLocalAddress()) {
                        int host = (int) ((1L << (32 - address.getNetworkPrefixLength())) - 1);
                        return InetAddress.getByAddress(ByteBuffer.allocate(4).putInt(0x7f000001 | host).array());
                    }
                }
            }
        }
        return InetAddress.getByName("255.255.255.255");
    }

    public MtCoreServer() {
        // area routes
        StartRoutes.register(this);
        SmartplayRoutes.register(this);
        KaraokeRoutes.register(this);
        SysInfoRoutes.register(this);
        MediaRoutes.register(this);
        ScrollingRoutes.register(this);
    }

    public void route(String name, Function<Map<String, String>, String> handler) {
        routes.put(name, handler);
    }

    public void startHttp() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), WEB_SERVER_PORT), 0);
        http.createContext("/", this::serve);
        http.start();
        httpOnCoreAddress = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ADDRESS), WEB_SERVER_PORT), 0);
        httpOnCoreAddress.createContext("/", this::serve);
        httpOnCoreAddress.start();
    }

    public synchronized void startTcp() throws IOException {
        if (tcp != null) {
            return;
        }
        tcp = new ServerSocket();
        tcp.setReuseAddress(true);
        tcp.bind(new InetSocketAddress(InetAddress.getByName(ADDRESS), TCP_PORT));
        daemon(() -> {
            while (!tcp.isClosed()) {
                try {
                    Socket socket = tcp.accept();
                    daemon(() -> session(socket));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** One app connection: asks for the PIN, checks pair^PIN^..., answers heartbeats. */
    private void session(Socket socket) {
        PrintWriter out = null;
        try (socket; BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            out = new PrintWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8), true);
            client = out;
            send(out, "passkey");
            String line;
            while ((line = in.readLine()) != null) {
                String msg = URLDecoder.decode(line, StandardCharsets.UTF_8);
                if (msg.equals("hbc")) {
                    send(out, "hbtAck");
                    continue;
                }
                received.add(msg);
                if (msg.startsWith("{")) {
                    // a module the app opens: the core starts it and names it back
                    send(out, "corelaunched~" + JsonParser.parseString(msg).getAsJsonObject().get("name").getAsString() + "~" + REGION);
                    continue;
                }
                String[] parts = msg.split("\\^");
                if (parts[0].equals("pair")) {
                    if (parts.length > 1 && parts[1].equals(pin)) {
                        send(out, "devicepaired");
                        send(out, "webserverstarted");
                    } else {
                        send(out, "passkeywrong");
                    }
                }
            }
        } catch (IOException e) {
            // the app closed the link
        } finally {
            if (client == out) {
                client = null;
            }
        }
    }

    /** Sends one line to the connected app, URL-encoded as SocketClientOnTCP reads it; false if no app is connected. */
    public boolean push(String line) {
        return send(client, line);
    }

    /** Answers on the session's own link, so that another link opened meanwhile doesn't get its answers. */
    private static boolean send(PrintWriter out, String line) {
        if (out == null) {
            return false;
        }
        synchronized (out) {
            out.print(URLEncoder.encode(line, StandardCharsets.UTF_8) + "\n");
            out.flush();
        }
        return true;
    }

    public boolean connected() {
        return client != null;
    }

    private static void daemon(Runnable r) {
        Thread t = new Thread(r, "mtcore");
        t.setDaemon(true);
        t.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new LinkedHashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        Function<Map<String, String>, String> handler = routes.get(name);
        String body;
        try {
            body = handler == null ? null : handler.apply(params);
        } finally {
            // logged once handled, so a test that waits for the call also sees its effect on the core's state
            requests.add(name + "?" + params);
        }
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
            httpOnCoreAddress.stop(0);
        }
        try {
            if (tcp != null) {
                tcp.close();
            }
            if (udp != null) {
                udp.close();
            }
        } catch (IOException e) {
            // already closed
        }
    }
}
