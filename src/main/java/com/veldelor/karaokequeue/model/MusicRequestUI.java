/*
 * Holds the music queue's UI state: feature and auto-accept flags as ints, the current item, and
 * two request maps that keep insertion order.
 */
package com.veldelor.karaokequeue.model;

import java.util.LinkedHashMap;

public class MusicRequestUI {

    public int FeatureEnabled = 0;
    public int AutoAcceptRequest = 0;
    /**
     * Fully qualified type from the mtlite Music package, not the MT_KaraokeRequest class in
     * karaokequeue.model.
     */
    public com.rennorex.mtlite.Music.MT_KaraokeRequest _CurrentItem = null;


    public LinkedHashMap<Long, MT_MusicRequest> mymusicRequestQueue = new LinkedHashMap<>();
    public LinkedHashMap<Long, MT_MusicRequest> tempmymusicRequestQueue = new LinkedHashMap<>();
    public int currentmusicstate = 0;

}
