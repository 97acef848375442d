/*
 * Playlist id and name. It is Serializable so it can travel as an Intent extra.
 */
package com.veldelor.Smartplay.Model;

import java.io.Serializable;

public class ClsPlaylist implements Serializable {
    public String PlaylistID;
    public String PlaylistName;
}
