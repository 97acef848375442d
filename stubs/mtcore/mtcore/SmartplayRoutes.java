/*
 * Part of the stand-in MT core server (see MtCoreServer): the SmartPlay player, its playlists and styles, the music
 * and advert schedulers. It keeps the player, the saved state and both weekly schedules in memory, changes them as
 * each endpoint asks, and pushes the player's trackloaded / StateChanged / ProgressChanged lines over TCP.
 */
package mtcore;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

public final class SmartplayRoutes {
    private SmartplayRoutes() {
    }

    static final class Track {
        String TrackID, TrackName, ArtistName, MediaType, genre;
        long duration;

        Track(String id, String name, String artist, String mediaType, String genre, long duration) {
            TrackID = id;
            TrackName = name;
            ArtistName = artist;
            MediaType = mediaType;
            this.genre = genre;
            this.duration = duration;
        }
    }

    static final class Playlist {
        String PlaylistID, PlaylistName;
        transient String type;
        transient List<String> tracks;

        Playlist(String id, String name, String type, List<String> tracks) {
            PlaylistID = id;
            PlaylistName = name;
            this.type = type;
            this.tracks = tracks;
        }
    }

    /** One weekly schedule: entries by "day|hour", in the shape the app's ScheduleData reads. */
    static final class Schedule {
        final Map<String, Map<String, String>> entries = new TreeMap<>();
        String status = "off";

        void add(String day, String hour, String id, String name) {
            for (String d : days(day)) {
                entries.put(d + "|" + hour, Map.of("slotID", hour, "PlaylistID", id, "day", d, "isGenre", "", "name", name));
            }
        }

        void clear(String day, String hour) {
            for (String d : days(day)) {
                entries.remove(d + "|" + hour);
            }
        }

        /** Day 0 means every day: it sets (or clears) the hour on all eight rows. */
        private static List<String> days(String day) {
            return day.equals("0") ? List.of("0", "1", "2", "3", "4", "5", "6", "7") : List.of(day);
        }

        /** The name scheduled for now (today's row, the slot holding this hour), "" when off or nothing is set. */
        String active() {
            if (!status.equalsIgnoreCase("on")) {
                return "";
            }
            Calendar now = Calendar.getInstance();
            int h = now.get(Calendar.HOUR_OF_DAY);
            int slot = h >= 9 && h < 11 ? 0 : h >= 11 && h < 18 ? 1 : h >= 18 || h < 1 ? 2 : h < 3 ? 3 : -1;
            Map<String, String> e = entries.get(now.get(Calendar.DAY_OF_WEEK) + "|" + slot);
            return e == null ? "" : e.get("name");
        }
    }

