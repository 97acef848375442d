/*
 * Two int flags for whether the music queue and karaoke queue are enabled, filled only by Gson
 * from the matching JSON keys and read through getters.
 */
package com.rennorex.mtlite.MusicRequestQueue;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MusicQueueModel {

    @Expose
    @SerializedName("musicqueueenabled")
    private int musicqueueenabled;

    @Expose
    @SerializedName("karaokequeueenabled")
    private int karaokequeueenabled;


    /**
     * Stays 0 when the key is absent from the JSON.
     */
    public int getmusicqueueenabled() {
        return musicqueueenabled;
    }

    public  int getkaraokequeueenabled() {
        return karaokequeueenabled;
    }

}
