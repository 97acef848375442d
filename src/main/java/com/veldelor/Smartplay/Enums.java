/*
 * Holds four nested enums that supply fixed constant sets for request kinds, video-to-music mix
 * levels, track tempo filters and media player states; it has no logic of its own.
 */
package com.veldelor.Smartplay;

public class Enums {
    /**
     * Each constant's name() is its exact spelling, so renaming one changes any text built from
     * it.
     */
    public enum RequestType {
        GetMusicStyles,
        GetVideoStyles,
        SaveState,
        SavePlaylistState,
        GetSavedState,
        Play,
        GetNowPlaying,
        GetTracks,
        GetTracksInDM,
        AddToDM,
        UpdateBGMFlag,
        UpdateDJPlayerFlag,
        GetPlaylists,
        GetBoxSettings,
        SetExplicitContentAllowed,
        RefreshBoxSettings,
        LA,
        LMM,
        LMS,
        LQoH,
        UpdateExplicitFlag,
        DeleteTrack,
        RenamePlaylist,
        DeletePlaylist,
        GetScheduleSlots,
        GetSchedules,
        AddSchedule,
        ClearPlaylist,
        SetSchedulerStatus,
        GetSchedulerStatus,
        GetActiveSchedulerPlaylist,
        SendSmartplayProgress,
        GetUseDJPlayerAsBGM,
        GetAdvertScheduleSlots,
        GetAdvertSchedulerStatus,
        GetActiveAdvertSchedulerPlaylist,
        SetAdvertSchedulerStatus,
        AddAdvertSchedule,
        GetAdvertSchedules,
        ClearAdvertPlaylist,
        GetAdvertPlaylists,
        AddTracksInDownloadList,
        BulkInsertion,
        IncrementInsertion,
        Backup,
        Restore,
        Auto
    }

    /**
     * Declared from all video to all music, so ordinal() rises as the music share grows.
     */
    public enum MixOptions {
        JustVideo,
        MainlyVideo,
        FiftyFifty,
        MainlyMusic,
        JustMusic
    }

    public enum TrackTempoType {
        Any,
        Slow,
        Fast
    }

    /**
     * Inserting a state anywhere but the end shifts the ordinals of the states after it.
     */
    public enum EnumMediaPlayerStates {
        Loading,
        Loaded,
        Playing,
        Paused,
        Stopped,
        Error,
        None,
        PausedWithVideoHidden
    }
}
