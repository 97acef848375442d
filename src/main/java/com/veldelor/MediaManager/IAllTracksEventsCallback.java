/*
 * Callbacks that a track list raises for one ClsTrack: update media, add to the download list,
 * delete, and changes to its BGM, DJ player and explicit checks.
 */
package com.veldelor.MediaManager;

import com.veldelor.Smartplay.Model.ClsTrack;

public interface IAllTracksEventsCallback {
    void UpdateMediaClicked(ClsTrack selectedTrack);

    void AddtodownloadlistClicked(ClsTrack selectedTrack);

    void BGMCheckChange(ClsTrack selectedTrack);

    void DJPlayerCheckChange(ClsTrack selectedTrack);

    void ExplicitCheckChange(ClsTrack selectedTrack);

    void DeleteTrackClicked(ClsTrack selectedTrack);
}
