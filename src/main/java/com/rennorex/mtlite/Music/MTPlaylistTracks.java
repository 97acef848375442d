/*
 * Public-field holder placing one media item in a playlist at a position, with separate foreground
 * and background play counts and audit stamps.
 */
package com.rennorex.mtlite.Music;

public class MTPlaylistTracks {
    public int ID;
    public int PlaylistID;
    public String MediaItemID;
    public int Position;

    public int ForegroundPlayCount;
    public int BackgroundPlayCount;


    public int Active;
    public long CreatedDate;
    public String CreatedBy;
    public long ModifiedDate;
    public String ModifiedBy;
}
