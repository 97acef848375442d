/*
 * Lets the user pick one advert playlist for a given day and hour and hands it back to the screen
 * that started this one. onCreate reads the day and hour extras, binds an empty list of names and
 * asks the request manager for every advert playlist. success then fills the playlists list and
 * the adapter in the same order, so a tapped row's position indexes the matching playlist.
 * Choosing a playlist returns it with the day and hour as the result and closes the screen.
 */
package com.veldelor.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.veldelor.Model.ClsAdvertPlaylist;
import com.veldelor.R;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.ClsRequestmanager;
import com.veldelor.Smartplay.Enums;
import com.veldelor.Smartplay.ObjectManager;
import com.veldelor.callbacks.IAdvertPlaylistCallbacksNew;

import java.util.ArrayList;
import java.util.HashMap;

/** Picks the advert playlist for the day and hour that AdvertScheduler's grid passed ("Day", "Hour"). */
public class ActivityAdvertPlaylistScheduler extends Activity implements IRequestStringCallback, IAdvertPlaylistCallbacksNew {

    String day, hour;
    /**
     * Kept in the same order as the adapter's names, and replaced whole each time the playlists
     * arrive.
     */
    ArrayList<ClsAdvertPlaylist> playlists = new ArrayList<ClsAdvertPlaylist>();
    ArrayAdapter<String> adapterPlaylists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_advert_playlist_scheduler);
        day = getIntent().getStringExtra("Day");
        hour = getIntent().getStringExtra("Hour");
        adapterPlaylists = new ArrayAdapter<String>(this, R.layout.listitem_advertplaylist, R.id.txtPlaylistName, new ArrayList<String>());
        ListView listAdvertPlaylist = findViewById(R.id.listAdvertPlaylist);
        listAdvertPlaylist.setAdapter(adapterPlaylists);
        listAdvertPlaylist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into playlists because success adds the names in list
                // order; before the data arrives there are no rows to tap.
                onPlaylistSelected(playlists.get(position));
            }
        });
        ClsRequestmanager.getInstance().getAdvertPlaylistsData(this, Enums.RequestType.GetAdvertPlaylists);
    }

    @Override
    public void onPlaylistSelected(ClsAdvertPlaylist selectedPlaylist) {
        Intent data = new Intent();
        // The result carries the playlist plus the same day and hour under the keys "day" and
        // "hour", with result code 1.
        data.putExtra("Playlist", selectedPlaylist);
        data.putExtra("day", day);
        data.putExtra("hour", hour);
        setResult(1, data);
        finish();
    }

    public void CloseMe(View view) {
        finish();
    }

    @Override
    public void success(String response, Enums.RequestType requestType) {
        if (requestType == Enums.RequestType.GetAdvertPlaylists) {
            playlists = ObjectManager.getObjectFromStringAdvertPlaylists(response);
            // Clearing before re-adding keeps the adapter from doubling its rows if a response
            // arrives a second time.
            adapterPlaylists.clear();
            for (ClsAdvertPlaylist playlist : playlists) {
                adapterPlaylists.add(playlist.Name);
            }
        }
    }

    @Override
    public void error(VolleyError error, Enums.RequestType requestType) {
        // On failure the list just stays empty, and nothing is retried.
        Toast.makeText(this, "Could not load the advert playlists", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void PostRequest(String url, Enums.RequestType requestType, HashMap<String, String> params) {
    }
}
