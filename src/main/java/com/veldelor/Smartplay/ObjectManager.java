/*
 * Converts between JSON strings and the app's model objects using one shared Gson.
 * getObjectFromString does the work, and the typed helpers pass it either a class or a TypeToken.
 * A TypeToken is needed for lists such as ArrayList<ClsTrack> because their element type is erased
 * at runtime, and without it Gson would not build ClsTrack objects. getObjectFromStringTracksInDM
 * builds on the track-list parser to index tracks by id.
 */
package com.veldelor.Smartplay;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.veldelor.Model.ClsAdvertPlaylist;
import com.veldelor.Model.ScheduleData;
import com.veldelor.Model.ScheduleSlots;
import com.veldelor.Smartplay.Model.ClsGenre;
import com.veldelor.Smartplay.Model.ClsPlaylist;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.Smartplay.Model.SmartplayState;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ObjectManager {

    /**
     * Gson instances are thread-safe, so this one static instance serves every caller.
     */
    private static final Gson gson = new Gson();

    public static String getStringFromObject(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * The generic result is unchecked: if T does not match type, the ClassCastException appears
     * where the caller uses the value. A JSON null body yields null.
     */
    public static <T> T getObjectFromString(String jsonString, Type type) {
        return gson.fromJson(jsonString, type);
    }

    public static ClsTrack getObjectFromStringTrack(String jsonString) {
        return getObjectFromString(jsonString, ClsTrack.class);
    }

    public static ArrayList<ClsTrack> getObjectFromStringTracks(String jsonString) {
        return getObjectFromString(jsonString, new TypeToken<ArrayList<ClsTrack>>() {}.getType());
    }

    /**
     * Keys follow the order of the JSON array. For ids A, B, A the map holds A then B, and A maps
     * to the second A's data, because put on an existing key keeps that key's position. A JSON
     * null body makes the loop throw.
     */
    public static LinkedHashMap<String, ClsTrack> getObjectFromStringTracksInDM(String jsonString) {
        LinkedHashMap<String, ClsTrack> tracks = new LinkedHashMap<>();
        for (ClsTrack track : getObjectFromStringTracks(jsonString)) {
            tracks.put(track.TrackID, track);
        }
        return tracks;
    }

    public static ArrayList<ClsGenre> getObjectFromStringGenres(String jsonString) {
        return getObjectFromString(jsonString, new TypeToken<ArrayList<ClsGenre>>() {}.getType());
    }

    public static ArrayList<ScheduleData> getObjectFromStringSchedules(String jsonString) {
        return getObjectFromString(jsonString, new TypeToken<ArrayList<ScheduleData>>() {}.getType());
    }

    public static ArrayList<ScheduleSlots> getObjectFromStringScheduleSlots(String jsonString) {
        return getObjectFromString(jsonString, new TypeToken<ArrayList<ScheduleSlots>>() {}.getType());
    }

    public static ArrayList<ClsPlaylist> getObjectFromStringPlaylists(String jsonString) {
        return getObjectFromString(jsonString, new TypeToken<ArrayList<ClsPlaylist>>() {}.getType());
    }

    public static ArrayList<ClsAdvertPlaylist> getObjectFromStringAdvertPlaylists(String jsonString) {
        return getObjectFromString(jsonString, new TypeToken<ArrayList<ClsAdvertPlaylist>>() {}.getType());
    }

    /**
     * Returns null for a JSON null body; SmartplayActivity checks for that before replacing its
     * state.
     */
    public static SmartplayState getObjectFromStringSavedState(String jsonString) {
        return getObjectFromString(jsonString, SmartplayState.class);
    }
}
