/*
 * Sends GET requests to a music-queue web service whose host and port come from AppVariable, and
 * hands each reply to a caller-supplied callback tagged with a request type. Each public method
 * appends an endpoint path and query to getWebserviceUrl and passes the URL to RequestString.
 * RequestString shows a progress dialog, queues a Volley StringRequest, and dismisses the dialog
 * on success or error. The dialog lives in one shared AppVariable field, so a new request replaces
 * the previous one. Every Context passed in must be an Activity, because RequestString casts it to
 * one.
 */
package com.veldelor.karaokequeue.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.VolleySingleton;
import com.veldelor.karaokequeue.MusicQueueEnums;
import com.veldelor.karaokequeue.callbacks.IMusicRequestStringCallback;

import java.net.URLEncoder;

public class MusicQueueClsRequestmanager {

    /**
     * Single shared instance, created on the first call to getInstance.
     */
    private static MusicQueueClsRequestmanager musicQueueClsRequestmanager;

    private MusicQueueClsRequestmanager() {
    }

    public static MusicQueueClsRequestmanager getInstance() {
        if (musicQueueClsRequestmanager == null) {
            musicQueueClsRequestmanager = new MusicQueueClsRequestmanager();
        }
        return musicQueueClsRequestmanager;
    }

    public String getWebserviceUrl() {
        try {
            return "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/";
        } catch (Exception e) {
            return "";
        }

    }

    /******************* Music Queue *****************************/

