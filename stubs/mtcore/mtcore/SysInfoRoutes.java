/*
 * Part of the stand-in MT core server (see MtCoreServer): the system-info area.
 * It keeps whether the test card is shown on the venue screens, the error reports the app sent and the core's
 * "what's new" notices. serveGuides() puts, on the user-guide web host (WebHosts, port 80), small guide videos and
 * thumbnails (stubs/mtcore/userguide: a one-frame 16x16 MP4 and a 2x2 PNG) for the fixed guides and a few modules.
 */
package mtcore;

import com.google.gson.Gson;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SysInfoRoutes {
    /** Whether the venue screens show the test card. */
    public static volatile boolean testCardShown;
    /** The error reports received, oldest first. */
    public static final List<String> reports = new CopyOnWriteArrayList<>();
    /** The user-guide files fetched from the web host, by file name, in order. */
    public static final List<String> guidesFetched = new CopyOnWriteArrayList<>();
    /** Path on the user-guide host, as AppVariable.usermanualPath names it. */
    static final String GUIDES = "/app/UploadedContent/UserGuideVideos/";
    /** Module icons that have a guide video on the host. */
    static final String[] MODULE_GUIDES = {"smartplayer", "karaoke", "quiz"};
    private static boolean guidesServed;

    private SysInfoRoutes() {
    }

    static void register(MtCoreServer s) {
        s.route("showTestcardScreen", p -> { testCardShown = true; return ""; });
        s.route("hideTestcardScreen", p -> { testCardShown = false; return ""; });
        s.route("reportError", p -> { reports.add(p.get("message")); return "Report received. Thank you."; });

        List<Map<String, Object>> notices = new ArrayList<>();
        notices.add(notice(3, "Backup & Restore now backs up Take Your Pick.", "1", "2024-05-02"));
        notices.add(notice(2, "Old notice, withdrawn.", "0", "2024-03-01"));
        notices.add(notice(1, "Scrolling text can be edited from the phone.", "1", "2024-01-15"));
        s.route("getWhatsNewNotice", p -> {
            List<Map<String, Object>> active = new ArrayList<>();
            for (Map<String, Object> n : notices) {
                if ("1".equals(n.get("Active"))) {
                    active.add(n);
                }
            }
            return new Gson().toJson(active);
        });
    }

    private static Map<String, Object> notice(int id, String content, String active, String createdAt) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("id", id);
        n.put("Content", content);
        n.put("Active", active);
        n.put("CreatedAt", createdAt);
        return n;
    }

    /** Starts the user-guide web host (ports 80/443, only for the tests that need it) with the guide files. */
    public static synchronized void serveGuides() {
        if (guidesServed) {
            return;
        }
        try {
            byte[] mp4 = Files.readAllBytes(Paths.get("stubs/mtcore/userguide/guide.mp4"));
            byte[] png = Files.readAllBytes(Paths.get("stubs/mtcore/userguide/guide.png"));
            List<String> videos = new ArrayList<>(List.of("MainMenu", "Custom Adverts"));
            List<String> thumbnails = new ArrayList<>(List.of("MainMenu", "adverts"));
            videos.addAll(List.of(MODULE_GUIDES));
            thumbnails.addAll(List.of(MODULE_GUIDES));
            for (String name : videos) {
                WebHosts.serve(GUIDES + name + ".mp4", "video/mp4", () -> { guidesFetched.add(name + ".mp4"); return mp4; });
            }
            for (String name : thumbnails) {
                WebHosts.serve(GUIDES + name + ".png", "image/png", () -> { guidesFetched.add(name + ".png"); return png; });
            }
            guidesServed = true;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
