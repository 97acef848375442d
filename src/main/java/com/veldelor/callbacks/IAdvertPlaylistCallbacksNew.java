/*
 * Declares a callback that receives the advert playlist a user picked.
 */
package com.veldelor.callbacks;

import com.veldelor.Model.ClsAdvertPlaylist;

public interface IAdvertPlaylistCallbacksNew {
    void onPlaylistSelected(ClsAdvertPlaylist selectedPlaylist);
}
