/*
 * Holds the karaoke queue's UI state: a feature flag, an auto-accept switch that starts true, the
 * current request, and two request maps keyed by Long that keep insertion order.
 */
package com.veldelor.karaokequeue.model;

import java.util.LinkedHashMap;

public class KareokeRequestUI {

    public int FeatureEnabled = 0;
    public boolean _AutoAcceptRequest = true;
    public MT_KaraokeRequest _CurrentItem = null;


    public LinkedHashMap<Long, MT_KaraokeRequest> myRequestQueue = new LinkedHashMap<>();
    public LinkedHashMap<Long, MT_KaraokeRequest> tempmyRequestQueue = new LinkedHashMap<>();
    public int currentstate = 0;
}
