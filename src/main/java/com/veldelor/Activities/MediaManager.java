/*
 * Shows a searchable, sortable, filterable list of tracks that is fetched from a remote core and
 * then split into pages on the device. Every search, sort or filter control writes into
 * _myDataModel and calls UpdateUI, which redraws the controls and sends a new track request.
 * Replies come back through success or error, and PostRequest sends form POSTs through Volley and
 * routes each reply to one of those two methods by request type. A Handler re-runs
 * clientConnectThread every five seconds to show or hide a disconnection dialog. EventBus
 * download-progress events and the download-list dialog update rows in place.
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldelor.Dashboard;
import com.veldelor.MTHelper;
import com.veldelor.MediaManager.AdapterTracks;
import com.veldelor.MediaManager.DownloadManagerDownloadListAdapter;
import com.veldelor.MediaManager.IAllTracksEventsCallback;
import com.veldelor.MediaManager.MediaManagerModel;
import com.veldelor.Model.DownloadProgressEvent;
import com.veldelor.R;
import com.veldelor.ScrollingText1.MyMainListAdaptor;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.ClsRequestmanager;
import com.veldelor.Smartplay.Enums;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.Smartplay.ObjectManager;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaManager extends Activity implements IAllTracksEventsCallback, IRequestStringCallback {
    /**
     * Holds all list state: search text and field, sort column and direction, filter flags, page
     * counters, the fetched rows and the download list; handlers change it and then call UpdateUI
     * or ShowPage.
     */
    public MediaManagerModel _myDataModel = new MediaManagerModel();

    /**
     * Stays null until DownloadListDataLoaded first builds the download dialog, so onMessageEvent
     * checks it before use.
     */
    DownloadManagerDownloadListAdapter adapterTracksInDM;
    public Button btnArtist, btnTitle;
    public ImageView chkAll, chkBGMEnable, chkBGMDisable, chkDJEnable, chkDJDisable;
    public ImageView achorArtist, achorTitle, achorType;
    public ImageView pgUp, pgDown;
    public TextView txtPageNumber;
    public Dialog downloadListDialog;
    /**
     * Static handle to the live activity; it is set in onCreate and onResume and cleared in
     * onStop.
     */
    public static Context context;
    Dialog _myDisconnectionDialog;
    /**
     * Runs clientConnectThread on the main looper; its pending posts are removed in onDestroy and
     * CloseMe.
     */
    Handler customclientConnect = new Handler();
    /**
     * Keeps clientConnectThread from building a second disconnection dialog while one is already
     * up.
     */
    boolean isConnectedDialougVisible = false;
    /**
     * Row index within the current page's adapter, stored before a delete request so that success
     * can mark that row.
     */
    public static int CurrentSelectedPosition = -1;
    private static int positon;
    private RecyclerView listView;
    private MyMainListAdaptor listAdaptor;
    AdapterTracks adapterTracks;
    ListView listViewTracks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the framework rejects window features requested
        // after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_media_manager);
        try {
            // Android 11 and later hide the bars through the insets controller, and older versions
            // fall back to FLAG_FULLSCREEN; any failure here is ignored and the activity still
            // opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                final WindowInsetsController insetsController = this.getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            } else {
                final Window window = getWindow();
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception ex) {

        }
        // clientConnectThread shows its dialog only while this flag is true, and onPause clears
        // it.
        AppVariable.getInstance().appinforeground = true;
        context = MediaManager.this;
        AppVariable.getInstance()._context = MediaManager.this;
        // The first connection check runs one second after start, and each run then schedules the
        // next one five seconds later.
        customclientConnect.postDelayed(clientConnectThread, 1000);
        // Order matters: UpdateUI uses the views found here. ShowPage, reached from the reply to
        // UpdateUI's request, uses adapterTracks, which only initializeAllTracksList creates.
        InitializeUIHandlers();
        FillData();
        UpdateUI();
        initializeAllTracksList();
        hideColum();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus refuses a second registration of the same subscriber, so the check lets onStart
        // run again after onStop without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this the pending runnable would keep firing and touching dialogs of a destroyed
        // activity.
        customclientConnect.removeCallbacksAndMessages(null);
    }

    /**
     * Shows the explicit column only when the core's version number is above 58. The number is
     * read as the trimmed text after the first "--" in coreVersionNo.
     */
    public void hideColum() {
        try {
            final String myclientVersioString = AppVariable.getInstance()._myCoreSystemInfoData.coreVersionNo;
            // For example, "abc -- 59" gives 59, so the column is shown. A missing "--", a
            // non-numeric part or a null string throws, and the catch hides the column.
            final int versionno = Integer.valueOf(myclientVersioString.split("--")[1].trim());
            if (versionno > 58) {
                findViewById(R.id.columnExplicit).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.columnExplicit).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
            findViewById(R.id.columnExplicit).setVisibility(View.GONE);
        }
    }

    private void initializeAllTracksList() {
        listViewTracks = findViewById(R.id.listViewTracks);
        // Starts empty; ShowPage fills it with one page of the fetched rows.
        adapterTracks = new AdapterTracks(new ArrayList<>(), this);
        listViewTracks.setAdapter(adapterTracks);
    }

    /**
     * Puts two sample rows into the model. BindTrackList later replaces _data entirely with the
     * fetched list, so these rows are never paged.
     */
    private void FillData() {
        //Treates TEmp Data

        ClsTrack o = new ClsTrack();
        o.ArtistName = "Sample1";
        o.TrackName = "Track Sample 1";
        o.MediaType = "Audio 1";
        o.isFileExist = "1";
        ClsTrack o1 = new ClsTrack();
        o1.ArtistName = "Sample2";
        o1.TrackName = "Track Sample 2";
        o1.MediaType = "Audio 2";
        o1.isFileExist = "0";

        _myDataModel._data.add(o);
        _myDataModel._data.add(o1);
    }

    private void InitializeUIHandlers() {
        btnArtist = findViewById(R.id.btnArtist);
        btnTitle = findViewById(R.id.btnTitle);

        chkAll = findViewById(R.id.chkAll);
        chkBGMEnable = findViewById(R.id.chkBGMEnable);
        chkBGMDisable = findViewById(R.id.chkBGMDisable);
        chkDJEnable = findViewById(R.id.chkDJEnable);
        chkDJDisable = findViewById(R.id.chkDJDisable);

        achorArtist = findViewById(R.id.achorArtist);
        achorTitle = findViewById(R.id.achorTitle);
        achorType = findViewById(R.id.achorType);

        pgUp = findViewById(R.id.pgUp);
        pgDown = findViewById(R.id.pgDown);
        txtPageNumber = findViewById(R.id.txtPageNumber);
    }

    /**
     * Syncs every control with _myDataModel and then always calls GetTrackList, so each search,
     * sort or filter click costs one server request.
     */
    public void UpdateUI() {
        // A SearchBy value other than Artist or Title leaves both button backgrounds as they were.
        if (_myDataModel.SearchBy.equalsIgnoreCase("Artist")) {
            btnArtist.setBackgroundResource(R.drawable.bblg);
            btnTitle.setBackgroundResource(R.drawable.bbdg);
        } else if (_myDataModel.SearchBy.equalsIgnoreCase("Title")) {
            btnArtist.setBackgroundResource(R.drawable.bbdg);
            btnTitle.setBackgroundResource(R.drawable.bblg);
        }

        // At most one of the five tick boxes is checked. When ShowAllTracks is false and _BGMORDJ
        // is neither "B" nor "D", all five stay unticked.
        if (_myDataModel.ShowAllTracks) {
            chkAll.setImageResource(R.drawable.tickbox);
            chkBGMEnable.setImageResource(R.drawable.box);
            chkBGMDisable.setImageResource(R.drawable.box);
            chkDJEnable.setImageResource(R.drawable.box);
            chkDJDisable.setImageResource(R.drawable.box);
        } else {
            chkAll.setImageResource(R.drawable.box);
            chkBGMEnable.setImageResource(R.drawable.box);
            chkBGMDisable.setImageResource(R.drawable.box);
            chkDJEnable.setImageResource(R.drawable.box);
            chkDJDisable.setImageResource(R.drawable.box);

            // "B" selects the BGM pair of boxes and "D" selects the DJ pair. The matching
            // Available flag then picks the enable box or the disable box.
            if (_myDataModel._BGMORDJ.equalsIgnoreCase("B")) {
                if (_myDataModel.AvailableInBGM) {
                    chkBGMEnable.setImageResource(R.drawable.tickbox);
                    chkBGMDisable.setImageResource(R.drawable.box);
                    chkDJEnable.setImageResource(R.drawable.box);
                    chkDJDisable.setImageResource(R.drawable.box);
                }
                if (!_myDataModel.AvailableInBGM) {
                    chkBGMEnable.setImageResource(R.drawable.box);
                    chkBGMDisable.setImageResource(R.drawable.tickbox);
                    chkDJEnable.setImageResource(R.drawable.box);
                    chkDJDisable.setImageResource(R.drawable.box);
                }
            } else if (_myDataModel._BGMORDJ.equalsIgnoreCase("D")) {
                if (_myDataModel.AvailableInDJ) {
                    chkBGMEnable.setImageResource(R.drawable.box);
                    chkBGMDisable.setImageResource(R.drawable.box);
                    chkDJEnable.setImageResource(R.drawable.tickbox);
                    chkDJDisable.setImageResource(R.drawable.box);
                }
                if (!_myDataModel.AvailableInDJ) {
                    chkBGMEnable.setImageResource(R.drawable.box);
                    chkBGMDisable.setImageResource(R.drawable.box);
                    chkDJEnable.setImageResource(R.drawable.box);
                    chkDJDisable.setImageResource(R.drawable.tickbox);
                }
            }

        }

        // "ASC" shows the down arrow; "DESC" or any other text shows the up arrow.
        int arrow = R.drawable.arrdown;
        if (_myDataModel.OrderByDirection.equalsIgnoreCase("ASC")) {
            arrow = R.drawable.arrdown;
        } else {
            arrow = R.drawable.arrup;
        }

        // Only the anchor of the sorted column is visible. An unknown OrderBy leaves all three
        // anchors unchanged.
        if (_myDataModel.OrderBy.equalsIgnoreCase("artistname")) {
            achorArtist.setVisibility(View.VISIBLE);
            achorTitle.setVisibility(View.INVISIBLE);
            achorType.setVisibility(View.INVISIBLE);
            achorArtist.setImageResource(arrow);
        } else if (_myDataModel.OrderBy.equalsIgnoreCase("trackname")) {
            achorArtist.setVisibility(View.INVISIBLE);
            achorTitle.setVisibility(View.VISIBLE);
            achorType.setVisibility(View.INVISIBLE);
            achorTitle.setImageResource(arrow);
        } else if (_myDataModel.OrderBy.equalsIgnoreCase("type")) {
            achorArtist.setVisibility(View.INVISIBLE);
            achorTitle.setVisibility(View.INVISIBLE);
            achorType.setVisibility(View.VISIBLE);
            achorType.setImageResource(arrow);
        }

        GetTrackList();
    }

    /**
     * Parses the reply, stores the whole list, recomputes the page count and clamps the current
     * page before drawing it.
     */
    public void BindTrackList(String data) {
        ArrayList<ClsTrack> clsTracks = ObjectManager.getObjectFromStringTracks(data);
        _myDataModel._data = clsTracks;
        // Ceiling division: with a page size of 20, 45 tracks give (45 + 19) / 20 = 3 pages, and 0
        // tracks give 0 pages.
        _myDataModel.TotalPages = (clsTracks.size() + MediaManagerModel.PageSize - 1) / MediaManagerModel.PageSize;
        // Keeps the page in range after a new fetch. Page 5 of 3 becomes 3, and with 0 pages min
        // gives 0 and max lifts it back to 1.
        _myDataModel.CurrentPageNumber = Math.max(1, Math.min(_myDataModel.CurrentPageNumber, _myDataModel.TotalPages));
        ShowPage();
    }

    //shows the current page of the loaded list
    public void ShowPage() {
        // Zero-based start of the page. Page 3 with a size of 20 starts at 40.
        int from = (_myDataModel.CurrentPageNumber - 1) * MediaManagerModel.PageSize;
        // The end is capped at the list size, so the last page can be short. Copying the sublist
        // gives the adapter its own list, but it still holds the same ClsTrack objects as _data.
        adapterTracks.refreshData(new ArrayList<>(_myDataModel._data.subList(from, Math.min(from + MediaManagerModel.PageSize, _myDataModel._data.size()))));
        pgUp.setVisibility(View.VISIBLE);
        pgDown.setVisibility(View.VISIBLE);
        if (_myDataModel.CurrentPageNumber <= 1) {
            pgUp.setVisibility(View.INVISIBLE);
        }
        // Also hides the down arrow when the list is empty: page 1 of 0 is not at or past the last
        // page by the first test.
        if (_myDataModel.CurrentPageNumber >= _myDataModel.TotalPages || _myDataModel.TotalPages == 0) {
            pgDown.setVisibility(View.INVISIBLE);
        }
        // An empty list shows "Page 1 of 0".
        txtPageNumber.setText("Page " + _myDataModel.CurrentPageNumber + " of " + _myDataModel.TotalPages);
    }

    /**
     * The three boolean filters go out as the strings "true" or "false". The reply arrives in
     * success as GetTracks, or in error.
     */
    public void GetTrackList() {
        //Get Data From Remote
        ClsRequestmanager.getInstance().getTracksData(this, _myDataModel.SearchText, _myDataModel.SearchBy, _myDataModel.OrderBy, _myDataModel.OrderByDirection, String.valueOf(_myDataModel.ShowAllTracks), String.valueOf(_myDataModel.AvailableInBGM), String.valueOf(_myDataModel.AvailableInDJ), _myDataModel._BGMORDJ);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public void CloseMe(View view) {
        // Stops the connection polling first so no check runs against a finishing activity.
        this.customclientConnect.removeCallbacksAndMessages(null);
        finish();
    }

    /**
     * Below Method is used for checking the server connection is working or not
     */
    public Runnable clientConnectThread = new Runnable() {
        @Override
        public void run() {
            try {
                // The dialog is shown only when the connection is down and the app is in the
                // foreground. In every other case the else branch dismisses any dialog already
                // shown.
                if (!AppVariable.getInstance().clientconnected && AppVariable.getInstance().appinforeground) {
                    Log.wtf("clientConnectedDialoug_dashboard", "calls");
                    if (!isConnectedDialougVisible) {
                        _myDisconnectionDialog = MTHelper.createDangerAlertDialog(MediaManager.this, "Connection to the server lost. Please check your WIFI Connectivity.");
                        // The click listener is attached, but this same button and the cancel
                        // button are then hidden. Outside touches are also disabled, so the dialog
                        // normally goes away through the else branch once clientconnected turns
                        // true.
                        Button myButton = _myDisconnectionDialog.findViewById(R.id.btn_dialog);
                        myButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isFinishing() && _myDisconnectionDialog != null) {
                                    _myDisconnectionDialog.dismiss();
                                    isConnectedDialougVisible = false;
                                }
                            }
                        });
                        Button myButtonnottovisible = _myDisconnectionDialog.findViewById(R.id.btn_dialog);
                        myButtonnottovisible.setVisibility(View.GONE);
                        myButtonnottovisible = _myDisconnectionDialog.findViewById(R.id.btn_dialogcancel);
                        myButtonnottovisible.setVisibility(View.GONE);
                        _myDisconnectionDialog.setCanceledOnTouchOutside(false);
                        if (!isFinishing()) {
                            _myDisconnectionDialog.show();
                        }
                        // Marked visible even when isFinishing stopped the show call, so no
                        // further dialog is built for this activity.
                        isConnectedDialougVisible = true;
                    }
                } else {
                    if (!isFinishing() && _myDisconnectionDialog != null) {
                        _myDisconnectionDialog.dismiss();
                        isConnectedDialougVisible = false;
                    }
                }
                // Scheduling the next run is inside the try. An exception earlier in this run is
                // logged and no further check is scheduled.
                customclientConnect.postDelayed(clientConnectThread, 5000);
            } catch (Exception ex) {
                LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                ex.printStackTrace();
                Log.wtf("customclientConnect_exception", ex.toString());
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // onStop cleared the static context and onPause cleared the foreground flag, so both are
        // restored here. goFullScreen installs the listener that re-hides the bars.
        context = MediaManager.this;
        goFullScreen();

        AppVariable.getInstance().appinforeground = true;
        if (listAdaptor != null) {
            listAdaptor.notifyDataSetChanged();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so events stop while the activity is not
        // visible.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        context = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppVariable.getInstance().appinforeground = false;
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final DownloadProgressEvent event) {
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (adapterTracksInDM != null) {
                        // Linear search by TrackID, ignoring case. When no row matches, pos ends
                        // equal to the list size and no row is changed.
                        int pos = 0;
                        for (ClsTrack o : adapterTracksInDM.listData) {
                            if (o.TrackID.equalsIgnoreCase(event.MeediaItemID)) {
                                break;
                            }
                            pos++;
                        }
                        if (pos < adapterTracksInDM.listData.size()) {
                            adapterTracksInDM.listData.get(pos).Progress = event.Progress;
                        }

                        // Refreshes even when no row matched, so the dialog simply redraws
                        // unchanged.
                        adapterTracksInDM.notifyDataSetChanged();
                    }

                }
            });
        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }

        try {
            // adapterTracks.arrTracks holds only the current page, so progress for a track on
            // another page updates nothing visible here.
            if (adapterTracks != null) {
                int pos = 0;
                for (ClsTrack o : adapterTracks.arrTracks) {
                    if (o.TrackID.equalsIgnoreCase(event.MeediaItemID)) {
                        break;
                    }
                    pos++;
                }
                if (pos < adapterTracks.arrTracks.size()) {
                    adapterTracks.arrTracks.get(pos).Progress = event.Progress;
                }
                // Passes the adapter its own list back so it redraws with the changed Progress
                // value.
                adapterTracks.refreshData(adapterTracks.arrTracks);
                Log.wtf("download", event.MeediaItemID + event.Progress);
            }
        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }

    }

    /**
     * Searches the full fetched list rather than the page. The page list shares the same ClsTrack
     * objects, so changing a row here also changes the visible row, and notifyDataSetChanged
     * redraws it.
     */
    public void SetItemDownloadComplete(String TrackID, String isFileExist) {
        if (adapterTracks != null) {
            int pos = 0;
            for (ClsTrack o : _myDataModel._data) {
                if (o.TrackID.equalsIgnoreCase(TrackID)) {
                    break;
                }
                pos++;
            }
            // Returns quietly when the track is not in the fetched list.
            if (pos == _myDataModel._data.size()) {
                return;
            }
            // Both branches set Progress to 100 and store the given isFileExist value; "1" is
            // written literally in the first branch.
            if (isFileExist.equalsIgnoreCase("1")) {
                _myDataModel._data.get(pos).Progress = 100;
                _myDataModel._data.get(pos).isFileExist = "1";
            } else {
                _myDataModel._data.get(pos).Progress = 100;
                _myDataModel._data.get(pos).isFileExist = isFileExist;
            }
            // The redraw is posted to the UI thread, since adapters must be notified there.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapterTracks.notifyDataSetChanged();
                }
            });
        }
    }

    public void onArtistClick(View view) {
        _myDataModel.SearchBy = "Artist";
        UpdateUI();
    }

    public void onTitleClick(View view) {
        _myDataModel.SearchBy = "Title";
        UpdateUI();
    }

    /**
     * The tapped label's text picks the column. Tapping the current column flips the direction,
     * and a new column starts at ASC. For example, artist ASC followed by an Artist tap gives
     * DESC, then a Title tap gives trackname ASC.
     */
    public void SortBy(View view) {
        if (((TextView) view).getText().toString().equalsIgnoreCase("artist")) {
            if (_myDataModel.OrderBy.equalsIgnoreCase("artistname")) {
                if (_myDataModel.OrderByDirection.equalsIgnoreCase("DESC")) {
                    _myDataModel.OrderByDirection = "ASC";
                } else {
                    _myDataModel.OrderByDirection = "DESC";
                }
            } else {
                _myDataModel.OrderByDirection = "ASC";
            }
            _myDataModel.OrderBy = "artistname";
        }
        // This test is a separate if, so an "artist" tap also runs through it and the type test,
        // which both fail and change nothing.
        if (((TextView) view).getText().toString().equalsIgnoreCase("title")) {
            if (_myDataModel.OrderBy.equalsIgnoreCase("trackname")) {
                if (_myDataModel.OrderByDirection.equalsIgnoreCase("DESC")) {
                    _myDataModel.OrderByDirection = "ASC";
                } else {
                    _myDataModel.OrderByDirection = "DESC";
                }
            } else {
                _myDataModel.OrderByDirection = "ASC";
            }
            _myDataModel.OrderBy = "trackname";
        } else if (((TextView) view).getText().toString().equalsIgnoreCase("type")) {
            if (_myDataModel.OrderBy.equalsIgnoreCase("type")) {
                if (_myDataModel.OrderByDirection.equalsIgnoreCase("DESC")) {
                    _myDataModel.OrderByDirection = "ASC";
                } else {
                    _myDataModel.OrderByDirection = "DESC";
                }
            } else {
                _myDataModel.OrderByDirection = "ASC";
            }
            _myDataModel.OrderBy = "type";
        }
        UpdateUI();
    }

    public void SearchClick(View view) {
        EditText txt = findViewById(R.id.txtSerachBox);
        // The search runs against the saved text on the next fetch; SearchBy chooses the field to
        // search.
        _myDataModel.SearchText = txt.getText().toString();
        UpdateUI();
    }

    /**
     * Clearing both Available flags and setting "A" makes UpdateUI tick only the all box.
     */
    public void chkAllClick(View view) {
        _myDataModel.ShowAllTracks = true;
        _myDataModel.AvailableInDJ = false;
        _myDataModel.AvailableInBGM = false;
        _myDataModel._BGMORDJ = "A";
        UpdateUI();
    }

    public void chkBGMEnableClick(View view) {
        _myDataModel.ShowAllTracks = false;
        _myDataModel.AvailableInBGM = true;
        _myDataModel.AvailableInDJ = false;
        _myDataModel._BGMORDJ = "B";
        UpdateUI();
    }

    /**
     * "B" with AvailableInBGM false ticks the BGM disable box, which is the not-in-BGM filter.
     */
    public void chkBGMDisableClick(View view) {
        _myDataModel.ShowAllTracks = false;
        _myDataModel.AvailableInBGM = false;
        _myDataModel.AvailableInDJ = false;
        _myDataModel._BGMORDJ = "B";
        UpdateUI();
    }

    public void chkDJEnableClick(View view) {
        _myDataModel.ShowAllTracks = false;
        _myDataModel.AvailableInBGM = false;
        _myDataModel.AvailableInDJ = true;
        _myDataModel._BGMORDJ = "D";
        UpdateUI();
    }

    /**
     * "D" with AvailableInDJ false ticks the DJ disable box.
     */
    public void chkDJDisableClick(View view) {
        _myDataModel.ShowAllTracks = false;
        _myDataModel.AvailableInBGM = false;
        _myDataModel.AvailableInDJ = false;
        _myDataModel._BGMORDJ = "D";
        UpdateUI();
    }

    /**
     * Paging uses the rows already fetched and sends no request. At page 1 the page stays the same
     * and is redrawn.
     */
    public void pgUpClick(View view) {
        if (_myDataModel.CurrentPageNumber > 1)
            _myDataModel.CurrentPageNumber = _myDataModel.CurrentPageNumber - 1;
        ShowPage();
    }

    /**
     * Stops at TotalPages; with 0 pages it stays on page 1.
     */
    public void pgDownClick(View view) {
        if (_myDataModel.CurrentPageNumber < _myDataModel.TotalPages)
            _myDataModel.CurrentPageNumber = _myDataModel.CurrentPageNumber + 1;
        ShowPage();
    }


    public ArrayList<String> list = new ArrayList<String>();

    /**
     * The row's tag holds its index within the current page. Rows whose isFileExist is "0" ignore
     * the tap. Otherwise the flag is flipped locally before the request, and a failed request
     * makes error refetch the list.
     */
    public void ItemBGMClick(View view) {
        LinearLayout parentRow = (LinearLayout) view.getParent();
        int pos = Integer.parseInt(parentRow.getTag().toString());
        ClsTrack o = adapterTracks.arrTracks.get(pos);
        if (o.isFileExist.equalsIgnoreCase("0")) {
            return;
        }
        if (o.AvailableInBGM) {
            o.AvailableInBGM = false;
        } else {
            o.AvailableInBGM = true;
        }
        BGMCheckChange(o);

    }

    /**
     * Same flow as ItemBGMClick, but for the DJ flag.
     */
    public void ItemDJClick(View view) {
        LinearLayout parentRow = (LinearLayout) view.getParent();
        int pos = Integer.parseInt(parentRow.getTag().toString());
        ClsTrack o = adapterTracks.arrTracks.get(pos);
        if (o.isFileExist.equalsIgnoreCase("0")) {
            return;
        }
        if (o.AvailableInDJ) {
            o.AvailableInDJ = false;
        } else {
            o.AvailableInDJ = true;
        }
        DJPlayerCheckChange(o);
    }

    /**
     * Builds the action menu for one row: "1" or "2" in isFileExist offers update media, and any
     * other value offers add to download list. Remove from download list is always hidden, and the
     * delete item keeps the visibility set in the menu resource.
     */
    public void ItemActionClick(View view) {
        LinearLayout parentRow = (LinearLayout) view.getParent();
        int pos = Integer.parseInt(parentRow.getTag().toString());
        ClsTrack _currentItem = adapterTracks.arrTracks.get(pos);

        PopupMenu popupMenu = new PopupMenu(MediaManager.this, view);
        popupMenu.getMenuInflater().inflate(R.menu.mmaction_menu, popupMenu.getMenu());
        MenuItem addtodownloadlist = popupMenu.getMenu().findItem(R.id.addtodownloadlist);
        MenuItem removefromdownloadlist = popupMenu.getMenu().findItem(R.id.removefromdownloadlist);
        MenuItem updatemedia = popupMenu.getMenu().findItem(R.id.updatemedia);

        if (_currentItem.isFileExist.equalsIgnoreCase("1")) {
            //Show Media Button in context Menu
            addtodownloadlist.setVisible(false);
            removefromdownloadlist.setVisible(false);
            updatemedia.setVisible(true);
        } else if (_currentItem.isFileExist.equalsIgnoreCase("2")) {
            //Show Media Button in context Menu
            addtodownloadlist.setVisible(false);
            removefromdownloadlist.setVisible(false);
            updatemedia.setVisible(true);
        } else {
            //Show AddtoDownload Button in context Menu
            addtodownloadlist.setVisible(true);
            removefromdownloadlist.setVisible(false);
            updatemedia.setVisible(false);
        }

        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.addtodownloadlist) {
                    AddtodownloadlistClicked(_currentItem);
                } else if (item.getItemId() == R.id.removefromdownloadlist) {

                } else if (item.getItemId() == R.id.updatemedia) {
                    UpdateMediaClicked(_currentItem);
                } else if (item.getItemId() == R.id.delete) {
                    // Stored before the request so that success can mark this same page row once
                    // the delete succeeds.
                    CurrentSelectedPosition = pos;
                    DeleteTrackClicked(_currentItem);
                }

                return true;
            }
        });
        if (!isFinishing()) {
            popupMenu.show();
        }
    }

    /**
     * The reply arrives in success as GetTracksInDM and ends in DownloadListDataLoaded.
     */
    public void OpenDownloadList(View view) {
        ClsRequestmanager.getInstance().getTracksinDM(this);
    }

    /**
     * Stores the parsed download list. If the dialog is already open it only refreshes the
     * adapter; otherwise it builds and shows a new dialog on the UI thread.
     */
    public void DownloadListDataLoaded(String data) {
        _myDataModel._DownloadList = ObjectManager.getObjectFromStringTracksInDM(data);
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Reusing the open dialog keeps a second one from stacking over it on each
                        // reload.
                        if (downloadListDialog != null && downloadListDialog.isShowing()) {
                            adapterTracksInDM.refreshData(_myDataModel._DownloadList);
                            return;
                        }
                    } catch (Exception ex) {
                        LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                        ex.printStackTrace();
                    }
                    //Callin Pop up Windows
                    downloadListDialog = new Dialog(MediaManager.this);
                    if (_myDataModel._DownloadList.size() == 0) {
                        downloadListDialog.setTitle("No Download Available");
                    } else {
                        downloadListDialog.setTitle("Download List");
                    }


                    LayoutInflater myLayout = getLayoutInflater();
                    View dialog = myLayout.inflate(R.layout.dialog_player, null);
                    ListView listView = dialog.findViewById(R.id.custom_list);
                    // The adapter gets the dialog itself as well as the list.
                    adapterTracksInDM = new DownloadManagerDownloadListAdapter(MediaManager.this, _myDataModel._DownloadList, downloadListDialog);
                    listView.setAdapter(adapterTracksInDM);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        }
                    });

                    downloadListDialog.setContentView(dialog);

                    // Lists with more than 4 items ask for 90% of the screen height. For example,
                    // a 2000-pixel-high screen gives 1800.
                    if (_myDataModel._DownloadList.size() > 4) {
                        WindowManager.LayoutParams lp = downloadListDialog.getWindow().getAttributes();
                        final DisplayMetrics disp = getDeviceMetrics(MediaManager.this);
                        lp.height = (int) (disp.heightPixels * 0.9);
                    }

                    downloadListDialog.setCancelable(true);
                    downloadListDialog.setCanceledOnTouchOutside(true);
                    try {
                        if (!isFinishing()) {
                            downloadListDialog.show();
                        }
                    } catch (Exception ex) {
                        LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                        ex.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
            e.printStackTrace();
            Log.wtf("Exception in broadcastStartRound", e.toString());
        }

    }

    /**
     * Reads the default display's full metrics through the window service, for sizing the download
     * dialog.
     */
    private DisplayMetrics getDeviceMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(metrics);
        return metrics;
    }

    @Override
    public void UpdateMediaClicked(ClsTrack selectedTrack) {
        ClsRequestmanager.getInstance().updateMediaOfTrack(this, selectedTrack);
    }

    @Override
    public void AddtodownloadlistClicked(ClsTrack selectedTrack) {
        ClsRequestmanager.getInstance().addToDM(this, selectedTrack);
    }

    @Override
    public void BGMCheckChange(ClsTrack selectedTrack) {
        // The BGM flag goes to the server as "1" or "0"; the reply arrives as UpdateBGMFlag.
        String AvailableinBGM = (selectedTrack.AvailableInBGM) ? "1" : "0";
        ClsRequestmanager.getInstance().updateBGMFlag(this, selectedTrack.TrackID, AvailableinBGM);
    }

    @Override
    public void DJPlayerCheckChange(ClsTrack selectedTrack) {
        String AvailableinDJ = (selectedTrack.AvailableInDJ) ? "1" : "0";
        ClsRequestmanager.getInstance().updateDJPlayerFlag(this, selectedTrack.TrackID, AvailableinDJ);
    }

    @Override
    public void ExplicitCheckChange(ClsTrack selectedTrack) {
        // The explicit flag is read from the Exclusive field and sent as "TRUE" or "FALSE".
        String isExclusive = (selectedTrack.Exclusive) ? "TRUE" : "FALSE";
        ClsRequestmanager.getInstance().updateExplicitFlag(this, selectedTrack.TrackID, isExclusive);
    }

    @Override
    public void DeleteTrackClicked(ClsTrack selectedTrack) {
        // Sends the track's ID and media type with a fixed "0"; the reply arrives as DeleteTrack.
        ClsRequestmanager.getInstance().DeleteTrack(this, selectedTrack.TrackID, selectedTrack.MediaType, "0");
    }

    @Override
    public void success(String data, Enums.RequestType requestType) {
        if (requestType == Enums.RequestType.GetTracks) {
            BindTrackList(data);
        } else if (requestType == Enums.RequestType.GetTracksInDM) {
            DownloadListDataLoaded(data);
        } else if (requestType == Enums.RequestType.UpdateBGMFlag) {
            adapterTracks.notifyDataSetChanged();
        } else if (requestType == Enums.RequestType.UpdateDJPlayerFlag) {
            adapterTracks.notifyDataSetChanged();
        } else if (requestType == Enums.RequestType.DeleteTrack) {
            // Marks the deleted row as having no file, using the page index stored by
            // ItemActionClick.
            adapterTracks.arrTracks.get(CurrentSelectedPosition).isFileExist = "0";
            adapterTracks.notifyDataSetChanged();
        }
    }

    @Override
    public void error(VolleyError volleyError, Enums.RequestType requestType) {
        // Every failure is shown as a toast.
        MTHelper.showCustomToast(this, "Request failed: " + volleyError, isFinishing());
        // A failed track fetch is not retried here, since retrying from its own failure would
        // repeat for as long as the core is unreachable.
        if (requestType != Enums.RequestType.GetTracks) {
            //the list shows again what the core holds, not the change it did not take
            GetTrackList();
        }
    }

    @Override
    public void onBackPressed() {
        //This method is overridden to disable back button
    }

    /**
     * Sets a listener that puts immersive mode back whenever the system reports the fullscreen
     * flag cleared; the flags are the same as in onWindowFocusChanged.
     */
    public void goFullScreen() {

        final View decorView = getWindow().getDecorView();

        // Restore immersive mode whenever the status bar reappears
        decorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(final int visibility) {
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    try {
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                    } catch (final Exception e) {
                        LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),AppVariable.getInstance()._context);
                    }
                }
            }
        });
    }

    @Override
    public void PostRequest(String url, final Enums.RequestType requestType, final HashMap<String, String> _params) {
        try {
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            success(response, requestType);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            error(error, requestType);
                        }
                    }
            ) {
                @Override
                public String getBodyContentType() {
                    // Volley builds the body from getParams, encoding the map as key=value pairs
                    // joined by "&".
                    return "application/x-www-form-urlencoded";
                }

                @Override
                protected Map<String, String> getParams() {
                    return _params;
                }

                @Override
                protected com.android.volley.Response<String> parseNetworkResponse(NetworkResponse response) {
                    return super.parseNetworkResponse(response);
                }
            };
            // Caching is off, so each fetch reads the core's current state instead of a stored
            // reply.
            stringRequest.setShouldCache(false);
            // The request joins the shared queue through the singleton built on Dashboard's
            // context, not on this activity's.
            VolleySingleton.getInstance(Dashboard._mContext).addToRequestQueue(stringRequest);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),AppVariable.getInstance()._context);
        }
    }
}
