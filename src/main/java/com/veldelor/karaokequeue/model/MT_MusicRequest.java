/*
 * Describes one music-queue request: like the karaoke request but with no singer, plus a download
 * status that starts at 0.
 */
package com.veldelor.karaokequeue.model;

import com.rennorex.mtlite.Music.MT_Trackss;
import com.veldelor.karaokequeue.MusicQueueEnums;

public class MT_MusicRequest {
    public int id;
    public String TrackID;
    public String TrackName;
    public String ArtistName;
    public int Status;
    public int Progress;
    public long Requestid;
    public long Createddate;

    public MusicQueueEnums.TrackStatus RequestStatus = MusicQueueEnums.TrackStatus.Unapproved;
    public MT_Trackss TrackRequested = null;
    public int downloadStatus = 0;

    /**
     * Only the seven arguments are stored; Createddate, RequestStatus, TrackRequested and
     * downloadStatus keep their defaults.
     */
    public MT_MusicRequest(int id, String trackID, String trackName, String artistName,
                           long requestid, int status, int progress) {
        this.id = id;
        this.TrackID = trackID;
        this.TrackName = trackName;
        this.ArtistName = artistName;
        this.Requestid = requestid;
        this.Status = status;
        this.Progress = progress;
    }
}
