/*
 * Tells the host which ClsPlaylist row was chosen.
 */
package com.veldelor.Smartplay.Callbacks;

import com.veldelor.Smartplay.Model.ClsPlaylist;

public interface IPlaylistCallbacksNew {
    void onPlaylistSelected(ClsPlaylist playlist);
}
