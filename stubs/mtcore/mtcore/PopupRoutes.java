/*
 * Part of the stand-in MT core server (see MtCoreServer): the core's side of the server popups. Over TCP it pushes
 * "command~<Base64 JSON MTCommands>" (the app's GsonAdapter form: {"PopupData":{"CLASSNAME":"PopupInvitation",
 * "INSTANCE":{...}}}) and reads the action taken from the app's "commandaction~<Base64 JSON>" replies.
 * Also the internet monitor's ping host (www.remote-office.example, 127.0.0.3 in src/test/resources/hosts), up or down.
 */
package mtcore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public final class PopupRoutes {
    private static HttpServer pingHost;

    private PopupRoutes() {
    }

    /** Brings the ping host up (it answers every request with 200) or down (nothing listens). */
    public static synchronized void pingHost(boolean up) throws IOException {
        if (up && pingHost == null) {
            pingHost = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.3"), 80), 0);
            pingHost.createContext("/", exchange -> {
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            });
            pingHost.start();
        } else if (!up && pingHost != null) {
            pingHost.stop(0);
            pingHost = null;
        }
    }

    /** Shows an invitation whose three buttons take the given actions ("0" positive, "1" negative, "2" cancel). */
    public static boolean invite(MtCoreServer s, String accept, String decline, String cancel) {
        JsonObject popup = new JsonObject();
        popup.add("PopupActions", actions(accept, decline, cancel));
        return command(s, "PopupInvitation", popup);
    }

    /** Shows an alert with one button taking the given action. */
    public static boolean alert(MtCoreServer s, String text, String ok) {
        JsonObject popup = new JsonObject();
        popup.addProperty("PopupText", text);
        popup.add("PopupActions", actions(ok));
        return command(s, "PopupDefault", popup);
    }

    /** Shows a toast. */
    public static boolean toast(MtCoreServer s, String message) {
        JsonObject popup = new JsonObject();
        popup.addProperty("Message", message);
        return command(s, "PopupDefaultToast", popup);
    }

    /** The actions the app sent back, in order, read from its commandaction lines. */
    public static List<String> actionsTaken(MtCoreServer s) {
        List<String> taken = new ArrayList<>();
        for (String line : s.received) {
            if (line.startsWith("commandaction~")) {
                String json = new String(Base64.getMimeDecoder().decode(line.substring(14)), StandardCharsets.UTF_8);
                JsonObject popup = JsonParser.parseString(json).getAsJsonObject().getAsJsonObject("PopupData").getAsJsonObject("INSTANCE");
                taken.add(popup.has("ActionTaken") ? popup.get("ActionTaken").getAsString() : null);
            }
        }
        return taken;
    }

    private static JsonObject actions(String... actions) {
        JsonObject map = new JsonObject();
        for (int i = 0; i < actions.length; i++) {
            map.addProperty(String.valueOf(i), actions[i]);
        }
        return map;
    }

    private static boolean command(MtCoreServer s, String type, JsonObject popup) {
        JsonObject data = new JsonObject();
        data.addProperty("CLASSNAME", type);
        data.add("INSTANCE", popup);
        JsonObject command = new JsonObject();
        command.add("PopupData", data);
        return s.push("command~" + Base64.getEncoder().encodeToString(command.toString().getBytes(StandardCharsets.UTF_8)));
    }
}
