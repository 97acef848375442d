/*
 * Lets the operator switch a test card on and off on the server. The code sends a POST to the
 * "showTestcardScreen" or "hideTestcardScreen" path on the configured server IP and web server
 * port. The button label is the only record of which state is active: each success callback flips
 * it, and ShowtestCard and CloseMe read it to choose the action. Closing while the card is shown
 * first sends the hide request and finishes only when it succeeds. The same Handler loop as other
 * screens polls the shared connection flags and shows or dismisses a blocking disconnection
 * dialog.
 */
package com.veldelor.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.Button;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldelor.MTHelper;
import com.veldelor.R;
import com.veldelor.Utils.AppVariable;
import com.veldelor.VolleySingleton;

public class TestCard extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_test_card);

        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                WindowInsetsController controller = getWindow().getInsetsController();
                if(controller != null) {
                    controller.hide(WindowInsets.Type.statusBars() | android.view.WindowInsets.Type.navigationBars());
                    controller.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                }
            } else {
                this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        } catch (Exception ignored) {
        }

        // ShowtestCard and CloseMe read this button's label, so it must be found before either can
        // be clicked.
        btnToggleTestCard = findViewById(R.id.btnShowhide);
        // The connection check runs one second after creation and then every five seconds.
        customclientConnect.postDelayed(clientConnectThread, 1000);
    }

    /**
     * Back is ignored, so a shown test card cannot be left without going through CloseMe's hide
     * request.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        customclientConnect.removeCallbacksAndMessages(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied when focus returns, for example after a progress dialog closes, because
            // the bars may have been shown again.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    Button btnToggleTestCard;

    public void ShowtestCard(View v) {
        // The label equals "Show Test Card" when the card is off on this side; any other text is
        // treated as shown, so the hide request is sent.
        if (btnToggleTestCard.getText().equals("Show Test Card")) {
            ShowtestScreen();
        } else {
            HidetestScreen(false);
        }
    }

    private void ShowtestScreen() {
        final ProgressDialog myDialog = new ProgressDialog(this);
        myDialog.setMessage("Loading Data...");
        myDialog.show();

        String url = "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/" + "showTestcardScreen";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (!isFinishing() && myDialog != null) {
                        myDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The label changes only on success, so a failed request leaves the toggle
                    // where it was.
                    btnToggleTestCard.setText("Hide Test Card");
                } catch (Exception ex) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing() && myDialog != null) {
                    myDialog.dismiss();
                }
                // Errors only dismiss the dialog and show the Volley message; the label is
                // unchanged and nothing is retried here.
                MTHelper.showCustomToast(TestCard.this, error.getMessage(), isFinishing());
            }
        }) {
        };
        // Timeout is 5*60*1000 = 300000 ms with one retry. Volley grows the timeout by the current
        // timeout times the multiplier, so the retry waits 600000 ms while the progress dialog
        // stays up.
        strReq.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, 1, 1.0f));
        // Caching is off, so each press reaches the server.
        strReq.setShouldCache(false);
        VolleySingleton.getInstance(this).addToRequestQueue(strReq);
    }

    /**
     * `isclosing` is true only when called from CloseMe; it makes a successful hide also stop
     * polling and finish the activity.
     */
    private void HidetestScreen(final boolean isclosing) {
        final ProgressDialog myDialog = new ProgressDialog(this);
        myDialog.setMessage("Loading Data...");
        myDialog.show();

        String url = "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/" + "hideTestcardScreen";
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    if (!isFinishing() && myDialog != null) {
                        myDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    btnToggleTestCard.setText("Show Test Card");
                    // On failure the error listener runs instead, so the activity stays open with
                    // the card still marked as shown.
                    if (isclosing) {
                        customclientConnect.removeCallbacksAndMessages(null);
                        finish();
                    }

                } catch (Exception ex) {

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isFinishing() && myDialog != null) {
                    myDialog.dismiss();
                }
                MTHelper.showCustomToast(TestCard.this, error.getMessage(), isFinishing());
            }
        }) {
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, 1, 1.0f));
        strReq.setShouldCache(false);
        VolleySingleton.getInstance(this).addToRequestQueue(strReq);
    }

    public void CloseMe(View v) {
        // With the card off, the page closes at once; otherwise closing waits for the hide request
        // to succeed.
        if (btnToggleTestCard.getText().equals("Show Test Card")) {
            customclientConnect.removeCallbacksAndMessages(null);
            this.finish();
        } else {
            HidetestScreen(true);
        }
    }

    Handler customclientConnect = new Handler();
    boolean isConnectedDialougVisible = false;
    Dialog _myDisconnectionDialog;

    /**
     * Same loop as the system info screen. It reads `appinforeground`, which this class never
     * sets. An exception is logged only to logcat and skips the next post, which ends polling.
     */
    public Runnable clientConnectThread = new Runnable() {
        @Override
        public void run() {
            try {
                if (!AppVariable.getInstance().clientconnected && AppVariable.getInstance().appinforeground) {
                    Log.wtf("clientConnectedDialoug_dashboard", "calls");
                    if (!isConnectedDialougVisible) {
                        _myDisconnectionDialog = MTHelper.createDangerAlertDialog(TestCard.this, "Connection to the server lost. Please check your WIFI Connectivity.");
                        Button btn_dialog = _myDisconnectionDialog.findViewById(R.id.btn_dialog);
                        btn_dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (!isFinishing() && _myDisconnectionDialog != null) {
                                    _myDisconnectionDialog.dismiss();
                                }
                                isConnectedDialougVisible = false;
                            }
                        });
                        _myDisconnectionDialog.findViewById(R.id.btn_dialog).setVisibility(View.GONE);
                        _myDisconnectionDialog.findViewById(R.id.btn_dialogcancel).setVisibility(View.GONE);
                        _myDisconnectionDialog.setCanceledOnTouchOutside(false);
                        if (!isFinishing())
                            _myDisconnectionDialog.show();
                        // Set even when show is skipped because the activity is finishing, so no
                        // further dialog is built.
                        isConnectedDialougVisible = true;
                    }
                } else {
                    if (!isFinishing() && _myDisconnectionDialog != null) {
                        _myDisconnectionDialog.dismiss();
                        isConnectedDialougVisible = false;
                    }
                }
                // Scheduled after each run, so polling continues until onDestroy or a close path
                // clears the Handler.
                customclientConnect.postDelayed(clientConnectThread, 5000);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.wtf("customclientConnect_exception", ex.toString());

            }
        }
    };
}
