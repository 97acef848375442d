/*
 * Carries a singer and a track name, which Gson reads from and writes to the JSON keys Singer and
 * Track.
 */
package com.veldelor.karaokequeue.model;

import com.google.gson.annotations.SerializedName;

public class MusicResponse {

    @SerializedName("Singer")
    private String singerName;

    /**
     * The field is named trackname but the JSON key is Track, so renaming the field leaves the
     * JSON format unchanged.
     */
    @SerializedName("Track")
    private String trackname;

    public MusicResponse(String singerName, String trackName) {
        this.singerName = singerName;
        this.trackname = trackName;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    public String getTrackname() {
        return trackname;
    }

    public void setTrackname(String trackname) {
        this.trackname = trackname;
    }

}
