/*
 * Button callback variant that also receives the track status and the MT_Trackss item.
 */
package com.veldelor.karaokequeue.callbacks;

import com.rennorex.mtlite.Music.MT_Trackss;
import com.veldelor.karaokequeue.MusicQueueEnums;

public interface IEnablebuttonsCallbackKaraoke {
    void EnableBottombuttons(Long requestId, MusicQueueEnums.TrackStatus trackStatus, MT_Trackss item);
}
