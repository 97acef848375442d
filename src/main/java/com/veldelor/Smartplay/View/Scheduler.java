/*
 * Music scheduler screen whose data loads as a chain of requests, each started from the previous
 * reply in success. onCreate asks for the scheduler status and the active playlist. The status
 * reply sets the radio buttons and requests the slot definitions, and the slots reply requests the
 * schedules. The schedules reply builds the grid adapter and requests the active playlist name
 * again. A slot is added through ActivityPlaylistsScheduler and onActivityResult, and both adding
 * and clearing re-request the schedules so the grid redraws.
 */
package com.veldelor.Smartplay.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.veldelor.Model.ScheduleData;
import com.veldelor.Model.ScheduleSlots;
import com.veldelor.R;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.Callbacks.ISchedulerCallbacks;
import com.veldelor.Smartplay.ClsRequestmanager;
import com.veldelor.Smartplay.Enums;
import com.veldelor.Smartplay.Model.ClsPlaylist;
import com.veldelor.Smartplay.ObjectManager;
import com.veldelor.Smartplay.View.Adapters.ListScheduleSlotsAdapter;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;

/** The music scheduler: on/off, the active playlist and the 4-slot by 8-day grid (as AdvertScheduler does for adverts). */
public class Scheduler extends Activity implements IRequestStringCallback, ISchedulerCallbacks {

    /**
     * Static reference to this activity, passed to the grid adapter as its context.
     */
    static Context _mcontext;
    RadioButton radiobuttonOff, radiobuttonOn;
    TextView txtCurrentActivePlaylist;
    HListView listViewSlots;
    /**
     * Filled by the GetSchedules and GetScheduleSlots replies. The chain loads the slots before
     * the schedules, so the adapter receives both.
     */
    ArrayList<ScheduleData> ScheduleListData = null;
    ArrayList<ScheduleSlots> _ScheduleSlots = null;
    ListScheduleSlotsAdapter _ListScheduleSlotsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_scheduler);
        _mcontext = this;
        txtCurrentActivePlaylist = findViewById(R.id.currentActivePlaylist);
        radiobuttonOn = findViewById(R.id.radiobuttonOn);
        radiobuttonOff = findViewById(R.id.radiobuttonOff);
        listViewSlots = findViewById(R.id.listViewSlots);
        // Makes this screen the app-wide context, which is also the context handed to LogMaintain
        // when logging.
        AppVariable.getInstance()._context = Scheduler.this;
        ClsRequestmanager.getInstance().getSchedulerStatus(this);
        // The active playlist is requested here and again after every schedules reply.
        ClsRequestmanager.getInstance().getActiveSchedulerPlaylist(this);
    }

    public void onradioButtonOnClicked(View view) {
        radiobuttonOn.setChecked(true);
        radiobuttonOff.setChecked(false);
        // The buttons change locally at once. setSchedulerStatus is given no callback, so a failed
        // request does not revert them.
        ClsRequestmanager.getInstance().setSchedulerStatus("on");
    }

    public void onradioButtonOffClicked(View view) {
        radiobuttonOn.setChecked(false);
        radiobuttonOff.setChecked(true);
        ClsRequestmanager.getInstance().setSchedulerStatus("off");
    }

    public void CloseMe(View view) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1, which ActivityPlaylistsScheduler sets on a pick, adds a schedule.
        // Pressing Back returns RESULT_CANCELED (0), which is ignored, so data is read only when a
        // pick was made.
        if (resultCode == 1) {
            ClsPlaylist _pl = (ClsPlaylist) data.getSerializableExtra("Playlist");
            String day = data.getStringExtra("day");
            String hour = data.getStringExtra("hour");
            ClsRequestmanager.getInstance().addSchedule(this, day, hour, _pl.PlaylistID, _pl.PlaylistName);
        }
    }

    @Override
    public void clearSchedule(String day, String hour) {
        // The grid redraws only after the server replies, through the ClearPlaylist branch of
        // success.
        ClsRequestmanager.getInstance().clearPlaylist(this, day, hour);
    }

    @Override
    public void success(String response, Enums.RequestType requesttype) {
        if (requesttype == Enums.RequestType.GetSchedulerStatus) {
            // Continues the chain: the slots have to arrive before the schedules are requested.
            ClsRequestmanager.getInstance().getScheduleSlots(this);
            // Anything other than "on", ignoring case, shows as off. For example, "ON" checks On
            // and "off" checks Off.
            radiobuttonOn.setChecked(response.equalsIgnoreCase("on"));
            radiobuttonOff.setChecked(!response.equalsIgnoreCase("on"));
        } else if (requesttype == Enums.RequestType.GetScheduleSlots) {
            _ScheduleSlots = ObjectManager.getObjectFromStringScheduleSlots(response);
            ClsRequestmanager.getInstance().getSchedules(this);
        } else if (requesttype == Enums.RequestType.ClearPlaylist || requesttype == Enums.RequestType.AddSchedule) {
            ClsRequestmanager.getInstance().getSchedules(this);
        } else if (requesttype == Enums.RequestType.GetSchedules) {
            ScheduleListData = ObjectManager.getObjectFromStringSchedules(response);
            // Posted to the list view so it runs after the view has been measured; otherwise
            // getMeasuredWidth could pass the adapter 0 rather than the real width.
            listViewSlots.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        _ListScheduleSlotsAdapter = new ListScheduleSlotsAdapter(Scheduler.this, listViewSlots.getMeasuredWidth(), _mcontext, ScheduleListData, _ScheduleSlots);
                        listViewSlots.setAdapter(_ListScheduleSlotsAdapter);
                    } catch (Exception e) {
                        LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
                    }
                }
            });
            // Reloads the active playlist label after every schedules reload, including the ones
            // triggered by an add or a clear.
            ClsRequestmanager.getInstance().getActiveSchedulerPlaylist(this);
        } else if (requesttype == Enums.RequestType.GetActiveSchedulerPlaylist) {
            // Shows the raw reply body after the label, for example "Active Playlist: " followed
            // by the playlist name.
            txtCurrentActivePlaylist.setText("Active Playlist: " + response);
        }
    }

    @Override
    public void error(VolleyError volleyError, Enums.RequestType requestType) {
    }

    @Override
    public void PostRequest(String _url, Enums.RequestType requesttype, HashMap<String, String> _params) {
    }
}
