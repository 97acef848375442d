/*
 * Shows the karaoke request queue in a list and lets the operator select a request, then approve,
 * reject with a reason, delete, stop, pause, or switch the auto-approve and feature settings.
 * Every action goes to the request-manager singleton with this activity as the callback. In
 * success, a GetMusicQueue reply is parsed with Gson and replaces the whole model, clears the
 * selection and resets both toggles. A close reply finishes the screen, and any other reply
 * fetches the queue again. The selected id lives in selectedRequest, which EnableBottombuttons
 * sets and each reload resets to -1.
 */
package com.veldelor.karaokequeue.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.veldelor.R;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.karaokequeue.MusicQueueEnums;
import com.veldelor.karaokequeue.callbacks.IEnablebuttonsCallback;
import com.veldelor.karaokequeue.callbacks.IMusicRequestStringCallback;
import com.veldelor.karaokequeue.model.MusicRequestUI;
import com.veldelor.karaokequeue.view.adapters.CustomMusicQueueAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;

public class MusicQueueScreen extends Activity implements IMusicRequestStringCallback, IEnablebuttonsCallback {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so
     * destroying an older screen leaves a newer screen's reference in place.
     */
    public static Context context;
    CustomMusicQueueAdapter adapter;
    /**
     * Starts as an empty model so the adapter has a list before the first reply arrives. success
     * replaces the whole object, and the new list reaches the adapter through refreshData, not
     * through this first reference.
     */
    MusicRequestUI musicQueue = new MusicRequestUI();
    // the selected request's id
    int selectedRequest = -1;
    /**
     * Kept as a field so the anonymous click listeners can read its EditText and dismiss it. A new
     * dialog replaces it on every reject tap.
     */
    Dialog rejectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only accepts window features before content is added, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_music_queue_screen);
        context = this;
        RecyclerView recyclerView = findViewById(R.id.recyclerview_musicqueue);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CustomMusicQueueAdapter(this, musicQueue.mymusicRequestQueue);
        recyclerView.setAdapter(adapter);
        // Approve and delete stay disabled until a row is selected through EnableBottombuttons.
        EnableButtons(false);
        // Registered only after the adapter exists, because an event can trigger a refresh that
        // ends in adapter.refreshData. onDestroy removes the registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Points the shared AppVariable context at the screen in the foreground. Other code, such
        // as the socket sender's error logging, reads it from there.
        AppVariable.getInstance()._context = this;
        // Runs on every resume, so returning to the screen always reloads the queue.
        MusicQueueClsRequestmanager.getInstance().getMusicQueue(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (context == this) {
            context = null;
        }
    }

    /**
     * Every String posted to the default bus arrives here on the main thread, whatever thread
     * posted it. Only messages with the karaokeplaycompleted prefix do anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        if (message.startsWith("karaokeplaycompleted")) {
            MusicQueueClsRequestmanager.getInstance().refreshList(this, this, String.valueOf(selectedRequest));
        }
    }

    /**
     * Only approve and delete are switched. The other buttons never change state here.
     */
    void EnableButtons(boolean enable) {
        findViewById(R.id.btn_approve).setEnabled(enable);
        findViewById(R.id.btn_delete).setEnabled(enable);
    }

    @Override
    public void EnableBottombuttons(Long requestId) {
        // The Long id is narrowed to int with intValue before it is stored.
        selectedRequest = requestId.intValue();
        EnableButtons(true);
    }

    public void onApproveClick(View v) {
        MusicQueueClsRequestmanager.getInstance().approvetrack(this, selectedRequest, this);
    }

    public void onApproveAllClick(View v) {
        // Sends the AutoAcceptRequest value from the most recently loaded queue, not the toggle's
        // current state.
        MusicQueueClsRequestmanager.getInstance().approveAllTrack(this, musicQueue.AutoAcceptRequest, this);
    }

    public void onAutoApproveClick(View v) {
        // A ToggleButton flips before its click handler runs, so isChecked is already the new
        // state. It is sent as 1 for on and 0 for off.
        MusicQueueClsRequestmanager.getInstance().approvesetting(this, ((ToggleButton) v).isChecked() ? 1 : 0, this);
    }

    public void onFeatureClick(View v) {
        MusicQueueClsRequestmanager.getInstance().featureenablesetting(this, ((ToggleButton) v).isChecked() ? 1 : 0, this);
    }

    public void onRejectClick(View v) {
        rejectDialog = new Dialog(this);
        rejectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        rejectDialog.setContentView(R.layout.karaoke_rejectdialog);
        rejectDialog.findViewById(R.id.btn_okay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Read before dismiss. If nothing was typed, the reason is an empty string.
                String reason = ((EditText) rejectDialog.findViewById(R.id.edt_rejectReason)).getText().toString();
                rejectDialog.dismiss();
                // Uses selectedRequest as it is when OK is pressed, which may differ from its
                // value when the dialog opened.
                MusicQueueClsRequestmanager.getInstance().deleteSelectedTrack(MusicQueueScreen.this, selectedRequest, reason, MusicQueueScreen.this);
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

    public void onStopClick(View v) {
        MusicQueueClsRequestmanager.getInstance().stopPlayback(this, selectedRequest, this);
    }

    public void onPauseClick(View v) {
        MusicQueueClsRequestmanager.getInstance().pausePlayback(this, selectedRequest, this);
    }

    public void onRefreshListClick(View v) {
        MusicQueueClsRequestmanager.getInstance().refreshList(this, this, String.valueOf(selectedRequest));
    }

    public void onRefreshClick(View v) {
        MusicQueueClsRequestmanager.getInstance().RefreshApi(this, this);
    }

    public void onDeleteClick(View v) {
        MusicQueueClsRequestmanager.getInstance().DeleteMusicQueueTrack(this, this, selectedRequest);
    }

    public void onDeleteAllClick(View v) {
        MusicQueueClsRequestmanager.getInstance().DeleteAllMusicQueueTrack(this, this, selectedRequest);
    }

    /**
     * The activity does not finish here. It finishes in success, when the reply's type is close.
     */
    public void CloseMe(View v) {
        MusicQueueClsRequestmanager.getInstance().closeApp(this, this);
    }

    @Override
    public void success(String response, MusicQueueEnums.RequestType requestType) {
        try {
            if (requestType == MusicQueueEnums.RequestType.GetMusicQueue) {
                // A parse failure or missing view lands in the catch below, where it is only
                // logged, and the list keeps its previous contents.
                musicQueue = new Gson().fromJson(response, MusicRequestUI.class);
                // The old selection is cleared because that id may no longer be in the new list.
                selectedRequest = -1;
                EnableButtons(false);
                adapter.refreshData(musicQueue.mymusicRequestQueue, requestType);
                ((ToggleButton) findViewById(R.id.btn_featureenable)).setChecked(musicQueue.FeatureEnabled == 1);
                ((ToggleButton) findViewById(R.id.btn_approvetoggle)).setChecked(musicQueue.AutoAcceptRequest == 1);
            } else if (requestType == MusicQueueEnums.RequestType.close) {
                finish();
            } else {
                // After approve, delete, stop, pause, setting changes or refresh, the queue is
                // fetched again. The list therefore reflects each command's outcome, and that
                // reload also clears the selection.
                MusicQueueClsRequestmanager.getInstance().getMusicQueue(this, this);
            }
        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), this);
        }
    }

    /**
     * A failed request changes nothing: the list and selection stay as they were.
     */
    @Override
    public void error(VolleyError error, MusicQueueEnums.RequestType requestType) {
    }

    @Override
    public void PostRequest(String url, MusicQueueEnums.RequestType requestType, HashMap<String, String> Params) {
    }
}
