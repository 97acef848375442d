/*
 * Sends the karaoke app's requests to a web service whose host and port come from the shared
 * AppVariable settings, and hands each reply to an IKaraokeRequestStringCallback. Public methods
 * build an endpoint URL or form fields, then pass them to RequestString (GET) or PostRequest (form
 * POST). Both replace the one progress dialog held in AppVariable, queue the request on
 * VolleySingleton, and later dismiss the dialog before calling success or error. A RequestType
 * value goes with each call, so one callback can tell which reply arrived.
 */
package com.veldelor.karaokequeue.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.VolleySingleton;
import com.veldelor.karaokequeue.KaraokeEnums;
import com.veldelor.karaokequeue.callbacks.IKaraokeRequestStringCallback;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class KaraokeClsRequestmanager {

    private KaraokeClsRequestmanager() {

    }

    /**
     * Sole instance, created on the first getInstance call; the manager keeps no other state of
     * its own.
     */
    private static KaraokeClsRequestmanager karaokeClsRequestmanager;

    public static KaraokeClsRequestmanager getInstance() {
        if (karaokeClsRequestmanager == null) {
            karaokeClsRequestmanager = new KaraokeClsRequestmanager();
        }
        return karaokeClsRequestmanager;
    }

    public String getWebserviceUrl() {
        try {
            return "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Sends a form POST. The context must be an Activity, because it is cast for the isFinishing
     * checks. The callback is called without a null check, so callers pass a non-null one. No
     * retry policy is set here, so Volley's defaults apply.
     */
    private void PostRequest(final IKaraokeRequestStringCallback callback, String url, final KaraokeEnums.RequestType requestType, final HashMap<String, String> postParams,  final Context context) {
        try {
            // Only one dialog lives in AppVariable, so any earlier dialog is dismissed before it
            // is replaced, otherwise it would stay on screen with nothing left to close it.
            if (AppVariable.getInstance().myProgressDialog != null) {
                AppVariable.getInstance().myProgressDialog.dismiss();
            }
            AppVariable.getInstance().myProgressDialog = new ProgressDialog(context);
            AppVariable.getInstance().myProgressDialog.setMessage("please wait...");
            AppVariable.getInstance().myProgressDialog.setCanceledOnTouchOutside(false);
            // The dialog is shown only while the activity is not finishing, since showing a dialog
            // over a finishing activity can fail.
            if (!((Activity) context).isFinishing()) {
                AppVariable.getInstance().myProgressDialog.show();
            }

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    // The dialog is dismissed only while the activity is still alive; the callback
                    // runs in either case.
                    if (!((Activity) context).isFinishing()) {
                        if (AppVariable.getInstance().myProgressDialog != null) {
                            AppVariable.getInstance().myProgressDialog.dismiss();
                        }
                    }
                    callback.success(response, requestType);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!((Activity) context).isFinishing()) {
                        if (AppVariable.getInstance().myProgressDialog != null) {
                            AppVariable.getInstance().myProgressDialog.dismiss();
                        }
                    }
                    callback.error(error, requestType);
                    // The error goes to the callback first and is then written to the app log
                    // through LogMaintain.
                    LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(error), context);
                }
            }) {

                @Override
                public String getBodyContentType() {
                    // Together with getParams this makes Volley encode postParams as key=value
                    // pairs joined by "&" in the request body.
                    return "application/x-www-form-urlencoded";
                }

                @Override
                protected Map<String, String> getParams() {
                    return postParams;
                }

                @Override
                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };

            VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);

        } catch (Exception e) {
            // Any failure while building or queuing the request, such as a non-Activity context,
            // leaves the dialog just created on screen, so it is closed here and the exception
            // logged.
            if (AppVariable.getInstance().myProgressDialog != null) {
                AppVariable.getInstance().myProgressDialog.dismiss();
            }
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    /**
     * Fetches the whole queue with a GET to "GetKaraokeQueue"; the reply reaches the callback
     * tagged GetKaraokeQueue.
     */
    public void getKaraokeQueue(final IKaraokeRequestStringCallback callback, final Context context) {
        try {
            String baseUrl = getWebserviceUrl() + "GetKaraokeQueue";
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.GetKaraokeQueue, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    /**
     * Sends a GET with the same dialog handling as PostRequest. Here the callback may be null, and
     * both listeners check it.
     */
    private void RequestString(String url, final IKaraokeRequestStringCallback callback, final KaraokeEnums.RequestType requestType, final Context context) {
        try {
            if (AppVariable.getInstance().myProgressDialog != null) {
                AppVariable.getInstance().myProgressDialog.dismiss();
            }
            AppVariable.getInstance().myProgressDialog = new ProgressDialog(context);
            AppVariable.getInstance().myProgressDialog.setMessage("please wait...");
            AppVariable.getInstance().myProgressDialog.setCanceledOnTouchOutside(false);
            if (!((Activity) context).isFinishing()) {
                AppVariable.getInstance().myProgressDialog.show();
            }
            String encodedUrl;
            // Only spaces are escaped, for example "a b" becomes "a%20b"; other characters must
            // already be encoded by the caller, as deleteSelectedTrack does.
            encodedUrl = url.replaceAll(" ", "%20");

            StringRequest stringRequest = new StringRequest(Request.Method.GET, encodedUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!((Activity) context).isFinishing()) {
                        if (AppVariable.getInstance().myProgressDialog != null) {
                            AppVariable.getInstance().myProgressDialog.dismiss();
                        }
                    }
                    // An exception thrown inside the callback's success handler is swallowed here,
                    // so it is not logged.
                    try {
                        if (callback != null) {
                            callback.success(response, requestType);
                        }
                    } catch (Exception ex) {
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!((Activity) context).isFinishing()) {
                        if (AppVariable.getInstance().myProgressDialog != null) {
                            AppVariable.getInstance().myProgressDialog.dismiss();
                        }
                    }
                    if (callback != null) {
                        callback.error(error, requestType);
                    }
                    LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(error), context);
                }
            });

            // Waits up to 50000 ms with 0 retries, so a slow or failed command is never sent to
            // the server a second time.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                    50000,
                    0,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Caching is off, so repeated reads such as the queue or a refresh always reach the
            // server.
            stringRequest.setShouldCache(false);
            VolleySingleton.getInstance(context).addToRequestQueue(stringRequest);

        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
            if (AppVariable.getInstance().myProgressDialog != null) {
                AppVariable.getInstance().myProgressDialog.dismiss();
            }
        }
    }

    //Play Track
    public void playSelectedTrack(final IKaraokeRequestStringCallback callback, int id, final Context context) {
        try {
            // The id goes into the query unescaped; this is safe to do because an int has no
            // characters that need encoding.
            String baseUrl = getWebserviceUrl() + "Playsong?RequestID=" + id;
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.PlayTrack, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    //Show singer info on TV screen
    public void showSelectedTrack(final IKaraokeRequestStringCallback callback, int id, final Context context) {
        try {
            String baseUrl = getWebserviceUrl() + "ShowSingerInfoOnTVScreen?RequestID=" + id;
            // This reply reaches the callback tagged PlayTrack, so the callback cannot tell it
            // apart from playSelectedTrack.
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.PlayTrack, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    //Hide singer info on TV screen
    public void hideSelectedTrack(final IKaraokeRequestStringCallback callback, int id, final Context context) {
        try {
            String baseUrl = getWebserviceUrl() + "HideSingerInfoOnTVScreen?RequestID=" + id;
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.PlayTrack, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    public void featureenablesetting(final IKaraokeRequestStringCallback callback, int isfeatureenabled, final Context context) {
        try {
            // The int flag is sent as given, and the reply is tagged FeatureEnabled.
            String baseUrl = getWebserviceUrl() + "featureenablesetting_kareoke?isfeatureenabled=" + isfeatureenabled;
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.FeatureEnabled, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    public void deleteSelectedTrack(final IKaraokeRequestStringCallback callback, int id, String reason, final Context context) {
        try {
            // The reason is URL-encoded as UTF-8, so "too long" becomes "too+long". A null reason
            // throws inside encode, which is caught and logged, and no request is sent.
            String baseUrl = getWebserviceUrl() + "RejectRequest?RequestID=" + id + "&Reason=" + URLEncoder.encode(reason, "UTF-8");
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.PlayTrack, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    //stop song
    public void stopPlayback(final IKaraokeRequestStringCallback callback, final int id, final Context context) {
        // Unlike the other senders, an exception here is dropped without logging.
        try {
            String baseUrl = getWebserviceUrl() + "stopsong?RequestID=" + id;
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.StopTrack, context);
        } catch (Exception e) {
        }
    }

    //pause song
    public void pausePlayback(final IKaraokeRequestStringCallback callback, int id, final Context context) {
        try {
            String baseUrl = getWebserviceUrl() + "pausesong?RequestID=" + id;
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.PauseTrack, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    public void closeApp(final IKaraokeRequestStringCallback callback, final Context context) {
        try {
            // The RequestID is always 0 here, since no id is passed in.
            String baseUrl = getWebserviceUrl() + "closeApp?RequestID=0" ;
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.closeApp, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    //RefreshList
    public void refreshList(final IKaraokeRequestStringCallback callback, final Context context, String requestid) {
        try {
            // Skips the refresh while a dialog is showing. This keeps a refresh from dismissing
            // and replacing the dialog of a request still in flight, and nothing is queued for
            // later.
            if (AppVariable.getInstance().myProgressDialog == null || !AppVariable.getInstance().myProgressDialog.isShowing()) {
                String baseUrl = getWebserviceUrl() + "refreshlist?RequestID=" + requestid;
                RequestString(baseUrl, callback, KaraokeEnums.RequestType.RefreshList, context);
            }
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    //Fetch Tracks
    public void getTracksData(final IKaraokeRequestStringCallback callback, String searchKey, String type, String orderby, boolean localonly, int pageno, Context context) {
        try {
            String baseUrl = getWebserviceUrl() + "GetKaraokeTracks";
            // Only non-empty filters are sent. PageNo is sent only when greater than 0, and
            // LocalOnly is always sent as "true" or "false". A null string argument throws on
            // isEmpty and is logged.
            HashMap<String, String> keys = new HashMap<>();
            if (!type.isEmpty()) keys.put("FileType", type);
            if (!orderby.isEmpty()) keys.put("OrderBY", orderby);
            if (!searchKey.isEmpty()) keys.put("searchKeyword", searchKey);
            if (pageno > 0) keys.put("PageNo", String.valueOf(pageno));
            keys.put("LocalOnly", String.valueOf(localonly));
            // Page 1 is tagged GetTracks and every other page GetTracksNextPage, so the callback
            // can replace or append. A pageno of 0 sends no PageNo yet is still tagged
            // GetTracksNextPage.
            if(pageno == 1) {
                PostRequest(callback, baseUrl, KaraokeEnums.RequestType.GetTracks, keys, context);
            }else{
                PostRequest(callback, baseUrl, KaraokeEnums.RequestType.GetTracksNextPage, keys, context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    //Save Track
    public void saveTracksData(final IKaraokeRequestStringCallback callback, String ArtistName, String SingerName, String TrackID, String TrackName, Context context) {
        try {
            String baseUrl = getWebserviceUrl() + "SaveKaraokeRequest";
            // Empty fields are left out of the form, so the server sees them as missing rather
            // than blank.
            HashMap<String, String> keys = new HashMap<>();
            if (!ArtistName.isEmpty()) keys.put("ArtistName", ArtistName);
            if (!SingerName.isEmpty()) keys.put("SingerName", SingerName);
            if (!TrackID.isEmpty()) keys.put("TrackID", TrackID);
            if (!TrackName.isEmpty()) keys.put("TrackName", TrackName);
            PostRequest(callback, baseUrl, KaraokeEnums.RequestType.SaveTrack, keys, context);
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    public void DownloadSong(final IKaraokeRequestStringCallback callback, final Context context, String trackId) {
        try {
            // trackId is put into the URL as given; RequestString escapes only its spaces.
            String baseUrl = getWebserviceUrl() + "downloadkaraoke?Trackid=" + trackId;
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.PlayTrack, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    public void RefreshApi(final IKaraokeRequestStringCallback callback, final Context context) {
        try {
            // Always sends Trackid=0, and the reply is tagged PlayTrack.
            String baseUrl = getWebserviceUrl() + "refreshkaraokeapi?Trackid=" + 0;
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.PlayTrack, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }

    //Delete Performance
    public void DeleteKaraokeTrack(final IKaraokeRequestStringCallback callback, final Context context, int requestId, long position) {
        try {
            // Sends both the request id and its position; the reply is tagged DeleteTrack, the
            // same tag DeleteAllKaraokeTrack uses.
            String baseUrl = getWebserviceUrl() + "deletekaraoke?RequestID=" + requestId + "&position=" + position;
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.DeleteTrack, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }
    //Delete All Performance
    public void DeleteAllKaraokeTrack(final IKaraokeRequestStringCallback callback, final Context context, int requestId) {
        try {
            String baseUrl = getWebserviceUrl() + "deleteallkaraoke?RequestID=" + requestId;
            RequestString(baseUrl, callback, KaraokeEnums.RequestType.DeleteTrack, context);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), context);
        }
    }


}
