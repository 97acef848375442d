/*
 * Part of the stand-in MT core server (see MtCoreServer): what the app loads once paired (Startup.PrepareResources):
 * the module list (GetModules), the core's system info (GetSystemInfo) and the box settings (getBoxSettings).
 * The scrolling text the app loads with them (GetScrollingText) is ScrollingRoutes' own state.
 */
package mtcore;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StartRoutes {
    /** The modules installed on the core, as the Dashboard lists them; tests may add or remove. */
    public static final List<Map<String, Object>> modules = new ArrayList<>();
    /** The box settings in the core's order; the app reads fields 0-2 and 21 (karaoke) by position. */
    public static final Map<String, String> boxSettings = new LinkedHashMap<>();

    static {
        // one module per screen of the app, by the icon that names it, and one module that is an app of its own
        module(1, "smartplay", "smartplayer", "1");
        module(2, "Music Scheduler", "scheduler", "1");
        module(3, "Advert Scheduler", "advscheduler", "1");
        module(4, "Karaoke", "karaoke", "1");
        module(5, "Music Requests", "musicrequest", "1");
        module(6, "Media Manager", "mediamanager", "5");
        module(7, "Sync Manager", "syncmanager", "5");
        module(8, "Backup & Restore", "backuprestore", "5");
        module(9, "System Info", "systeminfo", "5");
        module(10, "Test Card", "testcard", "4");
        module(11, "User Guide", "userguide", "4");
        module(12, "Scrolling Text", "scrollingtext2", "4");
        Map<String, Object> app = module(13, "Queen of Hearts", "queenofhearts", "2");
        app.put("namespace", "com.rennorex.queenofhearts");
        app.put("executable", "QueenOfHearts.exe");
        app.put("isStandAlone", "1");
        app.put("tcpserverport", "8810");
        app.put("webserverport", "8811");

        boxSettings.put("IsVideoEnabled", "true");
        boxSettings.put("IsExplicitContentAllowed", "true");
        boxSettings.put("IsExplicitContentAllowedLocal", "false");
        for (int i = 3; i < 21; i++) {
            boxSettings.put("Setting" + i, "false");
        }
        boxSettings.put("IsKaraokeEnabled", "true");
    }

    private StartRoutes() {
    }

    static void register(MtCoreServer s) {
        s.route("GetModules", p -> {
            synchronized (modules) {
                return new Gson().toJson(Map.of("myMenus", modules));
            }
        });
        s.route("GetSystemInfo", p -> new Gson().toJson(systemInfo()));
        s.route("getBoxSettings", p -> {
            StringBuilder b = new StringBuilder("BoxSettings~");
            synchronized (boxSettings) {
                boxSettings.forEach((k, v) -> b.append(k).append('=').append(v).append(','));
            }
            return b.substring(0, b.length() - 1);
        });
    }

    /** A module with every field the app reads (Gson leaves a missing one null). */
    private static Map<String, Object> module(int id, String name, String icon, String group) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ModuleID", id);
        m.put("module_type", "1");
        m.put("name", name);
        m.put("icon", icon);
        m.put("group_type", group);
        m.put("namespace", "com.veldelor");
        m.put("executable", "");
        m.put("corenamespace", "mtcore");
        m.put("coreexecutable", "MtCore.exe");
        m.put("isAvailable", "1");
        m.put("isLicenced", "1");
        m.put("isStandAlone", "0");
        m.put("active", "1");
        m.put("unavailableAction", "grey");
        m.put("currentappversion", "1.66");
        m.put("minappversion", "1.60");
        m.put("webserverport", String.valueOf(MtCoreServer.WEB_SERVER_PORT));
        m.put("tcpserverport", String.valueOf(MtCoreServer.TCP_PORT));
        m.put("isDefaultAvailable", "1");
        m.put("isInstalledOnCore", "1");
        m.put("isInstalledOnUI", "1");
        m.put("CurrentCoreVersionCode", "66");
        m.put("CurrentCoreVersionName", "1.66");
        m.put("CurrentUIVersionCode", "66");
        m.put("CurrentUIVersionName", "1.66");
        m.put("IsUserGuideVideoAvailable", icon.equals("smartplayer") || icon.equals("karaoke") ? "1" : "0");
        modules.add(m);
        return m;
    }

    private static Map<String, Object> systemInfo() {
        Map<String, Object> i = new LinkedHashMap<>();
        i.put("serveraddress", MtCoreServer.ADDRESS + ":" + MtCoreServer.WEB_SERVER_PORT);
        i.put("coreVersionNo", "1.66 -- 66");
        i.put("UIVersionNo", "1.66~66");
        i.put("userName", "venue");
        i.put("internalMemory", "12 GB free of 32 GB");
        i.put("externalMemory", "410 GB free of 931 GB");
        i.put("consumables", "consumables@mt.example");
        i.put("systemtime", "2026-01-01 20:00");
        i.put("systemUptime", "3 days 4 hours");
        i.put("ipAddress", MtCoreServer.ADDRESS);
        i.put("macAddress", "02:00:00:00:00:01~~02:00:00:00:00:02");
        i.put("IP", "203.0.113.10");
        i.put("androidversion", "9");
        i.put("web", "www.mt.example");
        i.put("processor", "ARMv8");
        i.put("serialNo", MtCoreServer.SERIAL);
        i.put("model_No", "MT-100");
        i.put("unitid", "UNIT-1");
        i.put("manufacture", "MT");
        i.put("tech_support", "0100 000 000");
        i.put("sales", "sales@mt.example");
        i.put("supportrenewals", "renewals@mt.example");
        i.put("MTUI_path", "/sdcard/MTUI");
        i.put("rootAccess", false);
        return i;
    }
}
