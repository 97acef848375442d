/*
 * Public-field record of a track download: the media item, track ID, a local date-time string and
 * a row number, all set by the constructor.
 */
package com.rennorex.mtlite.Music;

public class TrackDownloads {
    public int id; // sNo
    public int trackid;
    public  String MediaItemID;
    public String localdatetime;

    public TrackDownloads(String MediaItemID,int trackid,String localdatetime,int id){
        this.MediaItemID=MediaItemID;
        this.trackid=trackid;
        this.localdatetime=localdatetime;
        this.id=id;
    }
}
