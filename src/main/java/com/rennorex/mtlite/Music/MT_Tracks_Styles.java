/*
 * Serializable public-field link between a style code and page number and a media item, with its
 * sync state.
 */
package com.rennorex.mtlite.Music;

import java.io.Serializable;

@SuppressWarnings("ALL")
public class MT_Tracks_Styles implements Serializable {
    public int ID;
    public String StyleCode;
    public String PageNo;
    public String IsSynced;
    public String RequestTime;
    public String MediaItemID;
}
