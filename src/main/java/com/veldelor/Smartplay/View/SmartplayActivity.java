/*
 * Player screen that mirrors the shared SmartplayCommons.savedState and sends the user's choices
 * to the core. Choices made in popups, on the music style screen or in the playlist list update
 * savedState, redraw through showState and are saved back through ClsRequestmanager. Request
 * replies arrive in success. The IUICallbacks methods wrap their view updates in runOnUiThread, so
 * callers on other threads can use them. The static context and currentContextForTCPMessages point
 * at the live instance, and only that same instance clears them in onDestroy.
 */
package com.veldelor.Smartplay.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldelor.Dashboard;
import com.veldelor.R;
import com.veldelor.Smartplay.Callbacks.IPlaylistCallbacksNew;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.Callbacks.IUICallbacks;
import com.veldelor.Smartplay.ClsRequestmanager;
import com.veldelor.Smartplay.Enums;
import com.veldelor.Smartplay.Model.ClsGenre;
import com.veldelor.Smartplay.Model.ClsPlaylist;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.Smartplay.Model.SmartplayState;
import com.veldelor.Smartplay.ObjectManager;
import com.veldelor.Smartplay.SmartplayCommons;
import com.veldelor.Smartplay.View.Adapters.AdapterPlaylistTypesSpinner;
import com.veldelor.Smartplay.View.Adapters.AdapterPlaylists;
import com.veldelor.Smartplay.View.Adapters.AdapterVideoStyles;
import com.veldelor.Utils.AppVariable;
import com.veldelor.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The SmartPlay player: transport, now playing and progress, playlists, music/video styles, tempo, mix and volume. */
public class SmartplayActivity extends Activity implements IRequestStringCallback, IUICallbacks, IPlaylistCallbacksNew {
    /**
     * Live instance. onDestroy clears it only while it still equals this, so an older instance's
     * teardown leaves a newer one registered.
     */
    public static Context context;

