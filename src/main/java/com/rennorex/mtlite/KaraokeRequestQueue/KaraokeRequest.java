/*
 * Holds request-queue state: auto-accept starts true, there is no current item, and two maps with
 * Long keys start empty.
 */
package com.rennorex.mtlite.KaraokeRequestQueue;

import com.rennorex.mtlite.Music.MT_KaraokeRequest;

import java.util.LinkedHashMap;

public class KaraokeRequest {

    public int FeatureEnabled = 0;
    public boolean _AutoAcceptRequest = true;
    public MT_KaraokeRequest _CurrentItem = null;
    public boolean jsonValid = false;

    /**
     * LinkedHashMap iterates in first-insertion order, and putting an existing key again keeps
     * that key's original place.
     */
    public LinkedHashMap<Long, MT_KaraokeRequest> myRequestQueue = new LinkedHashMap<Long, MT_KaraokeRequest>();
    public LinkedHashMap<Long, MT_KaraokeRequest> tempmyRequestQueue = new LinkedHashMap<Long, MT_KaraokeRequest>();
    public int currentstate = 0;
}
