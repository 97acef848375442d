/*
 * Part of the stand-in MT core server (see MtCoreServer): the core's side of the server popups and of child-app
 * launches. Over TCP it pushes "command~<Base64 JSON MTCommands>" (the app's GsonAdapter form:
 * {"PopupData":{"CLASSNAME":"PopupInvitation","INSTANCE":{...}}}) and "corelaunched~<module>~<region>", and it reads
 * the action taken from the app's "commandaction~<Base64 JSON>" replies.
 */
package mtcore;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

public final class PopupRoutes {
    private PopupRoutes() {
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

    /** Tells the app that the core has started a module, so the app opens the module's own app. */
    public static boolean launched(MtCoreServer s, String module, String region) {
        return s.push("corelaunched~" + module + "~" + region);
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
