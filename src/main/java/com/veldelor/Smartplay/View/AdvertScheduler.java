/*
 * Shows and edits an advert schedule: an on/off switch for the scheduler, a horizontal list of
 * day/hour slots, and the name of the active advert playlist. Requests go out through
 * ClsRequestmanager with this activity as callback, and success chains them by request type. A
 * status reply fetches the slots, the slots reply fetches the schedules, and the schedules reply
 * builds the list adapter and re-reads the active playlist. Adding a slot (onActivityResult) and
 * clearing one (clearSchedule) both end in a fresh schedule fetch, so the list is rebuilt from the
 * server each time.
 */
package com.veldelor.Smartplay.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.veldelor.Model.ClsAdvertPlaylist;
import com.veldelor.Model.ScheduleData;
import com.veldelor.Model.ScheduleSlots;
import com.veldelor.R;
import com.veldelor.Smartplay.Callbacks.IAdvertSchedulerCallbacks;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.ClsRequestmanager;
import com.veldelor.Smartplay.Enums;
import com.veldelor.Smartplay.ObjectManager;
import com.veldelor.Smartplay.View.Adapters.ListAdvertScheduleSlotsAdapter;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;

import it.sephiroth.android.library.widget.HListView;

import java.util.ArrayList;
import java.util.HashMap;

public class AdvertScheduler extends Activity implements IRequestStringCallback, IAdvertSchedulerCallbacks {

