/*
 * Part of the stand-in MT core server (see MtCoreServer): the karaoke queue, the music request queue and the
 * karaoke catalogue. It keeps both queues and the catalogue in memory, changes them as each endpoint of the app's
 * KaraokeClsRequestmanager / MusicQueueClsRequestmanager asks, and answers with the queue JSON the app parses
 * (KareokeRequestUI / MusicRequestUI) or a catalogue page (ClsTrack list, pages of 100).
 */
package mtcore;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KaraokeRoutes {
    static final int PAGE_SIZE = 100;

    /** A catalogue track, as GetKaraokeTracks sends it. */
    static final class Track {
        String TrackID, TrackName, ArtistName, MediaType;
        transient String isFileExist;
    }

    /** The request's track, as MT_Trackss. */
    static final class Media {
        String MediaItemId, Title, Artist, isFileExist;
    }

    /** A queued request, as MT_KaraokeRequest / MT_MusicRequest. */
    static final class Req {
        long id, Requestid, Createddate;
        String TrackID, TrackName, ArtistName, SingerName, RequestStatus;
        int Status, Progress;
        Media TrackRequested;
    }

    static final String[] STATUS = {"", "Played", "Unapproved", "Approved", "Playing", "Paused", "Rejected"};
    static final String[] WORDS = {"Amber", "Blue", "Crimson", "Dusty", "Echo", "Falling", "Golden", "Hollow", "Iron",
            "Jade", "Kind", "Lonely", "Midnight", "Neon", "Open", "Paper", "Quiet", "Restless", "Silver", "Tender",
            "Urban", "Velvet", "Wild", "Xenon", "Yellow", "Zero"};

    private final List<Track> catalogue = new ArrayList<>();
    private final Map<Long, Req> karaoke = new LinkedHashMap<>();
    private final Map<Long, Req> music = new LinkedHashMap<>();
    private int karaokeFeature = 1, musicFeature = 1, musicAutoApprove = 0;
    private long nextId = 100;
    private long singerInfoShown = -1;
    private boolean karaokeAppOpen = true, musicAppOpen = true;
    private MtCoreServer server;
    private static KaraokeRoutes current;

    private KaraokeRoutes() {
        for (int i = 0; i < 130; i++) {
            Track t = new Track();
            t.TrackID = "K" + (1000 + i);
            t.TrackName = WORDS[i % 26] + " Night " + (i / 26 + 1);
            t.ArtistName = WORDS[(i * 7 + 3) % 26] + " Band";
            t.MediaType = i % 3 == 0 ? "CDG" : "MP4";
            t.isFileExist = i % 2 == 0 ? "1" : "0";
            catalogue.add(t);
        }
        put(karaoke, request(1, catalogue.get(0), "Mia", 3));
        put(karaoke, request(2, catalogue.get(1), "Leo", 3));
        put(karaoke, request(3, catalogue.get(2), "Ruth", 3));
        String[][] songs = {{"M1", "Harbour Lights", "The Tides"}, {"M2", "Paper Planes Home", "June Avenue"}, {"M3", "Slow River", "Ona Park"}};
        for (int i = 0; i < songs.length; i++) {
            Track t = new Track();
            t.TrackID = songs[i][0];
            t.TrackName = songs[i][1];
            t.ArtistName = songs[i][2];
            t.isFileExist = "1";
            put(music, request(11 + i, t, null, 2));
        }
    }

    static void register(MtCoreServer s) {
        KaraokeRoutes k = new KaraokeRoutes();
        k.server = s;
        current = k;
        s.route("GetKaraokeQueue", p -> k.sync(() -> k.karaokeQueue()));
        s.route("refreshlist", p -> k.sync(() -> k.karaokeQueue()));
        s.route("Playsong", p -> k.sync(() -> k.play(id(p, "RequestID"))));
        s.route("ShowSingerInfoOnTVScreen", p -> k.sync(() -> k.singer(id(p, "RequestID"))));
        s.route("HideSingerInfoOnTVScreen", p -> k.sync(() -> k.singer(-1)));
        s.route("RejectRequest", p -> k.sync(() -> k.remove(k.karaoke, id(p, "RequestID"))));
        s.route("featureenablesetting_kareoke", p -> k.sync(() -> { k.karaokeFeature = (int) id(p, "isfeatureenabled"); return "true"; }));
        s.route("stopsong", p -> k.sync(() -> k.setStatus(id(p, "RequestID"), 1)));
        s.route("pausesong", p -> k.sync(() -> k.pause(id(p, "RequestID"))));
        s.route("closeApp", p -> k.sync(() -> { k.karaokeAppOpen = false; return "true"; }));
        s.route("GetKaraokeTracks", p -> k.sync(() -> k.tracks(p)));
        s.route("SaveKaraokeRequest", p -> k.sync(() -> k.save(p)));
        s.route("downloadkaraoke", p -> k.sync(() -> k.download(p.get("Trackid"))));
        s.route("refreshkaraokeapi", p -> "true");
        s.route("deletekaraoke", p -> k.sync(() -> { k.karaoke.remove(id(p, "RequestID")); return k.karaokeQueue(); }));
        s.route("deleteallkaraoke", p -> k.sync(() -> { k.karaoke.clear(); return k.karaokeQueue(); }));

        s.route("GetMusicQueue", p -> k.sync(() -> k.musicQueue()));
        s.route("refreshmusiclist", p -> k.sync(() -> k.musicQueue()));
        s.route("deletemusicqueue", p -> k.sync(() -> { k.music.remove(id(p, "RequestID")); return k.musicQueue(); }));
        s.route("deleteallmusicqueue", p -> k.sync(() -> { k.music.clear(); return k.musicQueue(); }));
        s.route("autoapprovesetting", p -> k.sync(() -> { k.musicAutoApprove = (int) id(p, "isautoapproved"); return "true"; }));
        s.route("featureenablesetting", p -> k.sync(() -> { k.musicFeature = (int) id(p, "isfeatureenabled"); return "true"; }));
        s.route("approvetrack", p -> k.sync(() -> k.approve(id(p, "Requestid"))));
        s.route("approveallmusicqueue", p -> k.sync(() -> {
            for (Req r : k.music.values()) if (r.Status == 2) status(r, 3);
            return "true";
        }));
        s.route("MusicRejectRequest", p -> k.sync(() -> k.remove(k.music, id(p, "RequestID"))));
        s.route("closeMusicApp", p -> k.sync(() -> { k.musicAppOpen = false; return "true"; }));
    }

    /** The song on the TV ends: the playing request becomes Played and the core sends the app karaokecomplete~<id>. */
    public static boolean finishSong() {
        KaraokeRoutes k = current;
        return Boolean.parseBoolean(k.sync(() -> {
            for (Req r : k.karaoke.values()) {
                if (r.Status == 4) {
                    status(r, 1);
                    return String.valueOf(k.server.push("karaokecomplete~" + r.id));
                }
            }
            return "false";
        }));
    }

    private synchronized String sync(java.util.function.Supplier<String> body) {
        return body.get();
    }

    private static long id(Map<String, String> p, String key) {
        try {
            return Long.parseLong(p.get(key));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    private static void put(Map<Long, Req> queue, Req r) {
        queue.put(r.id, r);
    }

    private static void status(Req r, int s) {
        r.Status = s;
        r.RequestStatus = STATUS[s];
    }

    private Req request(long id, Track t, String singer, int s) {
        Req r = new Req();
        r.id = r.Requestid = id;
        r.TrackID = t.TrackID;
        r.TrackName = t.TrackName;
        r.ArtistName = t.ArtistName;
        r.SingerName = singer;
        r.Createddate = System.currentTimeMillis();
        status(r, s);
        r.TrackRequested = new Media();
        r.TrackRequested.MediaItemId = t.TrackID;
        r.TrackRequested.Title = t.TrackName;
        r.TrackRequested.Artist = t.ArtistName;
        r.TrackRequested.isFileExist = t.isFileExist;
        return r;
    }

    private String karaokeQueue() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("FeatureEnabled", karaokeFeature);
        m.put("_AutoAcceptRequest", true);
        m.put("currentstate", 0);
        m.put("myRequestQueue", karaoke);
        m.put("tempmyRequestQueue", new LinkedHashMap<>());
        return new Gson().toJson(m);
    }

    private String musicQueue() {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("FeatureEnabled", musicFeature);
        m.put("AutoAcceptRequest", musicAutoApprove);
        m.put("currentmusicstate", 0);
        m.put("mymusicRequestQueue", music);
        m.put("tempmymusicRequestQueue", new LinkedHashMap<>());
        return new Gson().toJson(m);
    }

    private Req find(long id) {
        return karaoke.containsKey(id) ? karaoke.get(id) : music.get(id);
    }

    private String play(long id) {
        Req r = karaoke.get(id);
        if (r == null) return "false";
        for (Req o : karaoke.values()) if (o.Status == 4 || o.Status == 5) status(o, 3);
        status(r, 4);
        karaokeAppOpen = true;
        return "true";
    }

    private String singer(long id) {
        singerInfoShown = id;
        return "true";
    }

    private String setStatus(long id, int s) {
        Req r = find(id);
        if (r == null) return "false";
        status(r, s);
        return "true";
    }

    /** Pauses a playing request, or resumes a paused one. */
    private String pause(long id) {
        Req r = find(id);
        if (r == null || (r.Status != 4 && r.Status != 5)) return "false";
        status(r, r.Status == 4 ? 5 : 4);
        return "true";
    }

    private String remove(Map<Long, Req> queue, long id) {
        return queue.remove(id) == null ? "false" : "true";
    }

    private String approve(long id) {
        Req r = music.get(id);
        if (r == null) return "false";
        status(r, 3);
        return "true";
    }

    /** One page of the catalogue: tracks (or artists) starting with searchKeyword, ordered by OrderBY. */
    private String tracks(Map<String, String> p) {
        boolean byArtist = "ArtistName".equalsIgnoreCase(p.get("OrderBY"));
        String key = p.getOrDefault("searchKeyword", "").toLowerCase();
        List<Track> found = new ArrayList<>();
        for (Track t : catalogue) {
            if ((byArtist ? t.ArtistName : t.TrackName).toLowerCase().startsWith(key)) found.add(t);
        }
        found.sort(Comparator.comparing((Track t) -> byArtist ? t.ArtistName : t.TrackName).thenComparing(t -> t.TrackID));
        int page = (int) Math.max(1, id(p, "PageNo"));
        int from = Math.min(found.size(), (page - 1) * PAGE_SIZE);
        return new Gson().toJson(found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
    }

    private String save(Map<String, String> p) {
        Track t = null;
        for (Track c : catalogue) if (c.TrackID.equals(p.get("TrackID"))) t = c;
        if (t == null || p.get("SingerName") == null) return "false";
        put(karaoke, request(nextId++, t, p.get("SingerName"), 3));
        return "true";
    }

    /** The core fetches the file; here it is at once on disk. */
    private String download(String trackId) {
        for (Track c : catalogue) if (c.TrackID.equals(trackId)) c.isFileExist = "1";
        for (Req r : karaoke.values()) if (r.TrackID.equals(trackId)) r.TrackRequested.isFileExist = "1";
        for (Req r : music.values()) if (r.TrackID.equals(trackId)) r.TrackRequested.isFileExist = "1";
        return "true";
    }
}
