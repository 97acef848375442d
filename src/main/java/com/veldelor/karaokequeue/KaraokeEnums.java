/*
 * Lists the kinds of karaoke requests, such as playing, pausing, stopping or deleting a track,
 * paging tracks and closing the app.
 */
package com.veldelor.karaokequeue;

public class KaraokeEnums {

    public enum RequestType {
        PlayTrack,
        GetKaraokeQueue,
        StopTrack,
        RefreshList,
        PauseTrack,
        DeleteTrack,
        FeatureEnabled,
        GetTracks,
        GetTracksNextPage,
        SaveTrack,
        Running,
        closeApp
    }

}