    public static void register(MtCoreServer s) {
        Gson gson = new Gson();
        List<Track> tracks = List.of(
                new Track("201", "Dancing Queen", "Abba", "Audio", "Pop", 231000),
                new Track("202", "Thriller", "Michael Jackson", "Video", "Pop", 357000),
                new Track("203", "Back in Black", "AC DC", "Audio", "Rock", 255000),
                new Track("204", "Smoke on the Water", "Deep Purple", "Video", "Rock", 340000),
                new Track("205", "Take Five", "Dave Brubeck", "Audio", "Jazz", 324000));
        List<Playlist> playlists = List.of(
                new Playlist("1", "Friday Night", "0", List.of("202", "203")),
                new Playlist("2", "Lunch Time", "0", List.of("205", "201")),
                new Playlist("3", "MT Classics", "1", List.of("204", "201", "203")));
        List<String> videoStyles = List.of("Music Videos", "Sports", "Nature");
        List<Map<String, Object>> advertPlaylists = List.of(
                Map.of("AdvertPlaylistID", 11, "Name", "Happy Hour Offers", "Duration", 300000, "Active", "1", "IsSynced", "1", "IsInUsed", false),
                Map.of("AdvertPlaylistID", 12, "Name", "Quiz Night", "Duration", 120000, "Active", "1", "IsSynced", "1", "IsInUsed", false));
        List<Map<String, String>> slots = List.of(
                Map.of("SlotID", "0", "SlotStartTime", "09:00", "SlotEndTime", "11:00"),
                Map.of("SlotID", "1", "SlotStartTime", "11:00", "SlotEndTime", "18:00"),
                Map.of("SlotID", "2", "SlotStartTime", "18:00", "SlotEndTime", "01:00"),
                Map.of("SlotID", "3", "SlotStartTime", "01:00", "SlotEndTime", "03:00"));
        Schedule music = new Schedule();
        Schedule adverts = new Schedule();
        // the player: saved state as the app last sent it, the loaded track, its state and position
        JsonObject[] state = {new JsonObject()};
        Track[] current = {null};
        String[] playerState = {"Stopped"};
        long[] position = {0};
        int volume = 70;

        Runnable progress = () -> s.push("ProgressChanged~position=" + position[0] + ",duration="
                + (current[0] == null ? 0 : current[0].duration) + ",volume=" + volume);
        java.util.function.Consumer<String> setState = st -> {
            playerState[0] = st;
            s.push("StateChanged~State=" + st);
            progress.run();
        };
        // the tracks the player takes from: the selected playlist, else the selected music style, else all
        java.util.function.Supplier<List<Track>> queue = () -> {
            JsonObject st = state[0];
            String type = st.has("type") ? st.get("type").getAsString() : "";
            if (type.equalsIgnoreCase("Playlist") && st.has("currentPlaylistID")) {
                for (Playlist p : playlists) {
                    if (p.PlaylistID.equals(st.get("currentPlaylistID").getAsString())) {
                        return p.tracks.stream().map(id -> tracks.stream().filter(t -> t.TrackID.equals(id)).findFirst().get()).collect(Collectors.toList());
                    }
                }
            }
            if (st.has("musicStyle")) {
                String style = st.get("musicStyle").getAsString();
                return tracks.stream().filter(t -> t.genre.equals(style)).collect(Collectors.toList());
            }
            return tracks;
        };
        Runnable loadNext = () -> {
            List<Track> q = queue.get();
            if (q.isEmpty()) {
                return;
            }
            int i = current[0] == null ? -1 : q.indexOf(current[0]);
            Track t = q.get((i + 1) % q.size());
            current[0] = t;
            position[0] = 0;
            String type = state[0].has("type") ? state[0].get("type").getAsString() : "MusicSelection";
            String line = "trackloaded~id=" + t.TrackID + ",name=" + t.TrackName + ",artist=" + t.ArtistName
                    + ",mediatype=" + t.MediaType + ",type=" + type;
            if (type.equalsIgnoreCase("MusicSelection")) {
                line += ",total=" + q.size() + ",downloaded=" + q.size() + ",playcount=0,arraycount=" + q.indexOf(t);
            }
            s.push(line);
        };

        s.route("GetPlaylists", p -> gson.toJson(playlists.stream()
                .filter(pl -> pl.type.equals(p.getOrDefault("Type", "0"))).collect(Collectors.toList())));
        s.route("getmusicstyles", p -> gson.toJson(tracks.stream().map(t -> t.genre).distinct()
                .map(g -> Map.of("GenreName", g)).collect(Collectors.toList())));
        s.route("getvideostyles", p -> gson.toJson(videoStyles.stream().map(g -> Map.of("GenreName", g)).collect(Collectors.toList())));
        s.route("getNowPlayingsmartplay", p -> current[0] == null ? "{}" : gson.toJson(current[0]));
        s.route("getSavedStatesmartplay", p -> {
            JsonObject st = state[0].deepCopy();
            if (current[0] != null) {
                st.addProperty("currentlyPlayingTrackId", current[0].TrackID);
                st.addProperty("currentlyPlayingTrackName", current[0].TrackName);
                st.addProperty("currentlyPlayingArtistName", current[0].ArtistName);
            }
            return st.toString();
        });
        s.route("saveNewStatesmartplay", p -> {
            state[0] = JsonParser.parseString(p.get("state")).getAsJsonObject();
            return "";
        });
        s.route("savePlaylistState", p -> {
            state[0] = JsonParser.parseString(p.get("state")).getAsJsonObject();
            return "";
        });
        s.route("sendSmartplayProgress", p -> {
            if (Boolean.parseBoolean(p.get("sendSmartplayProgress"))) {
                progress.run();
            }
            return "";
        });
        s.route("playsmartplay", p -> {
            if (current[0] == null || playerState[0].equals("Stopped")) {
                loadNext.run();
            }
            if (current[0] != null) {
                setState.accept("Playing");
            }
            return "";
        });
        s.route("pausesmartplay", p -> {
            if (playerState[0].equals("Playing")) {
                setState.accept("Paused");
            }
            return "";
        });
        s.route("stopsmartplay", p -> {
            position[0] = 0;
            setState.accept("Stopped");
            return "";
        });
        s.route("playnextsmartplay", p -> {
            loadNext.run();
            setState.accept("Playing");
            return "";
        });

        // the screen locks, each set by its own call, which answers with the value it set
        for (String lock : List.of("LockMainMenu", "LockMainSmartPlay", "LockQoH")) {
            s.route("change" + lock, p -> String.valueOf(Boolean.parseBoolean(p.get(lock))));
        }

        s.route("GetScheduleSlots", p -> gson.toJson(slots));
        s.route("GetSchedules", p -> gson.toJson(music.entries.values()));
        s.route("GetSchedulerStatus", p -> music.status);
        s.route("GetActiveSchedulerPlaylist", p -> music.active());
        s.route("SetSchedulerStatus", p -> {
            music.status = p.get("status");
            s.push("SchedulerStateChanged");
            return "";
        });
        s.route("AddSchedule", p -> {
            music.add(p.get("day"), p.get("hour"), p.get("PlaylistId"), p.get("PlaylistName"));
            s.push("SchedulerStateChanged");
            return "";
        });
        s.route("ClearPlaylist", p -> {
            music.clear(p.get("day"), p.get("hour"));
            s.push("SchedulerStateChanged");
            return "";
        });

        s.route("GetAdvertPlaylists", p -> gson.toJson(advertPlaylists));
        s.route("GetAdvertScheduleSlots", p -> gson.toJson(slots));
        s.route("GetAdvertSchedules", p -> gson.toJson(adverts.entries.values()));
        s.route("GetAdvertSchedulerStatus", p -> adverts.status);
        s.route("GetActiveAdvertSchedulerPlaylist", p -> adverts.active());
        s.route("SetAdvertSchedulerStatus", p -> {
            adverts.status = p.get("status");
            return "";
        });
        s.route("AddAdvertSchedule", p -> {
            adverts.add(p.get("day"), p.get("hour"), p.get("PlaylistId"), p.get("PlaylistName"));
            return "";
        });
        s.route("ClearAdvertPlaylist", p -> {
            adverts.clear(p.get("day"), p.get("hour"));
            return "";
        });
    }
}
