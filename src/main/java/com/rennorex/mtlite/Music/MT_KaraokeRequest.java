/*
 * Serializable karaoke request entry: the requested track, its singer, a raw status code with the
 * matching queue status, and playback and download progress counters. The seven-argument
 * constructor turns the numeric status into a MusicQueueEnums.TrackStatus.
 */
package com.rennorex.mtlite.Music;

import com.rennorex.mtlite.MusicRequestQueue.MusicQueueEnums;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class MT_KaraokeRequest implements Serializable {
    public int id;
    public long Requestid;
    public long RequestTypeID;
    public String TrackID;
    public String TrackName;
    public String ArtistName;
    public String SingerName;
    public long Createddate;
    public int Status;
    /**
     * Stays Unapproved when the no-argument constructor is used, or when the code passed in is not
     * 1 through 6.
     */
    public MusicQueueEnums.TrackStatus RequestStatus = MusicQueueEnums.TrackStatus.Unapproved;
    /**
     * Null until a track record is assigned; neither constructor sets it.
     */
    public MT_Trackss TrackRequested = null;
    public  int Progress=0;
    public  int seekposition=0;
    public int currentstate=0;
    public int downloadStatus=0;

public MT_KaraokeRequest(){}
    public MT_KaraokeRequest(int id,String TrackID,String TrackName,String Artistname,String SingerName,long Requestid,int statusRequest){
        this.id=id;
        this.TrackID=TrackID;
        this.TrackName=TrackName;
        this.ArtistName=Artistname;
        this.SingerName=SingerName;
        this.Requestid=Requestid;
        this.Status=statusRequest;
        // Codes map one to one onto TrackStatus values; for example statusRequest 3 sets Status to
        // 3 and RequestStatus to Approved, whose value is also 3.
        switch (statusRequest){

            case 1:this.RequestStatus= MusicQueueEnums.TrackStatus.Played;break;
            case 2:this.RequestStatus= MusicQueueEnums.TrackStatus.Unapproved;break;
            case 3:this.RequestStatus= MusicQueueEnums.TrackStatus.Approved;break;
            case 4:this.RequestStatus= MusicQueueEnums.TrackStatus.Playing;break;
            case 5:this.RequestStatus= MusicQueueEnums.TrackStatus.Paused;break;
            case 6:this.RequestStatus= MusicQueueEnums.TrackStatus.Rejected;break;
        }
    }
}
