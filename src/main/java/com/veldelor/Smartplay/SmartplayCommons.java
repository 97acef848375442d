package com.veldelor.Smartplay;

import android.content.Context;

import com.veldelor.Smartplay.Model.SmartplayState;

public class SmartplayCommons {
    public static SmartplayState savedState = new SmartplayState();
    public static Context currentContextForTCPMessages;
    /** The playlist-type spinners' items; the selected index is sent as GetPlaylists?Type=. */
    public static final String[] playlistTypes = {"My Playlists", "MT Playlists"};
}
