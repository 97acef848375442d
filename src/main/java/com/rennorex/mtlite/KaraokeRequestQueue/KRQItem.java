/*
 * Serializable record of one queued request; every string and the track start null, and the status
 * starts as Unapproved until a caller changes it.
 */
package com.rennorex.mtlite.KaraokeRequestQueue;

import com.rennorex.mtlite.Music.MT_Trackss;
import com.rennorex.mtlite.MusicRequestQueue.MusicQueueEnums;

import java.io.Serializable;

public class KRQItem implements Serializable {
    public long CreatedAt;
    public long ModifiedAt;
    public String RequestID = null;
    public String EndUserOpenFireID = null;
    public String EndUserID = null;
    public String TracksID = null;
    public String DisplayName = null;
    public String SingerName = null;
    public String PhoneNumber = null;
    public String EmailID = null;
    public MusicQueueEnums.TrackStatus RequestStatus = MusicQueueEnums.TrackStatus.Unapproved;
    /**
     * This field is not transient, so a non-null track is serialized along with the item and its
     * class must be Serializable too.
     */
    public MT_Trackss TrackRequested = null;
}
