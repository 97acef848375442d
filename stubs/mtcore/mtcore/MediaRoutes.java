/*
 * Part of the stand-in MT core server (see MtCoreServer): the media manager, sync manager and backup endpoints.
 * It keeps the core's track library, download list, backups and auto-backup flags in memory, changes them as each
 * endpoint asks, and over TCP pushes the progress of the downloads, syncs and backups that the app started.
 */
package mtcore;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MediaRoutes {
    /** Pause between two pushed progress steps of a download, sync or backup (a test may lengthen it). */
    public static volatile long stepMillis = 100;

    private MediaRoutes() {
    }

    /** A track of the core's library, as the app's ClsTrack reads it. */
    static final class Track {
        String TrackID, ArtistName, TrackName, MediaType, isFileExist;
        boolean AvailableInBGM, AvailableInDJ, Exclusive;
        int Progress;

        Track(String id, String artist, String title, String type, String exists, boolean bgm, boolean dj, boolean explicit) {
            TrackID = id;
            ArtistName = artist;
            TrackName = title;
            MediaType = type;
            isFileExist = exists;
            AvailableInBGM = bgm;
            AvailableInDJ = dj;
            Exclusive = explicit;
        }
    }

    /** The track library of the last register(). */
    private static Map<String, Track> library;

    /** Adds an audio track, with its media, to the library (a test's larger library). */
    public static void addTrack(String id, String artist, String title) {
        synchronized (library) {
            library.put(id, new Track(id, artist, title, "Audio", "1", false, false, false));
        }
    }

    /** Bumped by each register(): progress pushes still pending from the state before stop there. */
    private static volatile int generation;

    /** Registers the endpoints with the seed state; a test calls it again to start from that state. */
    public static void register(MtCoreServer s) {
        generation++;
        Gson gson = new Gson();
        Map<String, Track> tracks = new LinkedHashMap<>();
        for (Track t : new Track[]{
                new Track("101", "Abba", "Waterloo", "Audio", "1", true, false, false),
                new Track("102", "Queen", "Bohemian Rhapsody", "Video", "1", true, true, false),
                new Track("103", "Madonna", "Vogue", "Karaoke", "0", false, true, false),
                new Track("104", "Eminem", "Lose Yourself", "Audio", "1", false, false, true),
                new Track("105", "Coldplay", "Yellow", "Video", "0", false, false, false)}) {
            tracks.put(t.TrackID, t);
        }
        library = tracks;
        Map<String, Track> downloadList = new LinkedHashMap<>();
        Map<String, String> backups = new LinkedHashMap<>();
        Map<String, String> auto = new LinkedHashMap<>();

        s.route("GetTracks", p -> {
            List<Track> list = new ArrayList<>();
            String keyword = p.getOrDefault("searchKeyword", "").toLowerCase();
            String by = p.getOrDefault("DJorB", "A");
            synchronized (tracks) {
                for (Track t : tracks.values()) {
                    String field = "Title".equalsIgnoreCase(p.get("searchColumn")) ? t.TrackName : t.ArtistName;
                    if (!field.toLowerCase().contains(keyword)
                            || by.equals("B") && t.AvailableInBGM != Boolean.parseBoolean(p.get("AvailableInBGM"))
                            || by.equals("D") && t.AvailableInDJ != Boolean.parseBoolean(p.get("AvailableInDJ"))) {
                        continue;
                    }
                    list.add(t);
                }
                String order = p.getOrDefault("OrderBY", "artistname");
                Comparator<Track> c = Comparator.comparing(t -> order.equalsIgnoreCase("trackname") ? t.TrackName
                        : order.equalsIgnoreCase("type") ? t.MediaType : t.ArtistName);
                list.sort("DESC".equalsIgnoreCase(p.get("OrderBYDirection")) ? c.reversed() : c);
                return gson.toJson(list);
            }
        });
        s.route("updateBGMFlag", p -> flag(tracks, p, t -> t.AvailableInBGM = p.get("Value").equals("1")));
        s.route("updateDJPlayerFlag", p -> flag(tracks, p, t -> t.AvailableInDJ = p.get("Value").equals("1")));
        s.route("updateExplicitFlag", p -> flag(tracks, p, t -> t.Exclusive = p.get("Value").equalsIgnoreCase("TRUE")));
        s.route("deletetrack", p -> flag(tracks, p, t -> t.isFileExist = "0"));

        s.route("AddtoDM", p -> {
            Track t;
            synchronized (tracks) {
                t = tracks.get(p.get("TrackID"));
                if (t == null || downloadList.containsKey(t.TrackID)) {
                    return "";
                }
                t.Progress = 0;
                downloadList.put(t.TrackID, t);
            }
            String file = t.TrackID + (t.MediaType.equals("Audio") ? ".mp3" : ".mp4");
            later(s, new String[]{"downloadprogress~" + file + "~50", "downloadprogress~" + file + "~100"}, () -> {
                synchronized (tracks) {
                    if (downloadList.remove(t.TrackID) == null) {
                        return "refreshDownloadList~-1~0";
                    }
                    t.Progress = 100;
                    t.isFileExist = "1";
                }
                return "refreshDownloadList~" + t.TrackID + "~1";
            });
            return "";
        });
        s.route("RemoveFromDM", p -> {
            synchronized (tracks) {
                downloadList.remove(p.get("TrackID"));
                return "";
            }
        });
        s.route("GetTracksInDM", p -> {
            synchronized (tracks) {
                return gson.toJson(downloadList.values());
            }
        });

        s.route("BulkInsertion", p -> sync(s, p.get("Name"), "Bulk syncing"));
        s.route("IncrementInsertion", p -> sync(s, p.get("Name"), "Incremental syncing"));

        s.route("backupResource", p -> {
            String name = p.get("Name");
            later(s, new String[]{"backupprogress~" + name + "~Backup started~10", "backupprogress~" + name + "~Backup running~60"}, () -> {
                String date = now();
                synchronized (backups) {
                    backups.put(name + "~" + p.get("serial"), date);
                }
                return "backupcomplete~" + name + "~Backup Completed~100~1~" + date;
            });
            return "";
        });
        s.route("restoreResource", p -> {
            String name = p.get("Name");
            synchronized (backups) {
                if (!backups.containsKey(name + "~" + p.get("serial"))) {
                    later(s, new String[0], () -> "backupNotFound~" + name + "~Restore NotFound~" + p.get("serial"));
                    return "";
                }
            }
            later(s, new String[]{"backupprogress~" + name + "~Restore started~10"}, () -> "backupprogress~" + name + "~Restore completed~100");
            return "";
        });
        s.route("autobackup", p -> {
            synchronized (auto) {
                auto.put(p.get("Name"), p.get("Auto"));
                return "";
            }
        });
    }

    private static String flag(Map<String, Track> tracks, Map<String, String> p, java.util.function.Consumer<Track> change) {
        synchronized (tracks) {
            Track t = tracks.get(p.get("MediaItemID"));
            if (t != null && p.containsKey("Value")) {
                change.accept(t);
            }
            return "";
        }
    }

    /** Starts a sync of the Quiz or Adverts database and answers with the text the app shows. */
    private static String sync(MtCoreServer s, String name, String kind) {
        if (!name.equals("Quiz") && !name.equals("Adverts")) {
            return "Unknown database " + name;
        }
        later(s, new String[]{"syncingprogress~" + name + "~" + kind + "~30", "syncingprogress~" + name + "~" + kind + "~80"},
                () -> "syncingprogress~" + name + "," + now() + "~~0");
        return kind + " of " + name + " started";
    }

    /** Pushes the steps to the app one by one, then the line the finish makes. */
    private static void later(MtCoreServer s, String[] steps, java.util.function.Supplier<String> finish) {
        int started = generation;
        Thread t = new Thread(() -> {
            try {
                for (String step : steps) {
                    Thread.sleep(stepMillis);
                    if (generation != started) {
                        return;
                    }
                    s.push(step);
                }
                Thread.sleep(stepMillis);
                if (generation != started) {
                    return;
                }
                s.push(finish.get());
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }, "mtcore-media");
        t.setDaemon(true);
        t.start();
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date());
    }
}
