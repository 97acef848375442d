/*
 * Lists the playlists of the type picked in a spinner and returns the tapped one to the caller.
 * Selecting a spinner position requests that type's playlists, sending the position as a string.
 * The reply arrives in success and refills the list adapter. A tap calls onPlaylistSelected, which
 * returns the playlist with the day and hour this screen was opened for, as result code 1, and
 * closes.
 */
package com.veldelor.Smartplay.View;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.volley.VolleyError;
import com.veldelor.R;
import com.veldelor.Smartplay.Callbacks.IPlaylistCallbacksNew;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.ClsRequestmanager;
import com.veldelor.Smartplay.Enums;
import com.veldelor.Smartplay.Model.ClsPlaylist;
import com.veldelor.Smartplay.ObjectManager;
import com.veldelor.Smartplay.SmartplayCommons;
import com.veldelor.Smartplay.View.Adapters.AdapterPlaylistTypesSpinnerScheduler;
import com.veldelor.Smartplay.View.Adapters.AdapterPlaylistsScheduler;

import java.util.ArrayList;
import java.util.HashMap;

/** Picks the playlist for the day and hour that the music scheduler's grid passed ("Day", "Hour"). */
public class ActivityPlaylistsScheduler extends Activity implements IRequestStringCallback, IPlaylistCallbacksNew {

    /**
     * Slot this picker was opened for. It is echoed back in the result under the lowercase keys
     * "day" and "hour".
     */
    String day, hour;
    AdapterPlaylistsScheduler adapterPlaylists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_playlists_scheduler);
        day = getIntent().getStringExtra("Day");
        hour = getIntent().getStringExtra("Hour");
        // Starts empty. A spinner normally reports its initial selection once laid out, so the
        // playlists for position 0 load without a tap.
        adapterPlaylists = new AdapterPlaylistsScheduler(new ArrayList<ClsPlaylist>(), this);
        ((ListView) findViewById(R.id.listviewPlaylists)).setAdapter(adapterPlaylists);
        Spinner spinnerPlaylistType = findViewById(R.id.spinnerPlaylistType);
        spinnerPlaylistType.setAdapter(new AdapterPlaylistTypesSpinnerScheduler(this, SmartplayCommons.playlistTypes));
        spinnerPlaylistType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is sent as the playlist type, so the second entry sends "1". The
                // order of SmartplayCommons.playlistTypes therefore has to match the type numbers
                // the core uses.
                ClsRequestmanager.getInstance().getPlaylistsData(ActivityPlaylistsScheduler.this, Enums.RequestType.GetPlaylists, String.valueOf(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void onPlaylistSelected(ClsPlaylist playlist) {
        Intent data = new Intent();
        data.putExtra("Playlist", playlist);
        data.putExtra("day", day);
        data.putExtra("hour", hour);
        // Result code 1 is the value Scheduler.onActivityResult checks for; the playlist travels
        // as a Serializable extra.
        setResult(1, data);
        finish();
    }

    public void CloseMe(View view) {
        finish();
    }

    @Override
    public void success(String response, Enums.RequestType requestType) {
        // Other request types are ignored. error and PostRequest do nothing here, so a failed load
        // leaves the list as it was.
        if (requestType == Enums.RequestType.GetPlaylists) {
            adapterPlaylists.refreshData(ObjectManager.getObjectFromStringPlaylists(response));
        }
    }

    @Override
    public void error(VolleyError error, Enums.RequestType requestType) {
    }

    @Override
    public void PostRequest(String url, Enums.RequestType requestType, HashMap<String, String> params) {
    }
}
