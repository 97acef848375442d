package com.veldelor.Smartplay.Model;

public class SmartplayState {
    public String currentlyPlayingTrackId;
    public String currentlyPlayingTrackName;
    public String currentlyPlayingArtistName;
    public String currentPlaylistID = "";
    public String type;
    public String downloadedTracks;
    public String availableTracks;
    public String playcount;
    public int arraycount;

    public SmartplayState() {
    }
}
