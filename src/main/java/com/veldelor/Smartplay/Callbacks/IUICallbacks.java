/*
 * Player UI events: a track loaded, progress, state and volume changes, and choices of tempo,
 * music or video style, mix option and playlist. SmartplayActivity implements it, updating the
 * shared saved state or its views.
 */
package com.veldelor.Smartplay.Callbacks;

import com.veldelor.Smartplay.Enums;
import com.veldelor.Smartplay.Model.ClsGenre;
import com.veldelor.Smartplay.Model.ClsTrack;

public interface IUICallbacks {
    void onTrackLoaded(ClsTrack track);
    void onTempoSelected(Enums.TrackTempoType tempo);
    void onVideoStyleSelected(ClsGenre genre);
    void onMusicStyleSelected(ClsGenre genre);
    void onTrackProgressChanged(long position, long duration);
    void onPlaylistEnable(boolean enable);
    void onPlaylistSelected(boolean isTrack, String name, String id);
    void onPlayerStateChanged(Enums.EnumMediaPlayerStates state);
    void onPlayerVolumeChanged(int volume);
    void onMixOptionsSelected(Enums.MixOptions mixOption);
}
