/*
 * Shows a searchable, paged list of karaoke tracks and lets the user pick one. Every load goes
 * through GetKaraokeTracks, which asks KaraokeClsRequestmanager for one page; the reply comes back
 * through success or error on this activity. Submitting a search, moving the letter bar or
 * switching between track and artist mode reloads from page 1, while scrolling to the bottom asks
 * for the next page. The search mode is held in three places that each handler updates together:
 * the tag on songtype_selection, currentSearchType and the shared currentSortby. Tapping a row
 * opens KaraokeTrackSelectionActivity with that track and closes this screen.
 */
package com.veldelor.karaokequeue.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.veldelor.R;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.Smartplay.ObjectManager;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.ChatEditText;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.karaokequeue.KaraokeEnums;
import com.veldelor.karaokequeue.callbacks.IKaraokeRequestStringCallback;
import com.veldelor.karaokequeue.view.adapters.KaraokeTracksAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class KaraokeAddSongSecreen extends Activity implements IKaraokeRequestStringCallback  {

    private static String TAG = "Karaoke";
    KaraokeTracksAdapter adapter;
    ProgressDialog progressBar;
    ListView listTracks;

    SeekBar seekBarAlpha;
    ChatEditText edttxtSearch;
    ImageView songtype_selection;
    /**
     * Page size that the load handlers use to judge whether more pages may exist; it is not sent
     * with the request.
     */
    int PageSize = 100;
    /**
     * One-based page of the current query; reset to 1 on a fresh load, raised by a next-page load
     * and lowered again when that load fails.
     */
    int PageNoSearchTracks = 1;
    /**
     * Holds the most recently parsed page, not a running total of all pages.
     */
    List arrTrackDataAll = new ArrayList<>();
    CountDownTimer waitTimer;
    boolean isNextPageData = false;
    /**
     * Search text last committed from the back key; the TextWatcher compares live input against it
     * to decide whether the user changed anything.
     */
    public String text = "";
    /**
     * True while the edit box holds text that differs from the committed text, so the editor and
     * back-key handlers only reload on a real change.
     */
    public boolean userChange = false;
    public boolean control = false;
    int scrollState = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_karaoke_add_song_secreen);
            try {
                // Android 11 and later hide the system bars through WindowInsetsController; older
                // versions fall back to the full-screen window flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    WindowInsetsController controller = getWindow().getInsetsController();
                    if (controller != null) {
                        controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                        controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    }
                } else {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } catch (Exception exception) {
                //do nothing
            }
            // Stores this activity as the shared context that the error logging calls below read.
            AppVariable.getInstance()._context = this;
            edttxtSearch = findViewById(R.id.edttxtSearch);
            listTracks = findViewById(R.id.listTracks);
            songtype_selection = findViewById(R.id.songtype_selection);

            // Field initializers run before onCreate, so currentSearchType is still Track here
            // even though its declaration appears further down.
            adapter = new KaraokeTracksAdapter(currentSearchType);
            listTracks.setAdapter(adapter);
            listTracks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    onKaraoketrackSelected((ClsTrack) listTracks.getAdapter().getItem(position));

                }
            });
            listTracks.setOnScrollListener(listTracksScrollListener);
            // Each visit starts in track mode; onResume reads this value to pick the toggle icon
            // and tag.
            AppVariable.getInstance().currentSortby = "TrackName";
            // Loads the first page with the empty search box, so the screen opens on the full
            // list.
            GetKaraokeTracks(false, "");

            edttxtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // When actionId is search or done, the || stops evaluation before event is
                    // read; a hardware key press reaches the event check instead.
                    if (userChange && (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE || event.getAction() == event.ACTION_DOWN)) {
                        performSearch();
                        // Clearing isNextPageData and passing false to GetKaraokeTracks restart
                        // paging at page 1 for the new query.
                        isNextPageData = false;
                        GetKaraokeTracks(false, "");
                        userChange = false;
                        return true;
                    } else return false;
                }
            });
            edttxtSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The comparison ignores case, so changing only the case of the committed text
                    // does not count as a user change.
                    if (!text.equalsIgnoreCase(s.toString())){
                        userChange = true;
                    } else{
                        userChange = false;
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            seekBarAlpha = findViewById(R.id.seekBarAlpha);
            seekBar();
            // Closing the keyboard with back also submits the search, but only when the text was
            // changed; it first commits the text as the new baseline.
            edttxtSearch.setKeyImeChangeListener(new ChatEditText.KeyImeChange() {
                @Override
                public void onKeyIme(int keyCode, KeyEvent event) {
                    if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && userChange) {
                        text = edttxtSearch.getText().toString();
                        isNextPageData = false;
                        try{
                            Thread.sleep(100);
                        }catch(Exception ex){
                            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                            ex.printStackTrace();
                        }
                        GetKaraokeTracks(false,"");
                        edttxtSearch.clearFocus();
                        userChange = false;
                    }
                }
            });
            // Sets the baseline to whatever the box holds after setup, so the first real edit
            // counts as a change.
            text = edttxtSearch.getText().toString();
        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Immersive flags are cleared when the system bars are revealed, so they are set again
            // each time the window regains focus.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
    /**
     * Drops focus and hides the soft keyboard; the caller starts the actual load.
     */
    private void performSearch() {
        edttxtSearch.clearFocus();
        InputMethodManager in = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        in.hideSoftInputFromWindow(edttxtSearch.getWindowToken(), 0);
    }
    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Picks the toggle icon and tag from the shared sort field; onTypeClick reads the tag,
            // so the tag exists by the time any click can arrive.
            if(AppVariable.getInstance().currentSortby.equalsIgnoreCase("TrackName")){
                songtype_selection.setImageResource(R.drawable.filtercontrol_song);
                songtype_selection.setTag("track");
            }
            else{
                songtype_selection.setImageResource(R.drawable.filtercontrol_artist);
                songtype_selection.setTag("artist");
            }

        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }

    }

    public void CloseMe(View v) {
        finish();
    }

    /**
     * Passes the chosen track as an intent extra and finishes, so back from the next screen does
     * not return to this list.
     */
    private void onKaraoketrackSelected(ClsTrack track) {
        Intent k = new Intent(this, KaraokeTrackSelectionActivity.class);
        k.putExtra("track", track);
        startActivity(k);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



    /**
     * nextPage true advances the page counter and false resets it to 1; for example, two scrolls
     * to the bottom after a fresh load request page 2 and then page 3.
     */
    public void GetKaraokeTracks(boolean nextPage, String filter) {
        try {
            if (nextPage)
                PageNoSearchTracks++;
            else
                PageNoSearchTracks = 1;
            String filterartistname = "";
            String filtertrackname = "";
            String KeySearchText = edttxtSearch.getText().toString();
            // The two filter strings start as the box text, and only the one matching the current
            // mode is kept; a non-empty filter argument then replaces it.
            filterartistname = KeySearchText;
            filtertrackname = KeySearchText;
            if(currentSearchType == SearchType.Track){
                filterartistname = "";
            }else{
                filtertrackname = "";
            }
            if (!filter.equalsIgnoreCase("")) {
                if(currentSearchType == SearchType.Track){
                    filterartistname = "";
                    filtertrackname = filter;
                }else{
                    filterartistname = filter;
                    filtertrackname = "";
                }
            }
            // The filter strings only reach this log line; the request below sends the raw box
            // text and lets currentSortby select the field.
            Log.wtf("Error", PageSize + String.valueOf(PageNoSearchTracks) + filterartistname + filtertrackname + "Name0");
            KaraokeClsRequestmanager.getInstance().getTracksData(KaraokeAddSongSecreen.this, KeySearchText, "karaoke", AppVariable.getInstance().currentSortby, false, PageNoSearchTracks, this);
        } catch (Exception exception) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(exception), AppVariable.getInstance()._context);
            exception.printStackTrace();
        }
    }

    AbsListView.OnScrollListener listTracksScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Keeps the latest scroll state on the activity; the bottom check in onScroll does not
            // read it.
            KaraokeAddSongSecreen.this.scrollState = scrollState;

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            try {
                view.getLastVisiblePosition();
                // Fires when the last visible row is the last loaded row and the list overflows
                // the screen; for example, 100 rows with 10 visible fires once firstVisibleItem
                // reaches 90, while a list that fits on screen never fires.
                if (totalItemCount > 0 && totalItemCount > visibleItemCount && firstVisibleItem + visibleItemCount >= totalItemCount)
                    listTracksScrolledToBottom();

            } catch (Exception ex) {
                LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
                ex.printStackTrace();
            }
        }
    };
    /**
     * Set when a next-page request starts and cleared by either outcome, so repeated onScroll
     * calls at the bottom send only one request.
     */
    boolean nextPageRequestPending = false;

    public void listTracksScrolledToBottom() {
        try {
            if (!nextPageRequestPending) {
                nextPageRequestPending = true;
                isNextPageData = true;
                GetKaraokeTracks(true,"");
            }
        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }
    }
    
    /**
     * Flips between track and artist mode based on the current tag, clears the search text and
     * reloads page 1 in the new mode.
     */
    public void onTypeClick(View v) {
        edttxtSearch.setText("");
        if (songtype_selection.getTag().toString().equalsIgnoreCase("track")) {
            songtype_selection.setTag("artist");
            songtype_selection.setImageResource(R.drawable.filtercontrol_artist);
            AppVariable.getInstance().currentSortby = "ArtistName";
        } else {
            songtype_selection.setTag("track");
            songtype_selection.setImageResource(R.drawable.filtercontrol_song);
            AppVariable.getInstance().currentSortby = "TrackName";
        }

        isNextPageData = false;
        // Derives the enum from the tag just set, keeping currentSearchType in step with the icon
        // and currentSortby.
        currentSearchType = songtype_selection.getTag().toString().equalsIgnoreCase("artist") ? SearchType.Artist : SearchType.Track;
        GetKaraokeTracks(false, "");

    }

    @Override
    public void success(String jsonResponse, KaraokeEnums.RequestType requestType) {
        try {
            // The request type tells a fresh load from a next-page load, which decides whether the
            // adapter replaces or adds to its rows.
            if(requestType ==  KaraokeEnums.RequestType.GetTracks){
                TracksDataReceived(jsonResponse,false);
            }
            if(requestType == KaraokeEnums.RequestType.GetTracksNextPage){
                TracksDataReceived(jsonResponse,true);
            }
        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }
    }

    @Override
    public void error(VolleyError error, KaraokeEnums.RequestType requestType ) {
        // Other request types are ignored here; only track loads need their paging state rolled
        // back.
        if(requestType  == KaraokeEnums.RequestType.GetTracksNextPage || requestType  == KaraokeEnums.RequestType.GetTracks){
            TracksDataLoadingFailed(requestType == KaraokeEnums.RequestType.GetTracksNextPage);
        }
    }

    /**
     * Clears the pending flag so a later scroll can retry, and steps a failed next page back; a
     * failed page 3 leaves the counter at 2, so the retry asks for 3 again.
     */
    public void TracksDataLoadingFailed(boolean nextpage) {
        nextPageRequestPending = false;
        if (nextpage)
            PageNoSearchTracks--;
    }

    private void TracksDataReceived(String jsonString, boolean nextPage) {
        try {
            // Parsing errors are logged and skipped, leaving the adapter and paging state
            // untouched, though nextPageRequestPending is then not cleared.
            List arrTracks = ObjectManager.getObjectFromStringTracks(jsonString);
            // The same list object is stored here and passed on, so the in-place sort in
            // TracksDataLoaded also reorders arrTrackDataAll.
            arrTrackDataAll = arrTracks;
            TracksDataLoaded((ArrayList<ClsTrack>) arrTracks, nextPage);

        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
        }
    }

    /**
     * A fresh page replaces the list and scrolls back to the top; a next page is sorted by the
     * active field and, if short, ends paging.
     */
    public void TracksDataLoaded(ArrayList<ClsTrack> arrTrackData, boolean nextPage) {


        try {
            nextPageRequestPending = false;

            if (!nextPage) {
                arrTrackDataAll = arrTrackData;
                // A full first page means more pages may follow, so the scroll listener is
                // attached again in case an earlier short page removed it.
                if (arrTrackData.size() >= PageSize)
                    listTracks.setOnScrollListener(listTracksScrollListener);

                // Posted so the jump to row 0 runs after the list has taken in the new data.
                listTracks.post(new Runnable() {
                    @Override
                    public void run() {
                        listTracks.setSelection(0);
                    }
                });
            }else {
                nextPageRequestPending = false;
                if(arrTrackDataAll == null )
                    arrTrackDataAll = new ArrayList<>();
                List arrOneTrackData = arrTrackData;
                // Sorts by track name in track mode and by artist name otherwise; String.compareTo
                // is case-sensitive, so upper-case names sort before lower-case ones.
                Collections.sort(arrOneTrackData, new Comparator<ClsTrack>() {
                    @Override
                    public int compare(ClsTrack track1, ClsTrack track2) {
                        if (currentSearchType == SearchType.Track)
                            return track1.TrackName.compareTo(track2.TrackName);
                        else
                            return track1.ArtistName.compareTo(track2.ArtistName);
                    }
                });

                // A page shorter than PageSize is taken as the last one; for example, 37 rows
                // against 100 removes the scroll listener so no further page is requested.
                if (arrOneTrackData.size() < PageSize) {
                    listTracks.setOnScrollListener(null);
                }

            }

            Log.wtf(TAG, "In onNext()");
            // An empty next page leaves the adapter alone, while an empty fresh load still reaches
            // it so the list can be cleared.
            if (arrTrackDataAll.size() > 0 || !nextPage)
                adapter.setTracks(arrTrackDataAll, currentSearchType, nextPage);

        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }
    }
    public enum SearchType
    {
        Track,
        Artist
    }
    public SearchType currentSearchType = SearchType.Track;

    /**
     * Moving the letter bar back to 0 goes through the seek bar listener, which clears the search
     * text and schedules an unfiltered reload.
     */
    public void hashclick(View view){
        seekBarAlpha.setProgress(0);
    }

    /**
     * Forces track mode regardless of the current tag, unlike onTypeClick which toggles, then
     * reloads page 1 with an empty search.
     */
    public void trackClick(View v) {
        try {
            edttxtSearch.setText("");
            songtype_selection.setTag("track");
            songtype_selection.setImageResource(R.drawable.filtercontrol_song);
            AppVariable.getInstance().currentSortby = "TrackName";

            isNextPageData = false;
            currentSearchType = SearchType.Track;
            GetKaraokeTracks(false, "");

        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }
    }

    /**
     * Forces artist mode and reloads page 1 with an empty search, setting tag, icon, sort field
     * and enum together as the other mode handlers do.
     */
    public void artistClick(View v) {
        try {
            edttxtSearch.setText("");
            songtype_selection.setTag("artist");
            songtype_selection.setImageResource(R.drawable.filtercontrol_artist);
            AppVariable.getInstance().currentSortby = "ArtistName";
            isNextPageData = false;
            currentSearchType = SearchType.Artist;
            GetKaraokeTracks(false, "");

        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }

    }

    //----------------------------------- Set Alphabets by Seekbar Starts -----------------------------------

    String alpha = "";

    /**
     * Maps the letter bar to a one-letter search and debounces it, so only the position where the
     * user stops triggers a load.
     */
    public void seekBar() {
        try {
            seekBarAlpha.setProgress(0);
            seekBarAlpha.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Position 0 means no letter, position 26 is A, and positions 1 to 25 map
                    // through 91 minus progress; for example, 1 gives 90, which is Z, and 25 gives
                    // 66, which is B.
                    if (progress == 26) {
                        alpha = "A";
                    } else if (progress == 0) {
                        alpha = "";
                    } else {
                        alpha = "" + (char) (91 - progress);
                    }
                    if (alpha.equalsIgnoreCase("#"))
                        alpha = "";
                    // Setting the text also runs the TextWatcher, which marks a user change when
                    // the letter differs from the committed text.
                    edttxtSearch.setText(alpha);

                    //new CountDownTimer(1000, 1000) class is working like sleep function
                    if (waitTimer != null)
                        waitTimer.cancel();
                    // Each move cancels the previous countdown and starts a new one-second timer,
                    // so the reload runs once, one second after the last movement.
                    waitTimer = new CountDownTimer(1000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                        }

                        @Override
                        public void onFinish() {

                            isNextPageData = false;
                            GetKaraokeTracks(false, "");
                        }
                    }.start();
                }
                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }
    }

    /**
     * Required by the callback interface; this screen sends no POST requests, so it does nothing.
     */
    @Override
    public void PostRequest(String url, KaraokeEnums.RequestType requestType, HashMap<String, String> params) {

    }

    //----------------------------------- Set Alphabets by Seekbar Ends -----------------------------------
}