    TextView txtNowPlaying, txtProgressposition, txtProgressRemaining, txtStyleName, txtTempo, txtMixOptions, txtTrackType, txtAvialableTracks, btnVolume;
    SeekBar seekBarTrackProgress;
    View btnplay, btnpause;
    /**
     * Latest playlists received. Each GetPlaylists reply replaces this list rather than changing
     * it in place.
     */
    ArrayList<ClsPlaylist> playlists = new ArrayList<ClsPlaylist>();
    AdapterPlaylists adapterPlaylists;
    AdapterVideoStyles adapterVideoStyles;
    /**
     * The popup currently open, whether video styles, tempo or mix. Each opener replaces the
     * reference, and the selection handlers dismiss whichever popup is current.
     */
    Dialog popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_smartplay);
        context = this;
        SmartplayCommons.currentContextForTCPMessages = this;
        AppVariable.getInstance()._context = this;
        txtNowPlaying = findViewById(R.id.txtNowPlaying);
        txtProgressposition = findViewById(R.id.txtProgressposition);
        txtProgressRemaining = findViewById(R.id.txtProgressRemaining);
        txtStyleName = findViewById(R.id.txtStyleName);
        txtTempo = findViewById(R.id.txtTempo);
        txtMixOptions = findViewById(R.id.txtMixOptions);
        txtTrackType = findViewById(R.id.txtTrackType);
        txtAvialableTracks = findViewById(R.id.txtAvialableTracks);
        btnVolume = findViewById(R.id.btnVolume);
        seekBarTrackProgress = findViewById(R.id.seekBarTrackProgress);
        btnplay = findViewById(R.id.btnplay);
        btnpause = findViewById(R.id.btnpause);

        adapterPlaylists = new AdapterPlaylists(playlists, this);
        ((ListView) findViewById(R.id.listviewPlaylists)).setAdapter(adapterPlaylists);
        Spinner spinnerPlaylistType = findViewById(R.id.spinnerPlaylistType);
        spinnerPlaylistType.setAdapter(new AdapterPlaylistTypesSpinner(this, SmartplayCommons.playlistTypes));
        spinnerPlaylistType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                ClsRequestmanager.getInstance().getPlaylistsData(SmartplayActivity.this, Enums.RequestType.GetPlaylists, String.valueOf(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The cached state is drawn first so the screen fills at once. The core's saved state is
        // then requested, and success redraws with it.
        showState();
        ClsRequestmanager.getInstance().getSavedState(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Passing true here and false in onPause limits the progress requests to the time the
        // screen is visible.
        ClsRequestmanager.getInstance().sendSmartplayProgress(this, Enums.RequestType.SendSmartplayProgress, true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ClsRequestmanager.getInstance().sendSmartplayProgress(this, Enums.RequestType.SendSmartplayProgress, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Same guard as for context: both shared references are cleared together and only by the
        // instance they point to.
        if (context == this) {
            context = null;
            SmartplayCommons.currentContextForTCPMessages = null;
        }
    }

    private void showState() {
        SmartplayState state = SmartplayCommons.savedState;
        // With no track name yet, the now-playing text keeps its layout default.
        if (state.currentlyPlayingTrackName != null) {
            txtNowPlaying.setText(state.currentlyPlayingTrackName + " - " + state.currentlyPlayingArtistName);
        }
        txtTrackType.setText(state.type);
        // Shows downloaded over available, for example "12/40", and leaves the text blank when
        // availableTracks is null.
        txtAvialableTracks.setText(state.availableTracks == null ? "" : state.downloadedTracks + "/" + state.availableTracks);
        txtStyleName.setText(state.musicStyle);
        txtTempo.setText(state.tempo);
        txtMixOptions.setText(state.mixOption);
    }

    /**
     * Formats milliseconds as m:ss. For example, 125000 gives 2:05 (125000 / 60000 = 2, 125 % 60 =
     * 5). Minutes never roll into hours, so 3725000 gives 62:05.
     */
    private static String time(long ms) {
        return String.format("%d:%02d", ms / 60000, ms / 1000 % 60);
    }

    //region player
    public void onPlayClick(View view) {
        // Every transport button tags its request as Play. success has no Play case, so those
        // replies change nothing on this screen.
        ClsRequestmanager.getInstance().play(this, Enums.RequestType.Play);
    }

    public void onPauseClick(View view) {
        ClsRequestmanager.getInstance().pause(this, Enums.RequestType.Play);
    }

    public void onStopClick(View view) {
        ClsRequestmanager.getInstance().stop(this, Enums.RequestType.Play);
    }

    public void onNextClick(View view) {
        ClsRequestmanager.getInstance().playnext(this, Enums.RequestType.Play);
    }

    public void CloseMe(View view) {
        finish();
    }
    //endregion

    //region styles, tempo and mix
    public void onMusicStylesClick(View view) {
        // Request code 1 pairs with the check in onActivityResult.
        startActivityForResult(new Intent(this, SmartplayMusicStyles.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A style is applied from the "musicstyle" extra only when request code and result code
        // are both 1; any other result changes nothing.
        if (requestCode == 1 && resultCode == 1) {
            onMusicStyleSelected((ClsGenre) data.getSerializableExtra("musicstyle"));
        }
    }

    public void onVideoStylesClick(View view) {
        popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.popup_videstyles);
        // Each popup gets a fresh, empty adapter. The GetVideoStyles reply in success fills
        // whichever adapter is current when it arrives.
        adapterVideoStyles = new AdapterVideoStyles(new ArrayList<ClsGenre>(), this);
        ((ListView) popup.findViewById(R.id.listViewVideoStyles)).setAdapter(adapterVideoStyles);
        popup.show();
        ClsRequestmanager.getInstance().getVideoStylesData(this);
    }

    public void onTempoClick(View view) {
        popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.popup_tempo);
        // popupOption wires each row of the layout to its enum value.
        popupOption(R.id.txtAnyBPM, Enums.TrackTempoType.Any);
        popupOption(R.id.txtSlow, Enums.TrackTempoType.Slow);
        popupOption(R.id.txtFast, Enums.TrackTempoType.Fast);
        popup.show();
    }

    public void onMixOptionsClick(View view) {
        popup = new Dialog(this);
        popup.requestWindowFeature(Window.FEATURE_NO_TITLE);
        popup.setContentView(R.layout.popup_mediatype);
        popupOption(R.id.txtJustVideo, Enums.MixOptions.JustVideo);
        popupOption(R.id.txtMainlyVideo, Enums.MixOptions.MainlyVideo);
        popupOption(R.id.txtfiftyfifty, Enums.MixOptions.FiftyFifty);
        popupOption(R.id.txtMainlyMusic, Enums.MixOptions.MainlyMusic);
        popupOption(R.id.txtJustMusic, Enums.MixOptions.JustMusic);
        popup.show();
    }

    /**
     * A single click handler serves both popups. A TrackTempoType option is treated as a tempo and
     * any other option is cast to MixOptions, so only these two enum types may be passed in.
     */
    private void popupOption(int id, final Enum<?> option) {
        popup.findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (option instanceof Enums.TrackTempoType) {
                    onTempoSelected((Enums.TrackTempoType) option);
                } else {
                    onMixOptionsSelected((Enums.MixOptions) option);
                }
            }
        });
    }

    @Override
    public void onMusicStyleSelected(ClsGenre genre) {
        // Choosing a music style also switches the source type to MusicSelection. No popup needs
        // dismissing, since the choice comes back from a separate activity.
        SmartplayCommons.savedState.musicStyle = genre.GenreName;
        SmartplayCommons.savedState.type = "MusicSelection";
        showState();
        ClsRequestmanager.getInstance().saveState(this);
    }

    @Override
    public void onVideoStyleSelected(ClsGenre genre) {
        // showState is not called because the video style is not shown on this screen; it is only
        // saved.
        popup.dismiss();
        SmartplayCommons.savedState.videoStyle = genre.GenreName;
        ClsRequestmanager.getInstance().saveState(this);
    }

    @Override
    public void onTempoSelected(Enums.TrackTempoType tempo) {
        popup.dismiss();
        // Stored as the enum name, for example "Slow", which showState prints unchanged in the
        // tempo label.
        SmartplayCommons.savedState.tempo = tempo.name();
        showState();
        ClsRequestmanager.getInstance().saveState(this);
    }

    @Override
    public void onMixOptionsSelected(Enums.MixOptions mixOption) {
        popup.dismiss();
        SmartplayCommons.savedState.mixOption = mixOption.name();
        showState();
        ClsRequestmanager.getInstance().saveState(this);
    }
    //endregion

    //region playlists
    @Override
    public void onPlaylistSelected(ClsPlaylist playlist) {
        // A row in the list is always a playlist, so isTrack is passed as false.
        onPlaylistSelected(false, playlist.PlaylistName, playlist.PlaylistID);
    }

    @Override
    public void onPlaylistSelected(boolean isTrack, String name, String id) {
        // Stores the id and switches the source type to Playlist, then saves through
        // savePlaylistState rather than saveState.
        SmartplayCommons.savedState.currentPlaylistID = id;
        SmartplayCommons.savedState.type = "Playlist";
        showState();
        ClsRequestmanager.getInstance().savePlaylistState(this);
    }

    @Override
    public void onPlaylistEnable(boolean enable) {
        findViewById(R.id.listviewPlaylists).setEnabled(enable);
    }
    //endregion

    //region core messages (TCP)
    @Override
    public void onTrackLoaded(ClsTrack track) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Refreshes the labels from the shared savedState.
                showState();
            }
        });
    }

    @Override
    public void onTrackProgressChanged(final long position, final long duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Milliseconds are cast to int for the seek bar, which is exact below about 24.8
                // days (Integer.MAX_VALUE ms). For example, position 65000 of 200000 shows 1:05
                // and -2:15.
                seekBarTrackProgress.setMax((int) duration);
                seekBarTrackProgress.setProgress((int) position);
                txtProgressposition.setText(time(position));
                txtProgressRemaining.setText("-" + time(duration - position));
            }
        });
    }

    @Override
    public void onPlayerStateChanged(final Enums.EnumMediaPlayerStates state) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only the Playing state shows the pause button; every other state shows play.
                boolean playing = state == Enums.EnumMediaPlayerStates.Playing;
                btnplay.setVisibility(playing ? View.GONE : View.VISIBLE);
                btnpause.setVisibility(playing ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onPlayerVolumeChanged(final int volume) {
        // Stored app-wide before the UI post, so readers see the new volume even before the label
        // updates.
        AppVariable.getInstance().SmartPlayVolume = volume;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btnVolume.setText(String.valueOf(volume));
            }
        });
    }
    //endregion

    @Override
    public void success(String response, Enums.RequestType requestType) {
        switch (requestType) {
            case GetSavedState:
                SmartplayState state = ObjectManager.getObjectFromStringSavedState(response);
                // A JSON null body parses to null, and the cached state is kept.
                if (state != null) {
                    SmartplayCommons.savedState = state;
                }
                showState();
                adapterPlaylists.refreshData(playlists);
                break;
            case GetPlaylists:
                // The field gets the new list and the adapter is handed the same list. Request
                // types without a case here are ignored.
                playlists = ObjectManager.getObjectFromStringPlaylists(response);
                adapterPlaylists.refreshData(playlists);
                break;
            case GetVideoStyles:
                adapterVideoStyles.refreshData(ObjectManager.getObjectFromStringGenres(response));
                break;
        }
    }

    @Override
    public void error(VolleyError error, Enums.RequestType requestType) {
    }

    /**
     * Sends a form-encoded POST with _params as its body. The reply returns through success or
     * error, tagged with the same request type. The request goes uncached to the queue obtained
     * with Dashboard._mContext, and any exception thrown while building or queueing it is
     * swallowed.
     */
    @Override
    public void PostRequest(String _url, final Enums.RequestType requesttype, final HashMap<String, String> _params) {
        try {
            StringRequest postrequest = new StringRequest(Request.Method.POST, _url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    success(response, requesttype);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    error(error, requesttype);
                }
            }) {
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded";
                }

                @Override
                protected Map<String, String> getParams() {
                    return _params;
                }
            };
            postrequest.setShouldCache(false);
            VolleySingleton.getInstance(Dashboard._mContext).addToRequestQueue(postrequest);
        } catch (Exception ex) {
        }
    }
}
