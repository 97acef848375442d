/*
 * Lets the user pick a music style and hands it back to the calling activity. onCreate goes
 * fullscreen, binds an empty adapter and requests the styles; the GetMusicStyles reply is parsed
 * into ClsGenre objects and pushed into that adapter. onMusicStyleSelected returns the chosen
 * genre under the extra "musicstyle" with result code 1 and closes the screen. A request error
 * also closes it, without a result. PostRequest builds a form-encoded Volley POST whose response
 * and error feed back into success and error.
 */
package com.veldelor.Smartplay.View;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.ListView;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldelor.Dashboard;
import com.veldelor.R;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.Callbacks.IUICallbacks;
import com.veldelor.Smartplay.ClsRequestmanager;
import com.veldelor.Smartplay.Enums;
import com.veldelor.Smartplay.Model.ClsGenre;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.Smartplay.ObjectManager;
import com.veldelor.Smartplay.View.Adapters.AdapterMusicStyles;
import com.veldelor.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SmartplayMusicStyles extends Activity implements IRequestStringCallback, IUICallbacks {

    AdapterMusicStyles adapterMusicStyles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android rejects window features requested after content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_smartplay_music_styles);
        try{
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController windowInsetsController = getWindow().getInsetsController();

                if (windowInsetsController != null) {
                    windowInsetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    windowInsetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE); // Dismiss on swipe

                }
            }
            else {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }}
        catch (Exception e){}
        bindMusicStyles();

    }

    private void bindMusicStyles() {
        ListView l = findViewById(R.id.listViewMusicStyles);
        // Starts with an empty list so the screen shows nothing until refreshData supplies the
        // parsed genres.
        adapterMusicStyles = new AdapterMusicStyles(new ArrayList(), this);
        l.setAdapter(adapterMusicStyles);
        ClsRequestmanager.getInstance().getMusicStylesData(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
    /**
     * Empty override, so the back key does nothing. The screen closes only through onbackclick, a
     * selection or an error.
     */
    @Override
    public void onBackPressed() {
    }
    @Override
    public void success(String response, Enums.RequestType requesttype) {
        switch (requesttype){
            // Other request types are ignored.
            case GetMusicStyles:
                ArrayList<ClsGenre> genres = ObjectManager.getObjectFromStringGenres(response);
                adapterMusicStyles.refreshData(genres);
                break;
        }
    }
    public void onbackclick(View view) {
        finish();
    }

    @Override
    public void error(VolleyError volleyError, Enums.RequestType requestType) {
        // No setResult is made, so the caller receives RESULT_CANCELED with no data.
        finish();
    }

    /**
     * This and the other empty IUICallbacks methods are no-ops; this screen reacts only to
     * onMusicStyleSelected.
     */
    @Override
    public void onTrackLoaded(ClsTrack track) {

    }

    @Override
    public void onTempoSelected(Enums.TrackTempoType tempoType) {

    }

    @Override
    public void onVideoStyleSelected(ClsGenre genre) {

    }

    @Override
    public void onMusicStyleSelected(ClsGenre genre) {
        Intent data = new Intent();
        data.putExtra("musicstyle", genre);
        // Result code 1 signals a selection; the genre travels as the "musicstyle" extra.
        setResult(1, data);
        finish();
    }

    @Override
    public void onTrackProgressChanged(long progress, long total) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void PostRequest(String _url, final Enums.RequestType requesttype, final HashMap<String, String> _params) {
        try {
            // The request type and params are captured as finals so both listeners and getParams
            // can use them. Volley delivers responses on the main thread by default.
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
                // getParams supplies the map that Volley encodes into this form body, such as
                // key=value&key2=value2.
                @Override
                public String getBodyContentType() {
                    return "application/x-www-form-urlencoded";
                }
                @Override
                protected Map<String, String> getParams() {
                    return _params;
                }

                // Defers to the default parsing; it overrides the superclass method even without
                // an annotation.
                protected Response<String> parseNetworkResponse(NetworkResponse response) {

                    return super.parseNetworkResponse(response);
                }
            };
            // Caching is disabled so every POST reaches the server.
            postrequest.setShouldCache(false);
            // The queue is obtained with Dashboard's static context, not this activity. If an
            // exception is thrown while building or queuing, it is swallowed, and neither success
            // nor error is called.
            VolleySingleton.getInstance(Dashboard._mContext).addToRequestQueue(postrequest);
        }
        catch (Exception ex){

        }
    }
    @Override
    public void onPlaylistEnable(boolean hideList) {

    }
    @Override
    public void onPlaylistSelected(boolean isTrack, String playlistName, String playlistID) {

    }
    @Override
    public void onPlayerStateChanged(Enums.EnumMediaPlayerStates states) {

    }

    @Override
    public void onPlayerVolumeChanged(int volume) {

    }
    @Override
    public void onMixOptionsSelected(Enums.MixOptions option) {

    }
}
