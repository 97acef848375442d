/*
 * Describes one karaoke request: track and singer details, a numeric status and progress, a typed
 * status and an optional linked track.
 */
package com.veldelor.karaokequeue.model;

import com.rennorex.mtlite.Music.MT_Trackss;
import com.veldelor.karaokequeue.MusicQueueEnums;

public class MT_KaraokeRequest {
    public int id;
    public String TrackID;
    public String SingerName;
    public String TrackName;
    public String ArtistName;
    public int Status;
    public int Progress;
    public long Requestid;
    public long Createddate;

    /**
     * Starts as Unapproved and is not set from the Status int given to the constructor, so the two
     * can differ until one is updated.
     */
    public MusicQueueEnums.TrackStatus RequestStatus = MusicQueueEnums.TrackStatus.Unapproved;
    public MT_Trackss TrackRequested = null;

    /**
     * Argument order puts artistName before singerName; Createddate is not a parameter and stays 0
     * until assigned.
     */
    public MT_KaraokeRequest(int id, String trackID, String trackName, String artistName,
                             String singerName, long requestid, int status, int progress) {
        this.id = id;
        this.TrackID = trackID;
        this.TrackName = trackName;
        this.SingerName = singerName;
        this.ArtistName = artistName;
        this.Requestid = requestid;
        this.Status = status;
        this.Progress = progress;
    }
}
