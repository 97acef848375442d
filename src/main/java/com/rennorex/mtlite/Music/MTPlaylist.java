/*
 * Public-field holder for one playlist row: name, type, active flag, audit stamps, and its track
 * data kept as a single string.
 */
package com.rennorex.mtlite.Music;

public class MTPlaylist {
    public int ID;
    public String Name;
    public int Type;
    public int Active;
    /**
     * Boxed Long, so it may be null, unlike the primitive stamps in MTPlaylistTracks.
     */
    public Long CreatedDate;
    public String CreatedBy;
    public Long ModifiedDate;
    public String ModifiedBy;
    public String TracksData;
    public String IsSynced;
    public String RequestTime;
    public String isFileExist;
    public String StartOver;
    public int MTPlaylistID;
}
