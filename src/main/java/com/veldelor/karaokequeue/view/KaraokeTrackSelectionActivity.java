/*
 * Shows the track passed in the "track" intent extra, asks for a singer name, and submits the
 * request through KaraokeClsRequestmanager, acting as its own callback and dialog context. When
 * the SaveTrack reply arrives, it sets AppVariable's refresh flag, opens KaraokeScreen and closes
 * itself, so Back does not return to the form. The window is kept full screen throughout.
 */
package com.veldelor.karaokequeue.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.veldelor.R;
import com.veldelor.Smartplay.Model.ClsTrack;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.karaokequeue.KaraokeEnums;
import com.veldelor.karaokequeue.callbacks.IKaraokeRequestStringCallback;

import java.util.HashMap;

public class KaraokeTrackSelectionActivity extends Activity implements IKaraokeRequestStringCallback {

    /**
     * Read once in onCreate from the serialized "track" extra; onContinueClick later takes the
     * artist, id and name from it.
     */
    ClsTrack selectedTrack;
    EditText edttxtSinger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_karaoke_track_selection);
        try {
            // On API 30 and above the insets controller hides the status and navigation bars,
            // which the user can bring back briefly by swiping; older versions fall back to the
            // fullscreen window flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = getWindow().getInsetsController();

                if (controller != null) {
                    controller.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            } else {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception ex) {
        }
        // Stored as the shared context, which onContinueClick's error handler passes to the
        // logger.
        AppVariable.getInstance()._context = this;

        selectedTrack = (ClsTrack) getIntent().getSerializableExtra("track");

        ((TextView)findViewById(R.id.txtArtistNametxt)).setText(selectedTrack.ArtistName);
        ((TextView)findViewById(R.id.txtSongName)).setText(selectedTrack.TrackName);

        edttxtSinger = findViewById(R.id.edttxtSinger);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Applied again on every focus gain, because a dialog or a swipe can bring the bars back
        // while focus is away.
        if( hasFocus ) {
            // Sticky immersive full-screen: hide status and navigation bars
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }


    /**
     * An empty singer name only shows a toast and sends nothing. Otherwise this activity is passed
     * as both callback and context, which the manager needs as an Activity for its progress
     * dialog.
     */
    public void onContinueClick(View view) {
        try {
            String sname = edttxtSinger.getText().toString();
            if(TextUtils.isEmpty(sname)) {
                Toast.makeText(this, "Please input singer name...", Toast.LENGTH_SHORT).show();
            }else{
                String artistName = selectedTrack.ArtistName;
                String trackID = selectedTrack.TrackID;
                String trackName = selectedTrack.TrackName;
                KaraokeClsRequestmanager.getInstance().saveTracksData(this, artistName, sname, trackID, trackName, this);
            }
        }catch (Exception ex)
        {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            ex.printStackTrace();
        }

    }

    /**
     * Required by the callback interface; the activity does nothing here, since the manager builds
     * the POST itself.
     */
    @Override
    public void PostRequest(String url, KaraokeEnums.RequestType requestType, HashMap<String, String> PostParams) {

    }

    @Override
    public void success(String responseString, KaraokeEnums.RequestType requestType) {

        // Only a SaveTrack reply triggers the move to KaraokeScreen; replies of any other type are
        // ignored.
        if(requestType == KaraokeEnums.RequestType.SaveTrack)
        {
            Intent intent = new Intent(KaraokeTrackSelectionActivity.this, KaraokeScreen.class);
            // The refresh flag is set before KaraokeScreen starts, so it is already in place when
            // that screen reads it.
            AppVariable.getInstance().refresh = 1;
            startActivity(intent);
            finish();
        }
    }

    /**
     * Left empty: the manager has already dismissed the dialog and logged the error, so on failure
     * the form simply stays open.
     */
    @Override
    public void error(VolleyError error, KaraokeEnums.RequestType requestType) {
    }

    /**
     * Closes the form without sending anything.
     */
    public void CloseMe(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
