/*
 * Serializable holder for an advert playlist record, with string flags and an in-use marker.
 */
package com.veldelor.Model;

import java.io.Serializable;

public class ClsAdvertPlaylist implements Serializable {
    public Integer AdvertPlaylistID;
    public String Name="";
    public long Duration;
    public String Active="";
    public String IsSynced="";
    public boolean IsInUsed = false;
}