    /**
     * Static field holding the latest instance; assigned twice in onCreate and passed to the slots
     * adapter as its context.
     */
    static Context _mcontext;
    RadioButton radiobuttonOff, radiobuttonOn;
    TextView txtCurrentActiveAdvertPlaylist;
    LinearLayout listSpinners;
    HListView listViewAdvertSlots;
    /**
     * Stays 0 until the posted runnable in success reads the list's measured width.
     */
    int listViewSlotsWidth=0;
    /**
     * Both lists start null and are filled by the GetAdvertSchedules and GetAdvertScheduleSlots
     * replies; the adapter is built from both together.
     */
    ArrayList<ScheduleData>ScheduleListData=null;
    ArrayList<ScheduleSlots>_ScheduleSlots=null;
    ListAdvertScheduleSlotsAdapter _ListScheduleSlotsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advert_scheduler);
        try{
            // API 30+ hides the status and navigation bars through WindowInsetsController; older
            // versions use FLAG_FULLSCREEN. Any exception is swallowed, leaving the normal window.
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

        _mcontext=this;
        txtCurrentActiveAdvertPlaylist=findViewById(R.id.currentActiveAdvertPlaylist);
        radiobuttonOn = findViewById(R.id.radiobuttonOn);
        radiobuttonOff = findViewById(R.id.radiobuttonOff);

        // The log calls below and in success read this shared context.
        AppVariable.getInstance()._context = AdvertScheduler.this;
        try {
            listViewAdvertSlots= findViewById(R.id.listViewAdvertSlots);
        } catch (Exception e) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }

        _mcontext=this;
        // The status reply starts the slots → schedules → adapter chain; the active-playlist reply
        // only sets the label.
        ClsRequestmanager.getInstance().getAdvertSchedulerStatus(this);
        ClsRequestmanager.getInstance().getActiveAdvertSchedulerPlaylist(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reapplied on every focus gain so the screen returns to sticky immersive mode whenever
        // the window regains focus.
        if (hasFocus)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | // hide nav bar
                    View.SYSTEM_UI_FLAG_FULLSCREEN | // hide status bar
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
    /**
     * Fire-and-forget: no callback is passed, so no reply reaches success for this request.
     */
    private void setAdvertSchedulerstatus(String status)
    {
        ClsRequestmanager.getInstance().setAdvertSchedulerStatus(status);
    }
    /**
     * Radio buttons are switched locally before the request is sent, so the UI does not wait for
     * the server.
     */
    public void onradioButtonOnClicked(View view)
    {
        radiobuttonOn.setChecked(true);
        radiobuttonOff.setChecked(false);
        setAdvertSchedulerstatus("on");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.wtf("onresume", "calls");
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 carries a selection, read from the extras "Playlist", "day" and
        // "hour". The playlist ID is sent as a string, and the AddAdvertSchedule reply triggers a
        // schedule reload.
        if (resultCode == 1) {
            ClsAdvertPlaylist _pl = (ClsAdvertPlaylist) data.getSerializableExtra("Playlist");
            String day = (String) data.getSerializableExtra("day");
            String hour = (String) data.getSerializableExtra("hour");
            ClsRequestmanager.getInstance().addAdvertSchedule(this,day,hour,String.valueOf(_pl.AdvertPlaylistID),_pl.Name);
        }
    }

    /**
     * Parsing is delegated entirely to ObjectManager.
     */
    public ArrayList<ScheduleData> GetAdvertSchedulesFromString(String results) {
        return ObjectManager.getObjectFromStringSchedules(results);
    }
    public ArrayList<ScheduleSlots> GetAdvertSchedulesSlotsFromString(String results) {
        return ObjectManager.getObjectFromStringScheduleSlots(results);
    }
    public void onradioButtonOffClicked(View view)
    {
        radiobuttonOn.setChecked(false);
        radiobuttonOff.setChecked(true);
        setAdvertSchedulerstatus("off");
    }


    public void CloseMe(View view) {
        finish();
    }

    @Override
    public void success(String response, Enums.RequestType requesttype) {
        // Slots are requested before the buttons are set. Any reply other than "on"
        // (case-insensitive) selects Off; for example, "ON" gives On, but "" or "off" gives Off.
        if ((requesttype== Enums.RequestType.GetAdvertSchedulerStatus)) {
            ClsRequestmanager.getInstance().getAdvertScheduleSlots(this);
            if(response.equalsIgnoreCase("on"))
            {
                radiobuttonOn.setChecked(true);
                radiobuttonOff.setChecked(false);
            }
            else
            {
                radiobuttonOn.setChecked(false);
                radiobuttonOff.setChecked(true);
            }
        }
        // A separate if rather than an else-if of the status branch; the request types are
        // distinct, so at most one branch runs.
        if ((requesttype== Enums.RequestType.GetAdvertScheduleSlots)) {
            _ScheduleSlots=GetAdvertSchedulesSlotsFromString(response);
            ClsRequestmanager.getInstance().getAdvertSchedules(this);
        }
        else if ((requesttype== Enums.RequestType.ClearAdvertPlaylist)) {
            ClsRequestmanager.getInstance().getAdvertSchedules(this);
        }
        else if ((requesttype== Enums.RequestType.GetAdvertSchedules)) {
            ScheduleListData = GetAdvertSchedulesFromString(response);
            // Posted so it runs after layout; reading getMeasuredWidth earlier could return 0. A
            // new adapter replaces the old one on every schedule reply.
            listViewAdvertSlots.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        listViewSlotsWidth = listViewAdvertSlots.getMeasuredWidth();
                            _ListScheduleSlotsAdapter = new ListAdvertScheduleSlotsAdapter(AdvertScheduler.this, listViewSlotsWidth, _mcontext, ScheduleListData, _ScheduleSlots);
                            listViewAdvertSlots.setAdapter(_ListScheduleSlotsAdapter);
                    }
                    catch( Exception e){
                        LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
                    }
                }
            });

            // Refreshes the active-playlist label after every schedule reload.
            ClsRequestmanager.getInstance().getActiveAdvertSchedulerPlaylist(this);
        }
        else if ((requesttype== Enums.RequestType.AddAdvertSchedule)) {
            ClsRequestmanager.getInstance().getAdvertSchedules(this);
        }
        else if ((requesttype== Enums.RequestType.GetActiveAdvertSchedulerPlaylist)) {
            // The raw response text is shown after the fixed prefix.
            txtCurrentActiveAdvertPlaylist.setText("Active Playist: "+response);
        }
    }


    @Override
    public void error(VolleyError volleyError, Enums.RequestType requestType) {

    }

    @Override
    public void PostRequest(String _url, Enums.RequestType requesttype, HashMap<String, String> _params) {

    }

    /**
     * Called through IAdvertSchedulerCallbacks, since the adapter receives this activity. The
     * ClearAdvertPlaylist reply then reloads the schedules.
     */
    @Override
    public void clearSchedule(String day, String hour) {
        ClsRequestmanager.getInstance().clearAdvertPlaylist(this,day,hour);
    }

}
