/*
 * Shows a list of two sync databases ("Quiz" and "Adverts") and updates each row's detail and
 * progress as SyncingProgressEvent messages arrive on the EventBus, which this activity listens to
 * only between onStart and onStop. A Handler runnable reads shared AppVariable flags every 5
 * seconds to show or dismiss a disconnection dialog. Polling starts in onCreate and is cancelled
 * in onDestroy and CloseMe. Bulk and incremental sync calls go to ClsRequestmanager with this
 * activity; success shows any non-empty response text as a toast. The activity also keeps the
 * window full screen, ignores Back, and can open a dialog listing download-manager tracks parsed
 * from a string.
 */
package com.veldelor.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldelor.Dashboard;
import com.veldelor.MTHelper;
import com.veldelor.MediaManager.DownloadManagerDownloadListAdapter;
import com.veldelor.MediaManager.MediaManagerModel;
import com.veldelor.R;
import com.veldelor.ScrollingText1.MyMainListAdaptor;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.ClsRequestmanager;
import com.veldelor.Smartplay.Enums;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.Smartplay.ObjectManager;
import com.veldelor.SyncManager.AdapterSyncing;
import com.veldelor.SyncManager.ISyncDatabase;
import com.veldelor.SyncManager.SyncingDatabse;
import com.veldelor.SyncManager.SyncingProgressEvent;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.VolleySingleton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SyncManager extends Activity implements ISyncDatabase, IRequestStringCallback {
    /**
     * Set in onCreate and onResume and cleared to null in onStop, so any reader sees null while
     * the activity is stopped.
     */
    public static Context context = null;
    public static int CurrentSelectedPosition = -1;
    /**
     * Built by clientConnectThread when the connection is lost; each new loss replaces it with a
     * new dialog instance.
     */
    Dialog _myDisconnectionDialog;
    AdapterSyncing adapterSyncing;
    DownloadManagerDownloadListAdapter adapterTracksInDM;
    public Dialog downloadListDialog;
    private MyMainListAdaptor listAdaptor;
    private RecyclerView listView;
    ListView listViewSync;
    public MediaManagerModel _myDataModel = new MediaManagerModel();
    /**
     * Created with the activity, so it posts to the thread that constructed it, which is the main
     * thread for an activity.
     */
    Handler customclientConnect = new Handler();
    /**
     * Guards against stacking dialogs: a new disconnection dialog is built only while this is
     * false.
     */
    boolean isConnectedDialougVisible = false;
    // Checks the server connection every 5 seconds and shows a non-dismissable dialog while it is lost.
    public Runnable clientConnectThread = new Runnable() {
        public void run() {
            try {
                // The dialog is dismissed when the client is connected, and also whenever the app
                // is not in the foreground (onPause clears appinforeground). While backgrounded, a
                // lost connection closes the dialog instead of showing it.
                if (AppVariable.getInstance().clientconnected || !AppVariable.getInstance().appinforeground) {
                    if (SyncManager.this != null && !SyncManager.this.isFinishing() && !SyncManager.this.isDestroyed()) {
                        if (SyncManager.this._myDisconnectionDialog != null) {
                            SyncManager.this._myDisconnectionDialog.dismiss();
                            SyncManager.this.isConnectedDialougVisible = false;
                        }
                    }
                } else {
                    Log.wtf("clientConnectedDialoug_dashboard", "calls");
                    // Ticks every 5 seconds while disconnected, but after the first tick the flag
                    // is true and nothing new is created.
                    if (!SyncManager.this.isConnectedDialougVisible) {
                        SyncManager.this._myDisconnectionDialog = MTHelper.createDangerAlertDialog(SyncManager.this, "Connection to the server lost. Please check your WIFI Connectivity.");
                        SyncManager.this._myDisconnectionDialog.findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if (SyncManager.this != null && !SyncManager.this.isFinishing() && !SyncManager.this.isDestroyed()) {
                                    if (SyncManager.this._myDisconnectionDialog != null) {
                                        SyncManager.this._myDisconnectionDialog.dismiss();
                                        SyncManager.this.isConnectedDialougVisible = false;
                                    }
                                }
                            }
                        });
                        // Both buttons are hidden and outside touches are ignored, so the user has
                        // no button to close it. The runnable dismisses it once the connection
                        // flag comes back or the app leaves the foreground.
                        SyncManager.this._myDisconnectionDialog.findViewById(R.id.btn_dialog).setVisibility(View.GONE);
                        SyncManager.this._myDisconnectionDialog.findViewById(R.id.btn_dialogcancel).setVisibility(View.GONE);
                        SyncManager.this._myDisconnectionDialog.setCanceledOnTouchOutside(false);
                        if (!(SyncManager.this == null || SyncManager.this.isFinishing() || SyncManager.this.isDestroyed())) {
                            SyncManager.this._myDisconnectionDialog.show();
                        }
                        // Set even when show() was skipped because the activity is finishing,
                        // which stops later ticks from rebuilding the dialog.
                        SyncManager.this.isConnectedDialougVisible = true;
                    }
                }
                // Reschedules the same runnable. If an exception is thrown earlier in the try
                // block, this post is skipped and polling stops until something posts the runnable
                // again.
                SyncManager.this.customclientConnect.postDelayed(SyncManager.this.clientConnectThread, 5000);
            } catch (Exception ex) {
                LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                ex.printStackTrace();
                Log.wtf("customclientConnect_exception", ex.toString());
            }
        }
    };

    /**
     * Window setup happens before the view lookups, and the list view must be found before
     * initializeSyncList fills it.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_sync_manager);
        try {
            // API 30 and later hide the status and navigation bars through WindowInsetsController,
            // with swipe showing them briefly. Older versions fall back to the fullscreen window
            // flag. Any exception here is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = getWindow().getInsetsController();
                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            } else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception e) {
        }
        AppVariable.getInstance().appinforeground = true;
        this.listViewSync = findViewById(R.id.listViewsync);
        context = this;
        AppVariable.getInstance()._context = this;
        // The first connection check runs 1 second after creation; the runnable then repeats every
        // 5 seconds.
        this.customclientConnect.postDelayed(this.clientConnectThread, 1000);
        initializeSyncList();
    }

    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        // Drops every pending post on this handler so the connection runnable cannot run against a
        // destroyed activity.
        this.customclientConnect.removeCallbacksAndMessages(null);
    }

    public void hideColum() {
        try {
            // The core version string is split on "--" and the second part is read as an integer.
            // For example, "x -- 59" gives 59, which is above 58, so the column shows. A string
            // without "--" or with a non-numeric part throws, and the catch hides the column.
            if (Integer.valueOf(AppVariable.getInstance()._myCoreSystemInfoData.coreVersionNo.split("--")[1].trim()).intValue() > 58) {
                findViewById(R.id.columnExplicit).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.columnExplicit).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            findViewById(R.id.columnExplicit).setVisibility(View.GONE);
        }
    }


    /**
     * Adds the two fixed entries with empty detail and zero progress, sorts them, and binds them
     * to the sync list view.
     */
    private void initializeSyncList() {
        this.syncingDatabses.add(new SyncingDatabse("Quiz", "", 0));
        this.syncingDatabses.add(new SyncingDatabse("Adverts", "", 0));
        // A no-argument SyncingDatabse instance is passed as the Comparator that sets the list
        // order.
        Collections.sort(this.syncingDatabses, new SyncingDatabse());
        this.adapterSyncing = new AdapterSyncing(this.syncingDatabses,this);
        this.listViewSync.setAdapter(this.adapterSyncing);
        this.adapterSyncing.refreshData(this.syncingDatabses);
    }

    /**
     * Adds two fixed tracks to _myDataModel._data, one with isFileExist "1" and one with "0".
     */
    private void FillData() {
        ClsTrack t1 = new ClsTrack();
        t1.ArtistName = "Arlo1";
        t1.TrackName = "Track Arlo 1";
        t1.MediaType = "Audio 1";
        t1.isFileExist = "1";
        ClsTrack t2 = new ClsTrack();
        t2.ArtistName = "Arlo2";
        t2.TrackName = "Track Arlo 2";
        t2.MediaType = "Audio 2";
        t2.isFileExist = "0";
        this._myDataModel._data.add(t1);
        this._myDataModel._data.add(t2);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplies the same system UI flag value used in goFullScreen's listener each time
            // the window regains focus.
            getWindow().getDecorView().setSystemUiVisibility(5894);
        }
    }

    /**
     * Takes a View, so it can be used as a layout click handler. Pending connection checks are
     * removed before finishing so none fire during teardown.
     */
    public void CloseMe(View v) {
        this.customclientConnect.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Empty override, so Back does nothing and CloseMe is the way out of this screen.
     */
    public void onBackPressed() {
    }

    protected void onResume() {
        super.onResume();
        // Restores the static reference that onStop cleared.
        context = this;
        goFullScreen();
        AppVariable.getInstance().appinforeground = true;
    }

    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cleared together with unregistering from EventBus, so a stopped activity holds neither
        // reference.
        context = null;
    }

    protected void onPause() {
        super.onPause();
        // With this false, the next connection tick dismisses any disconnection dialog instead of
        // showing one.
        AppVariable.getInstance().appinforeground = false;
    }

    /**
     * Runs on the main thread, so the adapter can be changed directly. The entry whose name
     * matches event.Name, ignoring case, gets the event's details and progress, and the whole list
     * is then refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SyncingProgressEvent event) {
        try {
            if (this.adapterSyncing != null) {
                int pos = 0;
                Iterator<SyncingDatabse> it = this.adapterSyncing.arrSync.iterator();
                // The loop stops right after next() returns a match, without incrementing, so pos
                // is the matching index. For example, with list [A, B] and name "b", A misses (pos
                // becomes 1) and B matches, leaving pos at 1. With no match, pos equals the list
                // size, get() throws, and the catch logs it.
                while (it.hasNext() && !it.next().name.equalsIgnoreCase(event.Name)) {
                    pos++;
                }
                this.adapterSyncing.arrSync.get(pos).detail = event.details;
                this.adapterSyncing.arrSync.get(pos).Progress = event.Progress;
                this.adapterSyncing.refreshData(this.adapterSyncing.arrSync);
                Log.wtf("download", event.Name + event.Progress);
            }
        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }
    }

    /**
     * Parses the string on the calling thread, then moves to the UI thread. If the download dialog
     * is already showing, only its adapter is refreshed. Otherwise a new dialog is built and
     * shown.
     */
    public void DownloadListDataLoaded(String data) {
            this._myDataModel._DownloadList = ObjectManager.getObjectFromStringTracksInDM(data);
            try {
            runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        if (SyncManager.this.downloadListDialog != null) {
                            if (SyncManager.this.downloadListDialog.isShowing()) {
                                SyncManager.this.adapterTracksInDM.refreshData(SyncManager.this._myDataModel._DownloadList);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
                        e.printStackTrace();
                    }
                    SyncManager.this.downloadListDialog = new Dialog(SyncManager.this);
                    // An empty list still opens the dialog, but with the "No Download Available"
                    // title.
                    if (SyncManager.this._myDataModel._DownloadList.size() == 0) {
                        SyncManager.this.downloadListDialog.setTitle("No Download Available");
                    } else {
                        SyncManager.this.downloadListDialog.setTitle("Download List");
                    }
                    View customview = SyncManager.this.getLayoutInflater().inflate(R.layout.dialog_player, null);
                    ((ListView) customview.findViewById(R.id.custom_list)).setAdapter(SyncManager.this.adapterTracksInDM = new DownloadManagerDownloadListAdapter(SyncManager.this, SyncManager.this._myDataModel._DownloadList,SyncManager.this.downloadListDialog));
                    ((ListView) customview.findViewById(R.id.custom_list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
                        }
                    });
                    SyncManager.this.downloadListDialog.setContentView(customview);
                    // Lists with more than 4 tracks get a height of 90% of the screen. On a
                    // 1920-pixel-tall display that is (int)(1920 × 0.9) = 1728 pixels.
                    if (SyncManager.this._myDataModel._DownloadList.size() > 4) {
                        SyncManager.this.downloadListDialog.getWindow().getAttributes().height = (int) (SyncManager.this.getDeviceMetrics(SyncManager.this).heightPixels * 0.9d);
                    }
                    SyncManager.this.downloadListDialog.setCancelable(true);
                    SyncManager.this.downloadListDialog.setCanceledOnTouchOutside(true);
                    try {
                        if (SyncManager.this != null && !SyncManager.this.isFinishing() && !SyncManager.this.isDestroyed()) {
                            SyncManager.this.downloadListDialog.show();
                        }
                    } catch (Exception e2) {
                        LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e2), AppVariable.getInstance()._context);
                        e2.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
            Log.wtf("Exception in broadcastStartRound", ex.toString());
        }
    }

    /**
     * Fills the metrics from the default display of the given context's window manager. The height
     * is used above to size the download dialog.
     */
    private DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    /**
     * Shows the response text as a toast only for BulkInsertion and IncrementInsertion requests,
     * and only when the text is not empty. Other request types produce no visible result.
     */
    public void success(String response, Enums.RequestType requestType) {
        if (requestType == Enums.RequestType.BulkInsertion) {
            if (!response.equalsIgnoreCase("")) {
                MTHelper.showCustomToast(this, response, isFinishing());
            }
        } else if (requestType == Enums.RequestType.IncrementInsertion && !response.equalsIgnoreCase("")) {
            MTHelper.showCustomToast(this, response, isFinishing());
        }
    }

    public void error(VolleyError error, Enums.RequestType requestType) {
    }

    /**
     * Installs a listener that reapplies the fullscreen flags whenever the
     * SYSTEM_UI_FLAG_FULLSCREEN bit is cleared, for example when the system bars are brought back
     * in.
     */
    public void goFullScreen() {
        final View decorView = getWindow().getDecorView();
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            public void onSystemUiVisibilityChange(int flags) {
                if ((flags & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    try {
                        decorView.setSystemUiVisibility(5894);
                    } catch (Exception ex) {
                        LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                    }
                }
            }
        });
    }

    /**
     * Sends a form-encoded POST with params as the body and caching turned off. The response or
     * error is routed to success or error with the same requestType. The queue is fetched through
     * Dashboard's static context, not this activity.
     */
    public void PostRequest(final String strURL, final Enums.RequestType requestType, final HashMap<String, String> params) {
        try {
            StringRequest request = new StringRequest(Request.Method.POST, strURL, new Response.Listener<String>() {
                public void onResponse(String response) {
                    SyncManager.this.success(response, requestType);
                }
            }, new Response.ErrorListener() {
                public void onErrorResponse(VolleyError error) {
                    SyncManager.this.error(error, requestType);
                }
            }) {
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded";
                }

                protected Map<String, String> getParams() {
                    return params;
                }

                protected Response<String> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            request.setShouldCache(false);
            VolleySingleton.getInstance(Dashboard._mContext).addToRequestQueue(request);
        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
        }
    }

    /**
     * Hands the entry to ClsRequestmanager together with this activity. The matching success
     * request type is IncrementInsertion.
     */
    public void incrementInsert(SyncingDatabse syncingDatabse) {
        ClsRequestmanager.getInstance().incrementSyncingDatabase(this, syncingDatabse);
    }

    /**
     * Same as incrementInsert but for a bulk sync; the matching success request type is
     * BulkInsertion.
     */
    public void BulkInsert(SyncingDatabse syncingDatabse) {
        ClsRequestmanager.getInstance().bulkSyncingDatabase(this, syncingDatabse);
    }

    /**
     * Backing list handed to AdapterSyncing in initializeSyncList. Progress updates then go
     * through the adapter's arrSync, not this field.
     */
    ArrayList<SyncingDatabse> syncingDatabses = new ArrayList<>();
    public ArrayList<String> list = new ArrayList<>();
    private static int positon;
}
