/*
 * Shows backup and restore rows for four resource kinds (Playlist, Advert, QoH, TakeYourPick) and
 * passes each row action to the request manager along with the device serial. While the screen
 * lives, a Runnable that posts itself again on the main-thread Handler reads the shared connection
 * and foreground flags, then shows or hides a blocking disconnection dialog. Progress arrives as
 * BackupProgressEvent messages on EventBus, which update the rows with a matching name. The screen
 * is registered only between onStart and onStop, so events sent while it is stopped are not
 * applied. The back key does nothing, so CloseMe is the way to leave.
 */
package com.veldelor.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;

import com.android.volley.VolleyError;
import com.veldelor.BackupManager.AdapterBackup;
import com.veldelor.BackupManager.BackupModel;
import com.veldelor.BackupManager.BackupProgressEvent;
import com.veldelor.BackupManager.IBackupResource;
import com.veldelor.MTHelper;
import com.veldelor.R;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.ClsRequestmanager;
import com.veldelor.Smartplay.Enums;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BackupManager extends Activity implements IBackupResource, IRequestStringCallback {
    AdapterBackup adapterBackup;
    ArrayList<BackupModel> backupModels = new ArrayList<>();
    /**
     * Holds the disconnection dialog, and the flag keeps it from being built again on every tick
     * while the connection stays down.
     */
    Dialog _myDisconnectionDialog;
    Handler customclientConnect = new Handler();
    boolean isConnectedDialougVisible = false;

    // Checks the server connection every 5 seconds and shows a non-dismissable dialog while it is lost.
    public Runnable clientConnectThread = new Runnable() {
        public void run() {
            try {
                // If the connection is up or the app is in the background, any open dialog is
                // hidden; only a lost connection while the app is in front shows it.
                if (AppVariable.getInstance().clientconnected || !AppVariable.getInstance().appinforeground) {
                    if (!isFinishing() && _myDisconnectionDialog != null) {
                        _myDisconnectionDialog.dismiss();
                        isConnectedDialougVisible = false;
                    }
                } else if (!isConnectedDialougVisible) {
                    _myDisconnectionDialog = MTHelper.createDangerAlertDialog(BackupManager.this, "Connection to the server lost. Please check your WIFI Connectivity.");
                    // Both buttons are hidden and outside taps are ignored, so the dialog goes
                    // away only when a later tick sees the connection back.
                    _myDisconnectionDialog.findViewById(R.id.btn_dialog).setVisibility(View.GONE);
                    _myDisconnectionDialog.findViewById(R.id.btn_dialogcancel).setVisibility(View.GONE);
                    _myDisconnectionDialog.setCanceledOnTouchOutside(false);
                    if (!isFinishing()) {
                        _myDisconnectionDialog.show();
                    }
                    // Set even when the activity is finishing and show was skipped, so no second
                    // dialog is built.
                    isConnectedDialougVisible = true;
                }
                // Posting again is the last step inside the try, so an exception is logged and
                // ends the polling loop.
                customclientConnect.postDelayed(clientConnectThread, 5000);
            } catch (Exception ex) {
                LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_backup_manager);
        AppVariable.getInstance().appinforeground = true;
        AppVariable.getInstance()._context = this;
        // The first check runs after 1 second and later ones every 5 seconds.
        customclientConnect.postDelayed(clientConnectThread, 1000);
        backupModels.add(new BackupModel("Playlist", "", 0, true));
        backupModels.add(new BackupModel("Advert", "", 0, true));
        backupModels.add(new BackupModel("QoH", "", 0, true));
        backupModels.add(new BackupModel("TakeYourPick", "", 0, true));
        // Rows are ordered by BackupModel's own comparator, not by the order they were added.
        Collections.sort(backupModels, new BackupModel());
        adapterBackup = new AdapterBackup(backupModels, this);
        ((ListView) findViewById(R.id.listViewbackup)).setAdapter(adapterBackup);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppVariable.getInstance().appinforeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppVariable.getInstance().appinforeground = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing every pending callback ends the polling loop, so it no longer touches this
        // activity.
        customclientConnect.removeCallbacksAndMessages(null);
    }

    public void CloseMe(View view) {
        customclientConnect.removeCallbacksAndMessages(null);
        finish();
    }

    @Override
    public void onBackPressed() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BackupProgressEvent event) {
        // Each row whose name matches case-insensitively gets the new detail and progress, then
        // the whole list goes back to the adapter.
        for (BackupModel o : adapterBackup.arrSync) {
            if (o.name.equalsIgnoreCase(event.Name)) {
                o.detail = event.details;
                o.Progress = event.Progress;
            }
        }
        adapterBackup.refreshData(adapterBackup.arrSync);
    }

    private String serial() {
        try {
            // Any exception, such as missing system info, gives an empty serial instead of a
            // crash.
            return AppVariable.getInstance()._myCoreSystemInfoData.serialNo;
        } catch (Exception ex) {
            return "";
        }
    }

    @Override
    public void autobackup(BackupModel _item) {
        // A name outside the four known kinds sends 0 as its auto flag.
        int auto = 0;
        if (_item.name.equalsIgnoreCase("Playlist")) {
            auto = AppVariable.getInstance().isPlaylistAuto;
        } else if (_item.name.equalsIgnoreCase("Advert")) {
            auto = AppVariable.getInstance().isAdvertAuto;
        } else if (_item.name.equalsIgnoreCase("QoH")) {
            auto = AppVariable.getInstance().isQueenOfHeartsAuto;
        } else if (_item.name.equalsIgnoreCase("TakeYourPick")) {
            auto = AppVariable.getInstance().isTakeYourPickAuto;
        }
        ClsRequestmanager.getInstance().autobackup(this, String.valueOf(auto), _item.name, serial());
    }

    @Override
    public void backup(BackupModel _item, String _name) {
        ClsRequestmanager.getInstance().backupResource(this, _item, _name, serial());
    }

    @Override
    public void restore(final BackupModel _item, final String _name) {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_with_edittext_restore);
        final EditText edit = dialog.findViewById(R.id.edit_message);
        // The box starts with this device's serial, but restoreResource gets whatever trimmed text
        // is in it, so another serial can be typed.
        edit.setText(serial());
        dialog.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ClsRequestmanager.getInstance().restoreResource(BackupManager.this, _item, _name, edit.getText().toString().trim());
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    @Override
    public void success(String response, Enums.RequestType requestType) {
    }

    @Override
    public void error(VolleyError error, Enums.RequestType requestType) {
    }

    @Override
    public void PostRequest(String url, Enums.RequestType requestType, HashMap<String, String> params) {
    }
}
