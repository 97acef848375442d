/*
 * Builds requests for a web service whose host and port come from AppVariable, and sends them in
 * one of two ways. Most methods append a path and query to getWebserviceUrl and pass it to
 * RequestString, which queues a Volley GET. The rest gather non-empty values into a HashMap and
 * hand them to the callback's PostRequest, which does the posting itself. GET results go back to
 * the caller's IRequestStringCallback tagged with an Enums.RequestType, so one callback can serve
 * many request kinds. Shared state read or written here includes AppVariable's progress dialog,
 * Dashboard._mContext (cast to Activity and Dashboard) and SmartplayCommons.savedState.
 */
package com.veldelor.Smartplay;

import android.app.Activity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldelor.BackupManager.BackupModel;
import com.veldelor.Dashboard;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.SyncManager.SyncingDatabse;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.VolleySingleton;

import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Holds no state of its own apart from the single instance, so every caller shares the same object
 * through getInstance.
 */
public class ClsRequestmanager {

    /**
     * Created lazily by getInstance on first use.
     */
    private static ClsRequestmanager clsRequestmanager;

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static ClsRequestmanager getInstance() {
        if (clsRequestmanager == null) {
            clsRequestmanager = new ClsRequestmanager();
        }
        return clsRequestmanager;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private ClsRequestmanager() {
    }

    public String getWebserviceUrl() {
        try {
            return "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/";
        } catch (Exception ex) {

        }
        // Reached only when reading AppVariable throws; callers still append their path to this
        // empty string.
        return "";
    }

    //region PlayList
    public void renamePlaylist(String playListId, String Name, IRequestStringCallback callback) {
        try {
            // Only Name is URL-encoded with UTF-8, so a name like "Rock & Roll" becomes
            // "Rock+%26+Roll" and its ampersand cannot split the query. If encoding throws, the
            // catch ends the call: no request is queued and the callback is never called.
            RequestString(getWebserviceUrl() + "renameplaylist?PlaylistID=" + playListId + "&Name=" + URLEncoder.encode(Name, "UTF-8"), callback, Enums.RequestType.RenamePlaylist);
        } catch (Exception ex) {
        }
    }

    /**
     * No parameters; the answer arrives in callback.success tagged GetUseDJPlayerAsBGM.
     */
    public void getUseDJPlayerAsBGM(IRequestStringCallback callback) {
        RequestString(getWebserviceUrl() + "getUseDJPlayerAsBGM", callback, Enums.RequestType.GetUseDJPlayerAsBGM);
    }

    public void deletePlaylist(String playListId, IRequestStringCallback callback) {
        try {
            String url = getWebserviceUrl() + "deleteplaylist?PlaylistID=" + playListId;
            if (url == null || url.isEmpty()) {
                return;
            }
            RequestString(url, callback, Enums.RequestType.DeletePlaylist);
        } catch (Exception ex) {
        }
    }

    /**
     * Central GET sender for this class: it queues the request and returns at once, and the result
     * arrives later through the listeners below. Volley delivers those listener calls on the main
     * thread by default. A null callback is allowed, and only GetNowPlaying responses are acted on
     * in that case.
     */
    public void RequestString(String url, final IRequestStringCallback callback, final Enums.RequestType requestType) {
        try {
            if (url == null || url.isEmpty()) {
                return;
            }
            // Escapes only spaces, so "My List" becomes "My%20List"; every other character in
            // unencoded values is sent as given.
            url = url.replaceAll(" ", "%20");
            StringRequest strReq = new StringRequest(com.android.volley.Request.Method.GET, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // When a callback exists, the shared progress dialog is dismissed
                                // first, and only while the Dashboard activity is not finishing,
                                // because dismissing a dialog owned by a finishing activity can
                                // throw.
                                if (callback != null) {
                                    if (!((Activity)Dashboard._mContext).isFinishing())
                                    {
                                        if (AppVariable.getInstance().progressDialog != null) {
                                            AppVariable.getInstance().progressDialog.dismiss();
                                            // Clearing the reference keeps a later response from
                                            // dismissing the same dialog again.
                                            AppVariable.getInstance().progressDialog = null;
                                        }
                                    }
                                    // success is called even when the activity is finishing; only
                                    // the dialog handling depends on that check.
                                    callback.success(response, requestType);
                                } else {
                                    // Without a callback, responses for every other request type
                                    // are dropped, for example those of setSchedulerStatus and
                                    // RemoveFromDM.
                                    if (requestType == Enums.RequestType.GetNowPlaying) {
                                        if (!((Activity)Dashboard._mContext).isFinishing ())
                                        {
                                            if (AppVariable.getInstance().progressDialog != null)
                                            {
                                                AppVariable.getInstance().progressDialog.dismiss ();
                                                AppVariable.getInstance().progressDialog = null;
                                            }
                                        }
                                        // If parsing throws or returns null, the empty catch below
                                        // ends the handler before any savedState field is written,
                                        // so the old now-playing values stay.
                                        ClsTrack obj = ObjectManager.getObjectFromStringTrack(response);
                                        // The three now-playing fields are stored before
                                        // updateNowPlaying runs, so the Dashboard reads the new
                                        // values; this cast needs Dashboard._mContext to be a
                                        // Dashboard.
                                        SmartplayCommons.savedState.currentlyPlayingTrackId = obj.TrackID;
                                        SmartplayCommons.savedState.currentlyPlayingTrackName = obj.TrackName;
                                        SmartplayCommons.savedState.currentlyPlayingArtistName = obj.ArtistName;
                                        ((Dashboard)Dashboard._mContext).updateNowPlaying();
                                    }
                                }
                            } catch (Exception ex) {
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Errors are reported only when a callback exists and the activity is
                            // not finishing; unlike success, the error callback is skipped
                            // entirely while the activity finishes.
                            if (callback != null) {
                                if (!((Activity) Dashboard._mContext).isFinishing()) {
                                    if (AppVariable.getInstance().progressDialog != null) {
                                        AppVariable.getInstance().progressDialog.dismiss();
                                        AppVariable.getInstance().progressDialog = null;
                                    }
                                        // The error callback runs before logging. If it throws,
                                        // the log line below it is skipped and the thrown
                                        // exception is logged instead.
                                        try {
                                            callback.error(error, requestType);
                                            LogMaintain.getInstance().manageLog("RequestError :" + AppVariable.getInstance().errorString(error), (Activity) Dashboard._mContext);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                            LogMaintain.getInstance().manageLog("RequestError :" + AppVariable.getInstance().errorString(ex), (Activity) Dashboard._mContext);
                                        }
                                }
                            }
                        }
                    }
            );
            // Sets a 60000 ms timeout with one retry and Volley's default backoff multiplier of 1.
            // The retry's timeout grows to 60000 + 60000 × 1 = 120000 ms, so a silent server can
            // hold a request for about three minutes.
            strReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is off so that repeated calls, such as now-playing polls, always reach the
            // server instead of getting a stored reply.
            strReq.setShouldCache(false);
            // Add the request to the RequestQueue.
            VolleySingleton.getInstance(Dashboard._mContext).addToRequestQueue(strReq);
        } catch (Exception ex) {
            // Failures while building or queueing the request are logged with
            // AppVariable._context, and the callback is not called.
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
        }
    }
    //endregion

    //region Tracks data
    public void getTracksData(IRequestStringCallback callback, String searchKeyword, String searchColumn, String orderBy, String orderByDirection, String showAllTracks, String availableInBgm, String availableInDj, String djOrB) {
        // All string arguments must be non-null because isEmpty is called on each one; empty
        // strings are simply omitted from the map. The URL carries no query, since the callback's
        // PostRequest sends the map.
        String url = getWebserviceUrl() + "GetTracks";
        HashMap<String, String> param = new HashMap<>();
        if (!searchKeyword.isEmpty()) {
            param.put("searchKeyword", searchKeyword);
        }
        // searchColumn is added only when searchKeyword is non-empty, whatever searchColumn holds
        // itself.
        if (!searchKeyword.isEmpty()) {
            param.put("searchColumn", searchColumn);
        }
        if (!orderBy.isEmpty()) {
            param.put("OrderBY", orderBy);
        }
        if (!orderByDirection.isEmpty()) {
            param.put("OrderBYDirection", orderByDirection);
        }
        if (!showAllTracks.isEmpty()) {
            param.put("ShowAllTracks", showAllTracks);
        }
        if (!availableInBgm.isEmpty()) {
            param.put("AvailableInBGM", availableInBgm);
        }
        if (!availableInDj.isEmpty()) {
            param.put("AvailableInDJ", availableInDj);
        }
        if (!djOrB.isEmpty()) {
            param.put("DJorB", djOrB);
        }
        // Unlike RequestString, this path needs a non-null callback, because the callback sends
        // the request.
        callback.PostRequest(url, Enums.RequestType.GetTracks, param);
    }

    public void getPlaylistsData(IRequestStringCallback callback, Enums.RequestType type, String playlistType) {
        // playlistType is appended as given, for example "1" gives GetPlaylists?Type=1. The caller
        // picks the type tag, so one endpoint can feed different screens.
        String url = getWebserviceUrl() + "GetPlaylists?Type=" + playlistType;
        RequestString(url, callback, type);
    }

    /* SMARTPLAY*/
    public void getScheduleSlots(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "GetScheduleSlots";
        RequestString(url, callback, Enums.RequestType.GetScheduleSlots);
    }

    public void getSchedules(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "GetSchedules";
        RequestString(url, callback, Enums.RequestType.GetSchedules);
    }

    public void clearPlaylist(IRequestStringCallback callback, String day, String hour) {
        // day and hour go into the query unencoded.
        String url = getWebserviceUrl() + "ClearPlaylist?day=" + day + "&hour=" + hour;
        RequestString(url, callback, Enums.RequestType.ClearPlaylist);
    }

    public void setSchedulerStatus(String status) {
        String url = getWebserviceUrl() + "SetSchedulerStatus?status=" + status;
        // No callback, so the server's reply and any error are ignored; the call only queues the
        // request.
        RequestString(url, null, Enums.RequestType.SetSchedulerStatus);
    }

    public void getSchedulerStatus(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "GetSchedulerStatus";
        RequestString(url, callback, Enums.RequestType.GetSchedulerStatus);
    }

    public void getActiveSchedulerPlaylist(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "GetActiveSchedulerPlaylist";
        RequestString(url, callback, Enums.RequestType.GetActiveSchedulerPlaylist);
    }

    //endregion

    public void getTracksinDM(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "GetTracksInDM";
        RequestString(url, callback, Enums.RequestType.GetTracksInDM);
    }

    public void getMusicStylesData(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "getmusicstyles";
        RequestString(url, callback, Enums.RequestType.GetMusicStyles);
    }

    public void getVideoStylesData(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "getvideostyles";
        RequestString(url, callback, Enums.RequestType.GetVideoStyles);
    }

    public void getSavedState(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "getSavedStatesmartplay";
        RequestString(url, callback, Enums.RequestType.GetSavedState);
    }

    public void saveState(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "saveNewStatesmartplay";
        HashMap<String, String> param = new HashMap<>();
        // Serializes the whole SmartplayCommons.savedState into one "state" field.
        // savePlaylistState sends the same payload to a different endpoint.
        param.put("state", ObjectManager.getStringFromObject(SmartplayCommons.savedState));
        callback.PostRequest(url, Enums.RequestType.SaveState, param);
    }

    public void savePlaylistState(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "savePlaylistState";
        HashMap<String, String> param = new HashMap<>();
        param.put("state", ObjectManager.getStringFromObject(SmartplayCommons.savedState));
        callback.PostRequest(url, Enums.RequestType.SavePlaylistState, param);
    }
    public void downloadtracks(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "addTracksInDownloadList";
        RequestString(url, callback, Enums.RequestType.AddTracksInDownloadList);
    }

    public void getNowPlayingData() {
        String url = getWebserviceUrl() + "getNowPlayingsmartplay";
        // The null callback routes the reply into RequestString's GetNowPlaying branch, which
        // updates savedState and the Dashboard.
        RequestString(url, null, Enums.RequestType.GetNowPlaying);
    }

    public void sendSmartplayProgress(IRequestStringCallback callback, Enums.RequestType type, boolean sendSmartplayProgress) {
        // The boolean is written as the text "true" or "false".
        String url = getWebserviceUrl() + "sendSmartplayProgress?" + "sendSmartplayProgress=" + sendSmartplayProgress;
        RequestString(url, callback, type);
    }

    public void play(IRequestStringCallback callback, Enums.RequestType type) {
        // play, pause, stop and playnext take the type tag from the caller, so the caller's
        // callback can tell which action replied.
        String url = getWebserviceUrl() + "playsmartplay";
        RequestString(url, callback, type);
    }

    public void pause(IRequestStringCallback callback, Enums.RequestType type) {
        String url = getWebserviceUrl() + "pausesmartplay";
        RequestString(url, callback, type);
    }

    public void stop(IRequestStringCallback callback, Enums.RequestType type) {
        String url = getWebserviceUrl() + "stopsmartplay";
        RequestString(url, callback, type);
    }

    public void playnext(IRequestStringCallback callback, Enums.RequestType type) {
        String url = getWebserviceUrl() + "playnextsmartplay";
        RequestString(url, callback, type);
    }

    public void addToDM(IRequestStringCallback callback, ClsTrack clsTrack) {
        // clsTrack must be non-null; only its TrackID is sent.
        String url = getWebserviceUrl() + "AddtoDM?TrackID=" + clsTrack.TrackID;
        RequestString(url, callback, Enums.RequestType.AddToDM);
    }

    public void updateMediaOfTrack(IRequestStringCallback callback, ClsTrack clsTrack) {
        // Sends the same AddtoDM request with the same AddToDM tag as addToDM.
        String url = getWebserviceUrl() + "AddtoDM?TrackID=" + clsTrack.TrackID;
        RequestString(url, callback, Enums.RequestType.AddToDM);
    }

    public void updateBGMFlag(IRequestStringCallback callback, String mediaItemId, String value) {
        final String url = getWebserviceUrl() + "updateBGMFlag";
        HashMap<String, String> param = new HashMap<>();
        // Both values must be non-null; an empty one is left out of the POST body.
        // updateDJPlayerFlag and updateExplicitFlag follow the same pattern.
        if (!mediaItemId.isEmpty()) {
            param.put("MediaItemID", mediaItemId);
        }
        if (!value.isEmpty()) {
            param.put("Value", value);
        }
        callback.PostRequest(url, Enums.RequestType.UpdateBGMFlag, param);
    }

    public void updateDJPlayerFlag(IRequestStringCallback callback, String mediaItemId, String value) {
        final String url = getWebserviceUrl() + "updateDJPlayerFlag";
        HashMap<String, String> param = new HashMap<>();
        if (!mediaItemId.isEmpty()) {
            param.put("MediaItemID", mediaItemId);
        }
        if (!value.isEmpty()) {
            param.put("Value", value);
        }
        callback.PostRequest(url, Enums.RequestType.UpdateDJPlayerFlag, param);
    }

    public void updateExplicitFlag(IRequestStringCallback callback, String mediaItemId, String value) {
        final String url = getWebserviceUrl() + "updateExplicitFlag";
        HashMap<String, String> param = new HashMap<>();
        if (!mediaItemId.isEmpty()) {
            param.put("MediaItemID", mediaItemId);
        }
        if (!value.isEmpty()) {
            param.put("Value", value);
        }
        callback.PostRequest(url, Enums.RequestType.UpdateExplicitFlag, param);
    }

    public void DeleteTrack(IRequestStringCallback callback, String mediaItemId, String mediaType, String value) {
        final String url = getWebserviceUrl() + "deletetrack";
        HashMap<String, String> param = new HashMap<>();
        if (!mediaItemId.isEmpty()) {
            param.put("MediaItemID", mediaItemId);
        }
        // MediaType is added only when value is non-empty, whatever mediaType holds.
        if (!value.isEmpty()) {
            param.put("MediaType", mediaType);
        }
        if (!value.isEmpty()) {
            param.put("Value", value);
        }
        callback.PostRequest(url, Enums.RequestType.DeleteTrack, param);
    }

    public void RemoveFromDM(IRequestStringCallback callback, final ClsTrack clsTrack) {
        String url = getWebserviceUrl() + "RemoveFromDM?TrackID=" + clsTrack.TrackID;
        // The callback argument is not used and null is passed, so the reply is dropped and errors
        // are ignored; the request is tagged AddToDM.
        RequestString(url, null, Enums.RequestType.AddToDM);
    }

    public void getBoxSettings(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "getBoxSettings";
        RequestString(url, callback, Enums.RequestType.GetBoxSettings);
    }

    public void refreshBoxSettings(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "refreshBoxSettings";
        RequestString(url, callback, Enums.RequestType.RefreshBoxSettings);
    }

    public void setExplicitContentAllowedLocal(IRequestStringCallback callback, boolean allowed) {
        // The boolean becomes "true" or "false" in the query; the three lock setters below work
        // the same way with their own tags.
        String url = getWebserviceUrl() + "changeExplicitContentAllowed?IsExplicitContentAllowedLocal=" + allowed;
        RequestString(url, callback, Enums.RequestType.SetExplicitContentAllowed);
    }

    public void setLockMainMenu(IRequestStringCallback callback, boolean allowed) {
        String url = getWebserviceUrl() + "changeLockMainMenu?LockMainMenu=" + allowed;
        RequestString(url, callback, Enums.RequestType.LMM);
    }

    public void setLockSmartPlay(IRequestStringCallback callback, boolean allowed) {
        String url = getWebserviceUrl() + "changeLockMainSmartPlay?LockMainSmartPlay=" + allowed;
        RequestString(url, callback, Enums.RequestType.LMS);
    }

    public void setLockQoH(IRequestStringCallback callback, boolean allowed) {
        String url = getWebserviceUrl() + "changeLockQoH?LockQoH=" + allowed;
        RequestString(url, callback, Enums.RequestType.LQoH);
    }

    public void addSchedule(IRequestStringCallback callback, String day, String hour, String playlistId, String playlistName) {
        // All four values are concatenated unencoded; only spaces are escaped later by
        // RequestString, so "Lunch Mix" is sent as PlaylistName=Lunch%20Mix.
        String url = getWebserviceUrl() + "AddSchedule?day=" + day + "&" + "hour=" + hour + "&" + "PlaylistId=" + playlistId + "&" + "PlaylistName=" + playlistName;
        RequestString(url, callback, Enums.RequestType.AddSchedule);
    }

    public void getAdvertScheduleSlots(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "GetAdvertScheduleSlots";
        RequestString(url, callback, Enums.RequestType.GetAdvertScheduleSlots);
    }

    public void getAdvertSchedulerStatus(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "GetAdvertSchedulerStatus";
        RequestString(url, callback, Enums.RequestType.GetAdvertSchedulerStatus);
    }

    public void getActiveAdvertSchedulerPlaylist(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "GetActiveAdvertSchedulerPlaylist";
        RequestString(url, callback, Enums.RequestType.GetActiveAdvertSchedulerPlaylist);
    }

    public void setAdvertSchedulerStatus(String status) {
        String url = getWebserviceUrl() + "SetAdvertSchedulerStatus?status=" + status;
        // Like setSchedulerStatus, this queues the request with no callback, so its outcome is not
        // reported.
        RequestString(url, null, Enums.RequestType.SetAdvertSchedulerStatus);
    }

    public void addAdvertSchedule(IRequestStringCallback callback, String day, String hour, String playlistId, String playlistName) {
        // Builds the same query shape as addSchedule against the advert endpoint, with the same
        // encoding behaviour.
        String url = getWebserviceUrl() + "AddAdvertSchedule?day=" + day + "&" + "hour=" + hour + "&" + "PlaylistId=" + playlistId + "&" + "PlaylistName=" + playlistName;
        RequestString(url, callback, Enums.RequestType.AddAdvertSchedule);
    }

    public void getAdvertSchedules(IRequestStringCallback callback) {
        String url = getWebserviceUrl() + "GetAdvertSchedules";
        RequestString(url, callback, Enums.RequestType.GetAdvertSchedules);
    }

    public void clearAdvertPlaylist(IRequestStringCallback callback, String day, String hour) {
        String url = getWebserviceUrl() + "ClearAdvertPlaylist?day=" + day + "&hour=" + hour;
        RequestString(url, callback, Enums.RequestType.ClearAdvertPlaylist);
    }

    public void getAdvertPlaylistsData(IRequestStringCallback callback, Enums.RequestType type) {
        String url = getWebserviceUrl() + "GetAdvertPlaylists";
        RequestString(url, callback, type);
    }

    public void bulkSyncingDatabase(IRequestStringCallback callback, SyncingDatabse databse) {
        // Only databse.name is sent, unencoded; the two sync calls differ only in endpoint and
        // tag.
        String url = getWebserviceUrl() + "BulkInsertion?Name=" + databse.name;
        RequestString(url, callback, Enums.RequestType.BulkInsertion);
    }

    public void incrementSyncingDatabase(IRequestStringCallback callback, SyncingDatabse databse) {
        String url = getWebserviceUrl() + "IncrementInsertion?Name=" + databse.name;
        RequestString(url, callback, Enums.RequestType.IncrementInsertion);
    }

    public void backupResource(IRequestStringCallback callback, BackupModel model, String action,String serial)
    {
        // name, action and serial are appended unencoded; restoreResource builds the same query
        // for the restore endpoint.
        String url = getWebserviceUrl() + "backupResource?Name=" + model.name + "&action=" + action + "&serial=" + serial;
        RequestString(url, callback, Enums.RequestType.Backup);
    }

    public void restoreResource(IRequestStringCallback callback, BackupModel model, String action,String serial)
    {
        String url = getWebserviceUrl() + "restoreResource?Name=" + model.name + "&action=" + action + "&serial=" + serial;
        RequestString(url, callback, Enums.RequestType.Restore);
    }

    public void autobackup(IRequestStringCallback callback, String auto,String name,String serial)
    {
        // This endpoint takes capitalised keys Name, Auto and Serial, unlike the lower-case action
        // and serial of the backup and restore calls.
        String url = getWebserviceUrl() + "autobackup?Name=" + name + "&Auto=" + auto + "&Serial=" + serial;
        RequestString(url, callback, Enums.RequestType.Auto);
    }
}
