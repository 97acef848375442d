/*
 * Shows a grid of user guide videos and plays the chosen one full screen in an ExoPlayer. onCreate
 * builds the list from two fixed entries plus each module flagged as having a guide video, sorts
 * it by title, and passes playVideo to the grid adapter as its click callback. playVideo and
 * stopVideo switch the screen between grid mode and player mode by toggling the same set of views;
 * the back key and the overlay close button both lead back to the grid. A Handler polls shared
 * connection flags every five seconds to show or dismiss a disconnection dialog.
 */
package com.veldelor.UserGuideVideo;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.veldelor.MTHelper;
import com.veldelor.MTModule;
import com.veldelor.R;
import com.veldelor.Utils.AppVariable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class UserGuideVideoActivity extends Activity{

    private FrameLayout rootLayout;
    private StyledPlayerView playerView;
    private ExoPlayer player;
    private ImageButton btnClose;
    private Button btn_Close;
    private TextView tvVideoName;
    private GridView videoGridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide_video);
        makeFullScreen();

        rootLayout = findViewById(R.id.rootLayout);
        videoGridView = findViewById(R.id.mygridview);
        playerView = findViewById(R.id.playerView);
        btnClose = findViewById(R.id.btnClose);
        btn_Close = findViewById(R.id.btn_Close);
        tvVideoName = findViewById(R.id.tvVideoName);

        // Raising the close button and title above the player, and on API 21+ also giving them
        // elevation, keeps them drawn over the video instead of behind it.
        btnClose.bringToFront();
        tvVideoName.bringToFront();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            btnClose.setElevation(20);
            tvVideoName.setElevation(20);
        }

        // Initialize video player
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

        ArrayList<VideoItem> videoItemsList = new ArrayList<>();
        videoItemsList.clear();
        // File names are appended directly to this path, so it must end with a separator for the
        // concatenated strings to form valid paths.
        String usermanualPath = AppVariable.getInstance().usermanualPath;

        videoItemsList.add(new VideoItem("Main Menu", usermanualPath + "MainMenu.png", usermanualPath + "MainMenu.mp4"));
        videoItemsList.add(new VideoItem("Custom Adverts", usermanualPath + "adverts.png", usermanualPath + "Custom Adverts.mp4"));

        ArrayList<MTModule> tilelist = AppVariable.getInstance().mymenus;
        for (MTModule module : tilelist) {
            // Only modules whose flag is exactly the string "1" get a tile; a null flag is skipped
            // too, because the literal is the receiver of equals.
            if (!"1".equals(module.getIsUserGuideVideoAvailable()))
                continue;
            String itemName = module.getName();
            // Two module names are mapped to spaced display titles and other names are shown as
            // stored. The media files are named after the icon, not the name: an icon quiz gives
            // usermanualPath + quiz.mp4 and quiz.png.
            if (module.getName().equalsIgnoreCase("smartplay")){
                itemName = "Smart Play";
            } else if (module.getName().equalsIgnoreCase("takeyourpick")){
                itemName = "Take Your Pick";
            }
            String icon = module.getIcon();
            String videoUrl = usermanualPath + icon + ".mp4";
            String imageUrl = usermanualPath + icon + ".png";
            videoItemsList.add(new VideoItem(itemName, imageUrl, videoUrl));
        }

        // Sorts case-insensitively by title, so the fixed entries are mixed in with module
        // entries, e.g. Custom Adverts, Main Menu, Smart Play.
        Collections.sort(videoItemsList, new Comparator<VideoItem>() {
            @Override
            public int compare(final VideoItem object1, final VideoItem object2){
                return (object1.getTitle().compareToIgnoreCase(object2.getTitle()));
            }
        });

        VideoGridAdapter adapter = new VideoGridAdapter(this, videoItemsList,this::playVideo);
        videoGridView.setAdapter(adapter);

        // btnClose is only visible while a video plays and returns to the grid; btn_Close is
        // visible in grid mode and leaves the activity.
        btnClose.setOnClickListener(v -> {
            stopVideo();
        });

        btn_Close.setOnClickListener(v -> {
            finish();
        });

        // The first connection check runs after one second, and the runnable then reschedules
        // itself.
        customclientConnect.postDelayed(clientConnectThread,1000);
    }

    private void playVideo(VideoItem videoItem) {
        // Spaces are percent-encoded for the URI, so Custom Adverts.mp4 becomes
        // Custom%20Adverts.mp4; other characters are passed through as they are.
        MediaItem mediaItem = MediaItem.fromUri(videoItem.getVideoUrl().replaceAll(" ", "%20"));
        player.setMediaItem(mediaItem);
        player.prepare();
        player.setPlayWhenReady(true);

        // Player mode: stopVideo undoes each of these visibility changes one for one, so a view
        // handled in one method must also be handled in the other.
        playerView.setVisibility(View.VISIBLE);
        videoGridView.setVisibility(View.GONE);
        tvVideoName.setText(videoItem.getTitle());
        tvVideoName.setVisibility(View.VISIBLE);
        btnClose.setVisibility(View.VISIBLE);
        btn_Close.setVisibility(View.GONE);
        rootLayout.setBackgroundColor(Color.BLACK);
        makeFullScreen();
    }

    private void stopVideo() {
        // Has no effect when already in grid mode, so repeated calls from the back key or the
        // close button change nothing.
        if (playerView.getVisibility() == View.VISIBLE) {
            // stop keeps the player so it can be reused for the next video; it is released only in
            // onDestroy.
            player.stop();
            playerView.setVisibility(View.GONE);
            videoGridView.setVisibility(View.VISIBLE);
            tvVideoName.setVisibility(View.GONE);
            btnClose.setVisibility(View.GONE);
            btn_Close.setVisibility(View.VISIBLE);
            rootLayout.setBackgroundResource(R.drawable.background);
        }
    }
    private void makeFullScreen() {
        try {
            // On Android 11+ the status and navigation bars are hidden through the insets
            // controller and reappear briefly on swipe; older versions use the fullscreen window
            // flag. Any exception is ignored, leaving the window as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // Android 11+
                WindowInsetsController insetsController = getWindow().getInsetsController();
                if (insetsController != null) {
                    insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                    insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            } else {
                // Below Android 11
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception ignored) {
        }
    }

    private final Handler customclientConnect = new Handler();
    private final Runnable clientConnectThread = new Runnable() {
        public void run() {
            try {
                // Shows the dialog while the shared state says the client is disconnected and the
                // app is in the foreground, and dismisses it otherwise. The visible flag stops a
                // new dialog from being built on every tick.
                if (AppVariable.getInstance().clientconnected==false && AppVariable.getInstance().appinforeground==true) {
                    if(isConnectedDialogVisible == false){
                        disconnectionDialog = MTHelper.createDangerAlertDialog(UserGuideVideoActivity.this, "Connection to the server lost. Please check your WIFI Connectivity.");
                        Button btn_cancel = disconnectionDialog.findViewById(R.id.btn_dialogcancel);
                        Button btn_ok = disconnectionDialog.findViewById(R.id.btn_dialog);
                        // With both buttons hidden and outside touches ignored, the dialog offers
                        // no close control; this runnable dismisses it once the connection state
                        // changes.
                        btn_ok.setVisibility(View.GONE);
                        btn_cancel.setVisibility(View.GONE);
                        disconnectionDialog.setCanceledOnTouchOutside(false);
                        if(!isFinishing()) disconnectionDialog.show();
                        isConnectedDialogVisible = true;
                    }
                }
                else {
                    if(!isFinishing() && disconnectionDialog!=null) {
                        disconnectionDialog.dismiss();
                        isConnectedDialogVisible = false;
                    }
                }
                // Reposts every five seconds. If anything above throws, the catch logs it and this
                // repost is skipped, so the checks stop.
                customclientConnect.postDelayed(this, 5 * 1000);
            } catch (Exception e) {
                Log.e("clientConnectThread", e.toString());
            }
        }
    };

    private Dialog disconnectionDialog;
    private boolean isConnectedDialogVisible = false;
    private ArrayList<MTModule> myModules = AppVariable.getInstance().mymenus;

    //a guide that was playing when the screen stopped, to play on when it starts again
    private boolean playOnStart = false;

    @Override
    protected void onStart() {
        super.onStart();
        if (player != null && playOnStart)
            player.play();
    }

    @Override
    protected void onStop() {
        super.onStop();
        //the guide video does not play on in the background
        if (player != null) {
            // Records whether playback was wanted, so onStart resumes only a video that was
            // playing and not one the user had paused.
            playOnStart = player.getPlayWhenReady();
            player.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending checks are removed first, so the runnable cannot touch the dialog after the
        // activity is gone.
        customclientConnect.removeCallbacksAndMessages(null);
        if (disconnectionDialog != null)
            disconnectionDialog.dismiss();
        if (player != null) {
            player.release();
            // Nulled after release so the null checks in onStart and onStop skip the released
            // player.
            player = null;
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Back while a video is showing returns to the grid instead of leaving the activity.
        if (playerView.getVisibility() == View.VISIBLE) {
            stopVideo(); // Close video if it is playing
        } else {
            super.onBackPressed(); // Default back action
        }
    }
}
