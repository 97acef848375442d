/*
 * Wraps a list of Track_Deleted records so Gson writes and reads it under the JSON key
 * track_deleted instead of the field name.
 */
package com.rennorex.mtlite.Music;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Track_Deleted_list {
    @SerializedName("track_deleted")
    public ArrayList<Track_Deleted> track_deleteds;

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through here.
     */
    public Track_Deleted_list(ArrayList<Track_Deleted> Track_deleted){
        this.track_deleteds=Track_deleted;
    }

    public ArrayList<Track_Deleted> getTrack_deleteds() {
        return track_deleteds;
    }

    public void setTrack_deleteds(ArrayList<Track_Deleted> track_deleteds) {
        this.track_deleteds = track_deleteds;
    }
}
