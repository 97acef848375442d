/*
 * Main menu of the app: a grid of the modules held in AppVariable.mymenus. A tap either opens one
 * of this app's own screens or sends the module over the TCP socket so the core launches another
 * app. The dashboard stores itself in a static field and in AppVariable's context fields. It also
 * starts ConnectionService, whose internet up and down callbacks are turned into commands for
 * FloatingWidgetService. Each resume requests the now-playing data and dismisses any "Opening..."
 * dialog left from a launch.
 */
package com.veldelor;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.veldelor.Activities.BackupManager;
import com.veldelor.Activities.MediaManager;
import com.veldelor.Activities.SyncManager;
import com.veldelor.Activities.SystemInfo;
import com.veldelor.Activities.TestCard;
import com.veldelor.LinkedBingo.PopupManager.FloatingWidgetService;
import com.veldelor.LinkedBingo.PopupManager.PopupModels.MTCommands;
import com.veldelor.ScrollingText2.ScrollingText2;
import com.veldelor.Smartplay.ClsRequestmanager;
import com.veldelor.Smartplay.SmartplayCommons;
import com.veldelor.Smartplay.View.AdvertScheduler;
import com.veldelor.Smartplay.View.Scheduler;
import com.veldelor.Smartplay.View.SmartplayActivity;
import com.veldelor.UserGuideVideo.UserGuideVideoActivity;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.ConnectionService;
import com.veldelor.Utils.SharedPrefencesManager;
import com.veldelor.karaokequeue.view.KaraokeScreen;
import com.veldelor.karaokequeue.view.MusicQueueScreen;

import java.util.HashMap;
import java.util.Map;

import cydafen.SocketMessaging.TCP.SocketClientOnTCP;

public class Dashboard extends Activity implements ConnectionService.ConnectionServiceCallback {
    /**
     * Static reference to the last dashboard created, set in onCreate.
     */
    public static Context _mContext;
    /**
     * Set to true when back closes the app, just before the socket is disconnected.
     */
    public static boolean isClosingApp;
    public Dialog dialogOpeningApp;
    //the app's own screens, by the icon their module names; any other module is an app the core launches
    static final Map<String, Class<?>> screens = new HashMap<>();

    static {
        screens.put("smartplayer", SmartplayActivity.class);
        screens.put("scheduler", Scheduler.class);
        screens.put("advscheduler", AdvertScheduler.class);
        screens.put("karaoke", KaraokeScreen.class);
        screens.put("musicrequest", MusicQueueScreen.class);
        screens.put("mediamanager", MediaManager.class);
        screens.put("syncmanager", SyncManager.class);
        screens.put("backuprestore", BackupManager.class);
        screens.put("systeminfo", SystemInfo.class);
        screens.put("testcard", TestCard.class);
        screens.put("userguide", UserGuideVideoActivity.class);
        screens.put("scrollingtext2", ScrollingText2.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        _mContext = this;
        AppVariable.getInstance()._context = this;
        AppVariable.getInstance()._currentActivityContext = this;
        GridView grid = findViewById(R.id.mygrv);
        grid.setAdapter(new DashboardGridviewAdapter(this, AppVariable.getInstance().mymenus));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped module is stored in AppVariable first because HandleItemClick reads
                // it from there rather than taking a parameter.
                AppVariable.getInstance().SelectedModule = AppVariable.getInstance().mymenus.get(position);
                HandleItemClick();
            }
        });
        //the internet monitor reports to the activity in front (AppVariable._currentActivityContext)
        startService(new Intent(this, ConnectionService.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppVariable.getInstance().appinforeground = true;
        if (dialogOpeningApp != null) {
            // Coming back here after another app was launched clears the progress dialog that
            // HandleItemClick showed.
            dialogOpeningApp.dismiss();
        }
        ClsRequestmanager.getInstance().getNowPlayingData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppVariable.getInstance().appinforeground = false;
    }

    @Override
    public void onBackPressed() {
        isClosingApp = true;
        SocketClientOnTCP.getInstance().disconnectFromServer();
        finish();
    }

    public void updateNowPlaying() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null name or the literal text "null" blanks the label; otherwise it reads "Now
                // playing: track - artist". Running through runOnUiThread lets callers on other
                // threads use this method.
                String name = SmartplayCommons.savedState.currentlyPlayingTrackName;
                ((TextView) findViewById(R.id.txtNowPlaying)).setText(name == null || name.equals("null") ? ""
                        : "Now playing: " + name + " - " + SmartplayCommons.savedState.currentlyPlayingArtistName);
            }
        });
    }

    //opens AppVariable.SelectedModule: a screen of this app, or another app, which the core starts and then names in corelaunched
    public void HandleItemClick() {
        MTModule module = AppVariable.getInstance().SelectedModule;
        // The lookup uses the module's icon, so "karaoke" opens KaraokeScreen; an icon with no
        // entry falls through to the remote launch.
        Class<?> screen = screens.get(module.getIcon());
        if (screen != null) {
            startActivity(new Intent(this, screen));
            return;
        }
        // The module is serialised once, and that same JSON is both saved as the child app
        // instance and sent to the core; the module's name is recorded as the current app.
        String json = new Gson().toJson(module);
        AppVariable.getInstance().currentPlayingApp = module.getName();
        SharedPrefencesManager.getInstance(this).saveChildAppInstance(json);
        dialogOpeningApp = ProgressDialog.show(this, "", "Opening " + module.getName() + "...");
        SocketClientOnTCP.getInstance().sendMessage(json);
    }

    @Override
    public void hasInternetConnection() {
        showFloatingWindow("internetworking", null);
    }

    @Override
    public void hasNoInternetConnection() {
        showFloatingWindow("internetnotworking", null);
    }

    public void showFloatingWindow(String command, MTCommands data) {
        Intent intent = new Intent(this, FloatingWidgetService.class);
        intent.putExtra("command", command);
        // data may be null, as both connection callbacks pass it; the service receives command and
        // commanddata as intent extras.
        intent.putExtra("commanddata", data);
        startService(intent);
    }
}
