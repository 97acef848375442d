/*
 * Part of the stand-in MT core server (see MtCoreServer): the scrolling-text endpoints.
 * It keeps the core's ScrollingText state (settings, running list, message library) in memory as JSON,
 * changes it as each endpoint asks, and serves the whole state to the app's loader.
 */
package mtcore;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

final class ScrollingRoutes {
    /** Longest message the core shows. */
    static final int MAX_MESSAGE = 250;

    private ScrollingRoutes() {
    }

    static void register(MtCoreServer s) {
        JsonObject state = JsonParser.parseString("{\"mysetting\":{\"_displayfrequency\":\"low\",\"_speed\":\"normal\","
                + "\"_location\":\"bottomofscreen\",\"_defaultitem\":" + item("Welcome to the venue") + ",\"isEnabled\":true},"
                + "\"mySelelectedTextItems\":[" + item("Happy hour 5-7pm") + "," + item("Live band on Friday") + "," + item("Free wifi: ask the bar") + "],"
                + "\"MessageLibrary\":[" + item("Karaoke tonight") + "," + item("Bingo at 8pm") + "]}").getAsJsonObject();
        JsonArray running = state.getAsJsonArray("mySelelectedTextItems");
        JsonArray library = state.getAsJsonArray("MessageLibrary");

        s.route("GetScrollingText", p -> { synchronized (state) { return new GsonBuilder().setPrettyPrinting().create().toJson(state); } });
        s.route("addScrollingtextData2", p -> add(state, running, p));
        s.route("editScrollingtextData2", p -> edit(state, running, p));
        s.route("removeScrollingtextData2", p -> remove(state, running, p));
        s.route("setScrollingtextItemPositionInList2", p -> {
            synchronized (state) {
                int a = Integer.parseInt(p.get("firstposition"));
                int b = Integer.parseInt(p.get("secondposition"));
                JsonElement first = running.get(a);
                running.set(a, running.get(b));
                running.set(b, first);
                return "OK";
            }
        });
        s.route("closeScrollingtextdata2", p -> "OK");
        s.route("addLibraryItem2", p -> add(state, library, p));
        s.route("editLibraryItem2", p -> edit(state, library, p));
        s.route("removeLibraryItem2", p -> remove(state, library, p));
        s.route("SaveScrollingtextSetting2", p -> {
            JsonObject setting = JsonParser.parseString(p.get("data")).getAsJsonObject();
            synchronized (state) {
                state.add("mysetting", setting);
                return "OK";
            }
        });
    }

    private static String item(String text) {
        return "{\"Messagetext\":\"" + text + "\",\"FontColor\":\"#000000\",\"BackgroundColor\":\"#ffffff\",\"MinDisplayLoop\":3,\"MinDisplayTime\":30}";
    }

    /** The item sent in "data"; an empty or over-long message is refused (the exchange fails, so the app sees an error). */
    private static JsonObject message(Map<String, String> p) {
        JsonObject item = JsonParser.parseString(p.get("data")).getAsJsonObject();
        String text = item.has("Messagetext") ? item.get("Messagetext").getAsString() : "";
        if (text.trim().isEmpty() || text.length() > MAX_MESSAGE) {
            throw new IllegalArgumentException("message refused: " + text.length() + " characters");
        }
        return item;
    }

    private static String add(Object lock, JsonArray list, Map<String, String> p) {
        JsonObject item = message(p);
        synchronized (lock) {
            list.add(item);
            return "OK";
        }
    }

    private static String edit(Object lock, JsonArray list, Map<String, String> p) {
        JsonObject item = message(p);
        synchronized (lock) {
            list.set(Integer.parseInt(p.get("index")), item);
            return "OK";
        }
    }

    private static String remove(Object lock, JsonArray list, Map<String, String> p) {
        synchronized (lock) {
            list.remove(Integer.parseInt(p.get("index")));
            return "OK";
        }
    }
}
