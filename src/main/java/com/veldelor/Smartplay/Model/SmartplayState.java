/*
 * Player settings read from and saved to the core as JSON: the current track and playlist, source
 * type, track counts, and the chosen styles, tempo and mix. currentPlaylistID starts as an empty
 * string rather than null.
 */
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
    public String musicStyle;
    public String videoStyle;
    public String tempo;
    public String mixOption;

    public SmartplayState() {
    }
}
