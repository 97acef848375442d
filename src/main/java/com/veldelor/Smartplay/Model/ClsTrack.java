/*
 * One track as JSON carries it. Counts, type and file-exists values are strings, while the BGM and
 * DJ availability, exclusivity and progress are typed fields. The empty constructor gives Gson a
 * way to create instances.
 */
package com.veldelor.Smartplay.Model;

import java.io.Serializable;

public class ClsTrack implements Serializable {
    public String TrackID;
    public String TrackName;
    public String ArtistName;
    public String MediaType;
    public String type;
    public String totaltracks;
    public String tracksfileExist;
    public String playCount;
    public String arraycount;
    public String isFileExist;
    public boolean AvailableInBGM;
    public boolean AvailableInDJ;
    public boolean Exclusive;
    public int Progress;

    public ClsTrack() {
    }
}
