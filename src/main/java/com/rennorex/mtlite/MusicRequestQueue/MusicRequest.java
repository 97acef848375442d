/*
 * State for the music request queue: feature and auto-approve flags, the current request, and two
 * maps of requests keyed by Long.
 */
package com.rennorex.mtlite.MusicRequestQueue;

import com.rennorex.mtlite.Music.MT_KaraokeRequest;

import java.util.LinkedHashMap;

public class MusicRequest {
    public int AutoAcceptRequest = 0;
    public  int FeatureEnabled=0;
    public boolean jsonValid=false;
    public MT_KaraokeRequest  _CurrentItem=null;
    /**
     * LinkedHashMap keeps entries in the order they were put in, so iterating follows that order.
     */
    public LinkedHashMap<Long,MT_KaraokeRequest> mymusicRequestQueue = new LinkedHashMap<>();
    public LinkedHashMap<Long,MT_KaraokeRequest> tempmymusicRequestQueue = new LinkedHashMap<>();
    public int currentmusicstate = 0;
}
