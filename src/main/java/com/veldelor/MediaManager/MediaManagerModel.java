package com.veldelor.MediaManager;

import com.veldelor.Smartplay.Model.ClsTrack;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class MediaManagerModel {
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
