/*
 * Record of a deleted track, kept in private fields behind getters and setters, whose issync flag
 * tells whether the deletion still has to reach the server. The six-argument constructor sets
 * every field; the four-argument one sets only track, media item, time and sync flag.
 */
package com.rennorex.mtlite.Music;

public class Track_Deleted {
    private int id; // sNo
    private int trackid;
    private String MediaItemID;
    private String localdatetime;
    private int issync; // 0 -- >not,should be synced with server // When ever track deleted set it 0 , if track should not be synced set it as 1 for skip
    private int boxid;

    public int getBoxid() {
        return boxid;
    }

    public void setBoxid(int boxid) {
        this.boxid = boxid;
    }

    public int getid() { return id; }

    public void setid(int id) { this.id = id; }

    public int gettrackid() { return trackid; }

    public void settrackid(int trackid) { this.trackid = trackid; }

    public String getMediaItemID() { return MediaItemID; }

    public void setMediaItemID(String mediaItemID) { MediaItemID = mediaItemID; }

    public String getlocaldatetime() { return localdatetime; }

    public void setlocaldatetime(String localdatetime) { this.localdatetime = localdatetime; }

    public int getissync() { return issync; }

    public void setissync(int issync) { this.issync = issync; }

    public Track_Deleted(int id, int trackid, String MediaItemID,String localdatetime,int issync,int boxid) {
        this.id = id;
        this.trackid=trackid;
        this.MediaItemID = MediaItemID;
        this.localdatetime = localdatetime;
        this.issync=issync;
        this.boxid=boxid;
    }
    /**
     * Leaves id and boxid at their default of 0, so callers that need them must call setid and
     * setBoxid afterwards.
     */
    public Track_Deleted(int trackid, String MediaItemID,String localdatetime,int issync) {

        this.trackid=trackid;
        this.MediaItemID = MediaItemID;
        this.localdatetime = localdatetime;
        this.issync=issync;
    }

}
