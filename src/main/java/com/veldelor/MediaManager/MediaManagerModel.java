/*
 * Holds the state of one media-manager list: the loaded tracks, a download list keyed by string in
 * insertion order, search and sort settings, availability filters and paging. Its defaults search
 * by Artist, sort by artistname ascending, and start on page 1 of 0 pages.
 */
package com.veldelor.MediaManager;

import com.veldelor.Smartplay.Model.ClsTrack;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MediaManagerModel {
    //tracks shown on one page of the list
    public static final int PageSize = 10;
    public ArrayList<ClsTrack> _data = new ArrayList<>();
    public LinkedHashMap<String, ClsTrack> _DownloadList = new LinkedHashMap<>();
    public String SearchText = "";
    public String SearchBy = "Artist";
    public String OrderBy = "artistname";
    public String OrderByDirection = "ASC";
    public String _BGMORDJ = "A";
    public boolean ShowAllTracks = true;
    public boolean AvailableInBGM = false;
    public boolean AvailableInDJ = false;
    public int CurrentPageNumber = 1;
    public int TotalPages = 0;
}
