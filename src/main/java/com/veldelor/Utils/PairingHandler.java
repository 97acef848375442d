/*
 * Shows a blocking "Connecting..." dialog while pairing runs and enforces a 5-second limit on it,
 * keeping the dialog, its timer Handler and a server map in one shared instance. startPairTimeout
 * must come first, since it creates the Handler that stopPairTimeout cancels. If stopPairTimeout
 * does not run within 5000 ms, the timer clears state, drops the TCP connection and restarts the
 * app from SplashScreen.
 */
package com.veldelor.Utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;

import com.veldelor.Activities.SplashScreen;
import com.veldelor.Model.ClsMTCoreServer;

import java.util.HashMap;

import cydafen.SocketMessaging.TCP.SocketClientOnTCP;

public class PairingHandler {
    private static final PairingHandler ourInstance = new PairingHandler();
    public HashMap<String, ClsMTCoreServer> arrMTCoreServers = new HashMap<>();

    public static PairingHandler getInstance() {
        return ourInstance;
    }

    private PairingHandler() {
    }

    ProgressDialog progressDialog;
    Handler handler;

    private void showConnectingProgresssDialog() {
        try {
            // Dismissing any earlier dialog keeps repeated calls from stacking several dialogs on
            // screen.
            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = new ProgressDialog(AppVariable.getInstance()._currentActivityContext);
            progressDialog.setMessage("Connecting...");
            // Not cancelable, so only stopPairTimeout or the timeout path can close it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception ex) {
        }
    }

    public void startPairTimeout() {

        ((Activity) AppVariable.getInstance()._currentActivityContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    showConnectingProgresssDialog();
                    // Created inside the UI-thread Runnable, so the no-argument Handler binds to
                    // the main looper and the delayed task also runs on the UI thread.
                    handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                stopPairTimeout();
                                Intent intent = new Intent(AppVariable.getInstance()._currentActivityContext, SplashScreen.class);
                                // NEW_TASK with CLEAR_TASK wipes the current activity stack so
                                // SplashScreen starts as the only activity.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                SocketClientOnTCP.getInstance().disconnectFromServer();
                                AppVariable.getInstance()._currentActivityContext.startActivity(intent);
                            } catch (Exception ex) {
                            }
                        }
                    }, 5000);
                } catch (Exception ex) {
                }
            }
        });
    }

    public void stopPairTimeout() {
        try {
            // The map is cleared before the Handler is touched, so it is emptied even when the
            // Handler is still null and the next call throws; every exception here is swallowed.
            arrMTCoreServers.clear();
            handler.removeCallbacksAndMessages(null);
            if (progressDialog != null)
                progressDialog.dismiss();
        } catch (Exception ex) {
        }
    }
}