    public void getMusicQueue(IMusicRequestStringCallback iMusicRequestStringCallback, Context context) {
        try {
            // The reply is tagged GetMusicQueue, so the callback can tell it apart from the
            // settings and approve calls.
            RequestString(getWebserviceUrl() + "GetMusicQueue", iMusicRequestStringCallback, MusicQueueEnums.RequestType.GetMusicQueue, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    /**
     * Shows the shared progress dialog, issues a single uncached GET to url, and routes the reply
     * to callback.success or the failure to callback.error, passing requestType along in both
     * cases.
     */
    private void RequestString(final String url, final IMusicRequestStringCallback callback, final MusicQueueEnums.RequestType requestType, final Context context) {
        try {
            // Dismissing the old dialog first keeps one dialog on screen and leaves the shared
            // field holding only the newest one.
            if (AppVariable.getInstance().musicmyProgressDialog != null) {
                AppVariable.getInstance().musicmyProgressDialog.dismiss();
            }
            AppVariable.getInstance().musicmyProgressDialog = new ProgressDialog(context);
            AppVariable.getInstance().musicmyProgressDialog.setMessage("please wait...");
            AppVariable.getInstance().musicmyProgressDialog.setCanceledOnTouchOutside(false);

            // The cast throws if context is not an Activity; the catch below logs that. Showing a
            // dialog for a finishing Activity is skipped.
            if (!((Activity) context).isFinishing()) {
                AppVariable.getInstance().musicmyProgressDialog.show();
            }
            // Only spaces are escaped, so "a b" becomes "a%20b"; other characters are sent as they
            // are.
            String replacedurl = url.replaceAll(" ", "%20");
            StringRequest strRequest = new StringRequest(Request.Method.GET, replacedurl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The dialog is dismissed only while the Activity is still alive.
                    if (!((Activity) context).isFinishing()) {
                        if (AppVariable.getInstance().musicmyProgressDialog != null) {
                            AppVariable.getInstance().musicmyProgressDialog.dismiss();
                        }
                    }
                    try {


                        // Exceptions thrown by the callback are caught here and go no further.
                        if (callback != null)
                            callback.success(response, requestType);
                    } catch (Exception ex) {

                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                    if (!((Activity) context).isFinishing()) {
                        if (AppVariable.getInstance().musicmyProgressDialog != null) {
                            AppVariable.getInstance().musicmyProgressDialog.dismiss();
                        }
                    }

                    // The caller is told first, then the error is written to the log.
                    if (callback != null)
                        callback.error(error, requestType);
                    LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(error), context);
                }
            });
            // A 50000 ms timeout with 0 retries: each call makes exactly one attempt and waits up
            // to 50 seconds for it.
            strRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is off, so repeated calls such as queue refreshes always reach the server.
            strRequest.setShouldCache(false);
            // The request runs asynchronously, and Volley delivers the listeners above on the main
            // thread.
            VolleySingleton.getInstance(context).addToRequestQueue(strRequest);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    /**
     * The int is sent unchanged, so passing 1 requests "autoapprovesetting?isautoapproved=1".
     */
    public void approvesetting(IMusicRequestStringCallback musicRequestStringCallback, int isautoapproved, Context context) {
        try {
            RequestString(getWebserviceUrl() + "autoapprovesetting?isautoapproved=" + isautoapproved, musicRequestStringCallback, MusicQueueEnums.RequestType.AutoApprove, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    /**
     * Same pattern as approvesetting, but the reply is tagged FeatureEnabled.
     */
    public void featureenablesetting(IMusicRequestStringCallback musicRequestStringCallback, int isfeatureenabled, Context context) {
        try {
            RequestString(getWebserviceUrl() + "featureenablesetting?isfeatureenabled=" + isfeatureenabled, musicRequestStringCallback, MusicQueueEnums.RequestType.FeatureEnabled, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    /**
     * Tagged Approve. Several other methods below share this tag, so the callback cannot tell them
     * apart by type alone.
     */
    public void approveAllTrack(IMusicRequestStringCallback musicRequestStringCallback, int isautoapproved, Context context) {
        try {
            RequestString(getWebserviceUrl() + "approveallmusicqueue?isautoapproved=" + isautoapproved, musicRequestStringCallback, MusicQueueEnums.RequestType.Approve, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    public void approvetrack(IMusicRequestStringCallback musicRequestStringCallback, int requestID, Context context) {

        try {
            // Any exception here is caught and not logged.
            RequestString(getWebserviceUrl() + "approvetrack?Requestid=" + requestID, musicRequestStringCallback, MusicQueueEnums.RequestType.Approve, context);
        } catch (Exception ex) {
        }

    }

    public void deleteSelectedTrack(IMusicRequestStringCallback musicRequestStringCallback, int requestId, String reason, Context context) {
        try {
            // The reason is UTF-8 URL-encoded, so "too late" becomes "too+late". That string has
            // no spaces left for RequestString to replace. A null reason throws inside encode, and
            // the catch below logs it.
            RequestString(getWebserviceUrl() + "MusicRejectRequest?RequestID=" + requestId + "&Reason=" + URLEncoder.encode(reason, "UTF-8"), musicRequestStringCallback, MusicQueueEnums.RequestType.Approve, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    public void stopPlayback(IMusicRequestStringCallback musicRequestStringCallback, int requestID, Context context) {

        try {
            // Also tagged Approve, and exceptions are dropped without logging.
            RequestString(getWebserviceUrl() + "stopsong?RequestID=" + requestID, musicRequestStringCallback, MusicQueueEnums.RequestType.Approve, context);
        } catch (Exception ex) {
        }

    }

    public void pausePlayback(IMusicRequestStringCallback musicRequestStringCallback, int requestID, Context context) {
        try {
            RequestString(getWebserviceUrl() + "pausesong?RequestID=" + requestID, musicRequestStringCallback, MusicQueueEnums.RequestType.Approve, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    public void closeApp(IMusicRequestStringCallback musicRequestStringCallback, Context context) {

        try {
            // RequestID is fixed at 0, and the reply is tagged close.
            RequestString(getWebserviceUrl() + "closeMusicApp?RequestID=0", musicRequestStringCallback, MusicQueueEnums.RequestType.close, context);
        } catch (Exception ex) {
        }
    }

    public void refreshList(IMusicRequestStringCallback musicRequestStringCallback, Context context, String requestId) {

        try {

            // The refresh is skipped while the shared dialog is showing, which is what happens
            // while another request from here is in flight. This stops refreshes from stacking up.
            // If the dialog was never shown because the Activity was finishing, the refresh still
            // proceeds.
            if ((AppVariable.getInstance().musicmyProgressDialog == null) || (!AppVariable.getInstance().musicmyProgressDialog.isShowing())) {
                // requestId is a String appended as it is; only its spaces get escaped, in
                // RequestString.
                RequestString(getWebserviceUrl() + "refreshmusiclist?RequestID=" + requestId, musicRequestStringCallback, MusicQueueEnums.RequestType.GetMusicQueue, context);
            }
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    public void DownloadSong(IMusicRequestStringCallback musicRequestStringCallback, Context context, String trackId) {
        try {

            // trackId is not URL-encoded; only its spaces get escaped, in RequestString.
            RequestString(getWebserviceUrl() + "downloadkaraoke?Trackid=" + trackId, musicRequestStringCallback, MusicQueueEnums.RequestType.Approve, context);


        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    public void RefreshApi(IMusicRequestStringCallback musicRequestStringCallback, Context context) {
        try {

            // Trackid is fixed at 0 for this call.
            RequestString(getWebserviceUrl() + "refreshkaraokeapi?Trackid=0", musicRequestStringCallback, MusicQueueEnums.RequestType.Approve, context);


        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    public void DeleteMusicQueueTrack(IMusicRequestStringCallback musicRequestStringCallback, Context context, int requestId) {
        try {

            // Tagged GetMusicQueue, so the callback handles the reply as it would a queue fetch.
            // Exceptions here are dropped without logging.
            RequestString(getWebserviceUrl() + "deletemusicqueue?RequestID=" + requestId, musicRequestStringCallback, MusicQueueEnums.RequestType.GetMusicQueue, context);


        } catch (Exception e) {
        }
    }

    public void DeleteAllMusicQueueTrack(IMusicRequestStringCallback musicRequestStringCallback, Context context, int requestId) {
        try {

            // Also tagged GetMusicQueue; unlike the single delete above, failures here are logged.
            RequestString(getWebserviceUrl() + "deleteallmusicqueue?RequestID=" + requestId, musicRequestStringCallback, MusicQueueEnums.RequestType.GetMusicQueue, context);


        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }


}
