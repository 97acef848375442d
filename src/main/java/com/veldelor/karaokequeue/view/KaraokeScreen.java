/*
 * Operator screen for the karaoke request queue: a RecyclerView of requests plus buttons that
 * play, show, hide, pause, stop, reject, delete or clear them through KaraokeClsRequestmanager.
 * Picking a row calls EnableBottombuttons, which stores the request id and status in static fields
 * and enables the play, show and delete buttons. Rejecting a request, a delete reply or
 * completeKaraoke resets the id to -1 and disables those buttons again. Every reply comes back
 * through success: queue replies are parsed into KareokeRequestUI and passed to the adapter,
 * closeApp finishes the screen, and any other reply reloads the list.
 */
package com.veldelor.karaokequeue.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.rennorex.mtlite.Music.MT_Trackss;
import com.veldelor.R;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.karaokequeue.KaraokeEnums;
import com.veldelor.karaokequeue.MusicQueueEnums;
import com.veldelor.karaokequeue.callbacks.IEnablebuttonsCallbackKaraoke;
import com.veldelor.karaokequeue.callbacks.IKaraokeRequestStringCallback;
import com.veldelor.karaokequeue.model.KareokeRequestUI;
import com.veldelor.karaokequeue.view.adapters.CustomKaraokeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

public class KaraokeScreen extends Activity implements IKaraokeRequestStringCallback, IEnablebuttonsCallbackKaraoke {
    /**
     * Static so code outside this activity can reach the live screen; onDestroy clears it only if
     * it still points to this instance, so a newer screen is not wiped.
     */
    public static Context context;
    public static MusicQueueEnums.TrackStatus status;
    // the selected request's id
    public static int selectedRequest = -1;
    CustomKaraokeAdapter adapter;
    KareokeRequestUI karaokeQueue = new KareokeRequestUI();
    Dialog rejectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_karaokescreen);
        context = this;
        // The static state is reset on each creation, so a new screen does not inherit the
        // previous one's selection.
        status = null;
        selectedRequest = -1;
        RecyclerView recyclerView = findViewById(R.id.recyclerview_karaoke);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the empty queue of a fresh KareokeRequestUI; later replies
        // replace karaokeQueue and reach the adapter through refreshData.
        adapter = new CustomKaraokeAdapter(this, karaokeQueue.myRequestQueue);
        recyclerView.setAdapter(adapter);
        // The buttons stay disabled until a row is picked.
        EnableButtons(false);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppVariable.getInstance()._context = this;
        // a request saved by KaraokeTrackSelectionActivity shows with this reload
        AppVariable.getInstance().refresh = 0;
        // The queue is reloaded on every resume, not only when the screen is created.
        KaraokeClsRequestmanager.getInstance().getKaraokeQueue(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (context == this) {
            context = null;
        }
    }

    // TCPClient calls this from the socket thread when the core reports karaokecomplete
    public void completeKaraoke() {
        // Posted to the UI thread because the caller is not on the main thread, and views may only
        // be touched from the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                status = null;
                selectedRequest = -1;
                EnableButtons(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // Only messages that start with "karaokeplaycompleted" are handled; the refresh sends the
        // current selection id, which is -1 when nothing is selected.
        if (message.startsWith("karaokeplaycompleted")) {
            KaraokeClsRequestmanager.getInstance().refreshList(this, this, String.valueOf(selectedRequest));
        }
    }

    void EnableButtons(boolean enable) {
        findViewById(R.id.btn_play).setEnabled(enable);
        findViewById(R.id.btn_show).setEnabled(enable);
        findViewById(R.id.btn_delete).setEnabled(enable);
    }

    @Override
    public void EnableBottombuttons(Long requestId, MusicQueueEnums.TrackStatus trackStatus, MT_Trackss item) {
        // The Long id is narrowed to int, and the track item passed in is not kept.
        selectedRequest = requestId.intValue();
        status = trackStatus;
        EnableButtons(true);
    }

    public void onPlayClick(View v) {
        KaraokeClsRequestmanager.getInstance().playSelectedTrack(this, selectedRequest, this);
    }

    public void onShowClick(View v) {
        KaraokeClsRequestmanager.getInstance().showSelectedTrack(this, selectedRequest, this);
    }

    public void onHideClick(View v) {
        KaraokeClsRequestmanager.getInstance().hideSelectedTrack(this, selectedRequest, this);
    }

    public void onPauseClick(View v) {
        KaraokeClsRequestmanager.getInstance().pausePlayback(this, selectedRequest, this);
    }

    public void onStopClick(View v) {
        KaraokeClsRequestmanager.getInstance().stopPlayback(this, selectedRequest, this);
    }

    public void onRejectClick(View v) {
        rejectDialog = new Dialog(this);
        rejectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rejectDialog.setContentView(R.layout.karaoke_rejectdialog);
        rejectDialog.findViewById(R.id.btn_okay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String reason = ((EditText) rejectDialog.findViewById(R.id.edt_rejectReason)).getText().toString();
                // The reason is read before the dialog is dismissed, and the selection is cleared
                // as soon as the request is sent, without waiting for the reply.
                rejectDialog.dismiss();
                KaraokeClsRequestmanager.getInstance().deleteSelectedTrack(KaraokeScreen.this, selectedRequest, reason, KaraokeScreen.this);
                selectedRequest = -1;
                EnableButtons(false);
            }
        });
        rejectDialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rejectDialog.dismiss();
            }
        });
        rejectDialog.show();
    }

    public void onDeleteClick(View v) {
        KaraokeClsRequestmanager.getInstance().DeleteKaraokeTrack(this, this, selectedRequest, adapter.pos);
    }

    public void onClearListClick(View v) {
        KaraokeClsRequestmanager.getInstance().DeleteAllKaraokeTrack(this, this, selectedRequest);
    }

    public void onFeatureClick(View v) {
        // The toggle's new checked state is sent as 1 or 0.
        KaraokeClsRequestmanager.getInstance().featureenablesetting(this, ((ToggleButton) v).isChecked() ? 1 : 0, this);
    }

    public void onRefreshListClick(View v) {
        KaraokeClsRequestmanager.getInstance().refreshList(this, this, String.valueOf(selectedRequest));
    }

    public void onRefreshClick(View v) {
        KaraokeClsRequestmanager.getInstance().RefreshApi(this, this);
    }

    public void onAddClick(View v) {
        // KaraokeTrackSelectionActivity starts a new queue screen once the request is saved
        startActivity(new Intent(this, KaraokeAddSongSecreen.class));
        // Finishing here removes this screen from the back stack.
        finish();
    }

    public void CloseMe(View v) {
        // The screen closes only once the server answers closeApp, in success.
        KaraokeClsRequestmanager.getInstance().closeApp(this, this);
    }

    @Override
    public void success(String response, KaraokeEnums.RequestType requestType) {
        try {
            if (requestType == KaraokeEnums.RequestType.GetKaraokeQueue || requestType == KaraokeEnums.RequestType.RefreshList
                    || requestType == KaraokeEnums.RequestType.DeleteTrack) {
                // GetKaraokeQueue, RefreshList and DeleteTrack replies all carry the full queue,
                // which is parsed into a new KareokeRequestUI that replaces the old one.
                karaokeQueue = new Gson().fromJson(response, KareokeRequestUI.class);
                if (requestType == KaraokeEnums.RequestType.DeleteTrack) {
                    selectedRequest = -1;
                    EnableButtons(false);
                }
                // The adapter gets the new queue with the current selection and the request type;
                // the feature toggle is then checked only when FeatureEnabled is 1.
                adapter.refreshData(karaokeQueue.myRequestQueue, selectedRequest, requestType);
                ((ToggleButton) findViewById(R.id.btn_featureenable)).setChecked(karaokeQueue.FeatureEnabled == 1);
            } else if (requestType == KaraokeEnums.RequestType.closeApp) {
                finish();
            } else {
                // Any other reply type is not parsed; the list is reloaded instead.
                KaraokeClsRequestmanager.getInstance().refreshList(this, this, String.valueOf(selectedRequest));
            }
        } catch (Exception ex) {
            // Parse or view errors are logged, and the screen keeps showing its last queue.
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), this);
        }
    }

    /**
     * Failed requests change nothing here; the buttons and the list stay as they were.
     */
    @Override
    public void error(VolleyError error, KaraokeEnums.RequestType requestType) {
    }

    @Override
    public void PostRequest(String url, KaraokeEnums.RequestType requestType, HashMap<String, String> Params) {
    }
}
