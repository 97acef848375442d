/*
 * Lets the user edit the settings of a second scrolling-text feature and sends every change to a
 * server at once. onCreate binds the views, takes the settings object from the shared AppVariable
 * singleton and renders it with UpdateUI. Each public handler that takes a View changes that
 * object and then calls SaveSettingRequest, which posts it as JSON and calls UpdateUI again when
 * the request ends. Alongside this, a Handler-driven runnable checks the shared connection and
 * foreground flags every five seconds and shows a blocking dialog while the server is unreachable.
 */
package com.veldelor.ScrollingText2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rennorex.mtlite.ScrollingText.ScrollingTextSettings;
import com.veldelor.MTHelper;
import com.veldelor.R;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Holds no settings of its own: _mySetting points to the object kept in AppVariable, so every edit
 * made here is seen by other code that reads that singleton.
 */
public class ScrollingTextOptions2 extends Activity {

    //variables
    ScrollingTextSettings _mySetting , _RestoreItem;
    //controls
    Switch _btnOnOff;
    /**
     * Five speed buttons; UpdateUI shows the current speed by making only the matching button
     * bold.
     */
    Button btnfastest,btnfast,btnnormal,btnslow,btnslowest;
    Button btnfontcolor,btnbackgroundcolor;
    /**
     * Minus and plus image buttons for the loop count and the display time, each pair paired with
     * the TextView below.
     */
    ImageView btnlowloop,btnhighloop,btnlowtime,btnhightime;
    EditText txtDefaulttext;
    TextView txtLoop,txtDisplayTime;
    /**
     * Radio buttons for the four display locations, checked by hand in UpdateUI rather than
     * through a RadioGroup.
     */
    RadioButton tos,bts,abs,bos;


    //Connection Dialough & Handler
    Dialog _myDisconnectionDialog;
    /**
     * Runs on the main thread's looper, so the runnable below can touch views directly.
     */
    Handler customclientConnect = new Handler();
    /**
     * Stops the runnable from building a new dialog on every five-second tick while one is already
     * up.
     */
    boolean isConnectedDialougVisible = false;
    /**
     * Polls every five seconds by posting itself again at the end of each run. An exception thrown
     * before that repost ends the polling, because the catch block does not post again.
     */
    public Runnable clientConnectThread = new Runnable() {
        public void run() {
            try {
                // The dialog appears only when the client is disconnected and the app is in the
                // foreground; onResume and onPause keep the foreground flag up to date.
                if (!(AppVariable.getInstance().clientconnected) && AppVariable.getInstance().appinforeground) {
                    Log.wtf("clientConnectedDialoug_dashboard", "calls");
                    if (!isConnectedDialougVisible) {
                        _myDisconnectionDialog = MTHelper.createDangerAlertDialog(ScrollingTextOptions2.this, "Connection to the server lost. Please check your WIFI Connectivity.");
                        // This listener is attached, but the button is hidden two lines down, so
                        // the user cannot close the dialog with it.
                        _myDisconnectionDialog.findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                _myDisconnectionDialog.dismiss();
                                isConnectedDialougVisible = false;

                            }
                        });
                        // With both buttons gone and outside touches ignored, the dialog is
                        // normally closed by the else branch once the connection comes back.
                        _myDisconnectionDialog.findViewById(R.id.btn_dialog).setVisibility(View.GONE);
                        _myDisconnectionDialog.findViewById(R.id.btn_dialogcancel).setVisibility(View.GONE);

                        _myDisconnectionDialog.setCanceledOnTouchOutside(false);
                        if (!isFinishing())
                            _myDisconnectionDialog.show();
                        isConnectedDialougVisible = true;
                    }
                } else {
                    // Runs on every tick while connected; dismissing a dialog that is already
                    // closed does nothing, and the flag is reset so a later disconnect builds a
                    // fresh dialog.
                    if (_myDisconnectionDialog != null) {
                        _myDisconnectionDialog.dismiss();
                        isConnectedDialougVisible = false;
                    }
                }
                customclientConnect.postDelayed(clientConnectThread, 5000);
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("customclientConnect_exception", e.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
       // Any failure during setup is caught and sent to LogMaintain, so the activity stays open
       // even if some views were never bound.
       try {
           super.onCreate(savedInstanceState);


           requestWindowFeature(Window.FEATURE_NO_TITLE);
           setContentView(R.layout.activity_scrolling_text_options);

           // Hide system bars
           try {
               // API 30 and later hide the bars through WindowInsetsController, with a swipe
               // showing them for a moment; older versions fall back to the fullscreen window
               // flag.
               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                   final WindowInsetsController insetsController = getWindow().getInsetsController();

                   if (insetsController != null) {
                       insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                       insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                   }
               } else {
                   getWindow().setFlags(
                           WindowManager.LayoutParams.FLAG_FULLSCREEN,
                           WindowManager.LayoutParams.FLAG_FULLSCREEN);
               }
           } catch (Exception ex2) {

           }



           // Set here as well as in onResume so the first poll, one second after onCreate, already
           // sees the app as visible.
           AppVariable.getInstance().appinforeground = true;
           // Initialize Control

           _btnOnOff = findViewById(R.id.toggleonoff);

           ImageView logo = findViewById(R.id.logo1);
           logo.setImageResource(R.drawable.scrollingtext2logo);

           btnfastest = findViewById(R.id.btnfastest) ;
           btnfast = findViewById(R.id.btnfast);
           btnnormal = findViewById(R.id.btnnormal);
           btnslow = findViewById(R.id.btnslow);
           btnslowest = findViewById(R.id.btnslowest);

           txtDefaulttext = findViewById(R.id.txtDefaulttext);

           btnfontcolor = findViewById(R.id.btnfontcolor) ;
           btnbackgroundcolor = findViewById(R.id.btnbackgroundcolor) ;

           btnlowloop = findViewById(R.id.btnlowloop);
           txtLoop = findViewById(R.id.txtLoop);
           btnhighloop = findViewById(R.id.btnhighloop);

           btnlowtime = findViewById(R.id.btnlowtime);
            txtDisplayTime = findViewById(R.id.txtDisplayTime);
           btnhightime = findViewById(R.id.btnhightime);

           tos = findViewById(R.id.tos);
           bts = findViewById(R.id.bts);
           abs = findViewById(R.id.abs);
           bos = findViewById(R.id.bos);

           // Must be assigned before UpdateUI, which reads every field of it; the speed and
           // location switches fail on a null enum and land in UpdateUI's catch.
           _mySetting= AppVariable.getInstance()._myScrollingtextData2.mysetting;

           // Needs every view above to be bound, since it writes to all of them.
           UpdateUI();

           // Only a key-down Enter commits the text; every other key returns false so that normal
           // typing still reaches the EditText.
           txtDefaulttext.setOnKeyListener(new View.OnKeyListener() {
               public boolean onKey(View v, int keyCode, KeyEvent event) {
                   // If the event is a key-down event on the "enter" button
                   if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                           (keyCode == KeyEvent.KEYCODE_ENTER)) {
                     // Hide Keyboard
                      hideKeyboard();
                       // Concatenating with an empty string turns the Editable into a plain String
                       // before it is stored and serialized.
                       _mySetting._defaultitem.Messagetext = "" + txtDefaulttext.getText();
                       SaveSettingRequest();

                       return true;
                   }
                   return false;

               }
           });


            // Call Connection Thread
           customclientConnect.postDelayed(clientConnectThread,1000);

      }
      catch (Exception e)
      {
          e.printStackTrace();
          LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),AppVariable.getInstance()._context);

      }
    }

    /**
     * Applies the immersive-sticky flags again each time the window gets focus back, because
     * dialogs and the keyboard can bring the system bars back.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if(hasFocus) {
            getWindow().getDecorView().setSystemUiVisibility(

                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN    // Hide Status Bar
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION   // Hide Navigation Bar
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY

            );
        }
    }

    /**
     * The back key does nothing here, so the screen closes only through CloseMe.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Meant to be called from a view click; it only finishes the activity, and onDestroy then
     * stops the polling.
     */
    public void CloseMe (View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lets the connection runnable show its dialog again once the screen is visible.
        AppVariable.getInstance().appinforeground = true;


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the runnable from showing the disconnection dialog while another screen is in
        // front; it keeps polling even so.
        AppVariable.getInstance().appinforeground = false;


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending runnable, which would otherwise keep posting itself after the
        // activity is gone.
        customclientConnect.removeCallbacksAndMessages(null);
    }

    /**
     * Redraws every control from _mySetting. Color.parseColor throws on a malformed color string;
     * the catch then logs it, and the controls after that point keep their old state.
     */
    private void UpdateUI() {

        try {

            txtDefaulttext.setText(""+_mySetting._defaultitem.Messagetext);
            txtDefaulttext.setTextColor(Color.parseColor(_mySetting._defaultitem.FontColor));
            txtDefaulttext.setBackgroundColor(Color.parseColor(_mySetting._defaultitem.BackgroundColor));
            // Copies the stored values into the step counters so the plus and minus buttons start
            // from the saved loop count and display time, not from the field defaults.
            loopval = _mySetting._defaultitem.MinDisplayLoop;
            displaytimeval = _mySetting._defaultitem.MinDisplayTime;
            txtLoop.setText(""+_mySetting._defaultitem.MinDisplayLoop);
            txtDisplayTime.setText(""+_mySetting._defaultitem.MinDisplayTime);
            // Every button is set back to normal first so that only one is bold; a speed matching
            // no case leaves all five normal.
            btnfastest.setTypeface(null, Typeface.NORMAL);
            btnfast.setTypeface(null, Typeface.NORMAL);
            btnnormal.setTypeface(null, Typeface.NORMAL);
            btnslow.setTypeface(null, Typeface.NORMAL);
            btnslowest.setTypeface(null, Typeface.NORMAL);
            switch (_mySetting._speed) {
                case fastest:
                    btnfastest.setTypeface(null, Typeface.BOLD);
                    break;
                case fast:
                    btnfast.setTypeface(null, Typeface.BOLD);
                    break;
                case normal:
                    btnnormal.setTypeface(null, Typeface.BOLD);
                    break;
                case slow:
                    btnslow.setTypeface(null, Typeface.BOLD);
                    break;
                case slowest:
                    btnslowest.setTypeface(null, Typeface.BOLD);
                    break;
            }

            // Sets the switch in code; ToggleOnOff is attached separately, so this call does not
            // trigger a save.
            if (_mySetting.isEnabled) {
                _btnOnOff.setChecked(true);
            } else {
                _btnOnOff.setChecked(false);
            }

            // Clears all four before checking one; a location matching no case leaves none
            // checked.
            tos.setChecked(false);
            bts.setChecked(false);
            abs.setChecked(false);
            bos.setChecked(false);

            switch (_mySetting._location) {
                case topofscreen:
                    tos.setChecked(true);

                    break;
                case belowtopofscreen:
                    bts.setChecked(true);

                    break;
                case abovebottomofscreen:
                    abs.setChecked(true);
                    break;
                case bottomofscreen:
                    bos.setChecked(true);
                    break;
            }
            // Called after every save as well, so the keyboard closes once an edit has been sent.
            hideKeyboard();
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),AppVariable.getInstance()._context);

        }

    }


    /**
     * Copies the switch's checked state into isEnabled and saves at once; there is no separate
     * confirm step.
     */
    public void ToggleOnOff(View view) {

        try {
            if (_btnOnOff.isChecked()) {
                _mySetting.isEnabled = true;
            } else {
                _mySetting.isEnabled = false;
            }

            SaveSettingRequest();
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),AppVariable.getInstance()._context);

        }


    }

    /**
     * Maps the clicked radio button's id to a location; an id matching no branch leaves the
     * location unchanged but still sends a save.
     */
    public void ChangePosition(View view) {
        try {
            if (view.getId() == R.id.tos) {
                _mySetting._location = ScrollingTextSettings.DisplayLocation.topofscreen;
            } else if (view.getId() == R.id.bts) {
                _mySetting._location = ScrollingTextSettings.DisplayLocation.belowtopofscreen;
            } else if (view.getId() == R.id.abs) {
                _mySetting._location = ScrollingTextSettings.DisplayLocation.abovebottomofscreen;
            } else if (view.getId() == R.id.bos) {
                _mySetting._location = ScrollingTextSettings.DisplayLocation.bottomofscreen;
            }


            SaveSettingRequest();
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),AppVariable.getInstance()._context);

        }
    }

    /**
     * Maps the clicked button's id to a speed; the bold marker moves once UpdateUI runs after the
     * request ends.
     */
    public void ChangeSpeed(View view) {
        try {
            if (view.getId() == R.id.btnfastest) {
                _mySetting._speed = ScrollingTextSettings.ScrollingTextSpeed.fastest;
            } else if (view.getId() == R.id.btnfast) {
                _mySetting._speed = ScrollingTextSettings.ScrollingTextSpeed.fast;
            } else if (view.getId() == R.id.btnnormal) {
                _mySetting._speed = ScrollingTextSettings.ScrollingTextSpeed.normal;
            } else if (view.getId() == R.id.btnslow) {
                _mySetting._speed = ScrollingTextSettings.ScrollingTextSpeed.slow;
            } else if (view.getId() == R.id.btnslowest) {
                _mySetting._speed = ScrollingTextSettings.ScrollingTextSpeed.slowest;
            }


            SaveSettingRequest();
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),AppVariable.getInstance()._context);

        }
    }


    /**
     * Opens the color picker on the current font color; a color string that does not parse throws
     * before the dialog is shown. Cancel only shows a toast and changes nothing.
     */
    public void ChangeFontColor(View view) {
        try {
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.parseColor(_mySetting._defaultitem.FontColor), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    Toast.makeText(getApplicationContext(), "ok", Toast.LENGTH_SHORT).show();
                    // color is the color selected by the user.

                    txtDefaulttext.setTextColor(color);
                    // The mask drops the alpha byte, so the stored value is always six hex digits:
                    // 0xFF3366CC becomes "#3366CC" and the color is stored as fully opaque.
                    _mySetting._defaultitem.FontColor = String.format("#%06X", (0xFFFFFF & color));
                    SaveSettingRequest();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),AppVariable.getInstance()._context);

        }

    }

    /**
     * Works the same way as ChangeFontColor, but for the text box's background color.
     */
    public void ChangeBackgroundColor(View view) {
        try {
            AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.parseColor(_mySetting._defaultitem.BackgroundColor), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    Toast.makeText(getApplicationContext(), "ok", Toast.LENGTH_SHORT).show();
                    // color is the color selected by the user.

                    txtDefaulttext.setBackgroundColor(color);
                    // As with the font color, only the RGB part is kept, so for example 0x80FFFFFF
                    // is saved as "#FFFFFF".
                    _mySetting._defaultitem.BackgroundColor = String.format("#%06X", (0xFFFFFF & color));

                    SaveSettingRequest();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),AppVariable.getInstance()._context);

        }
    }

    /**
     * Starting values only; UpdateUI replaces both with the saved values before any button can be
     * pressed.
     */
    int loopval = 3;
    int displaytimeval = 30;
    /**
     * Any view other than btnlowloop counts as plus, and plus has no upper limit. Minus stops at
     * 3: from 4 it goes to 3, and at 3 it stays at 3.
     */
    public void changeDisplayLoop(View view) {
        try {
            if (view.getId() == R.id.btnlowloop)
            {
                if (loopval>3)
                {
                    loopval --;
                }
                if (loopval == 3){
                    loopval =3 ;
                }
                txtLoop.setText("" + loopval);
                // The counter and label change even when there is no default item, but then only
                // the unchanged settings are sent.
                if (_mySetting._defaultitem != null) {
                    _mySetting._defaultitem.MinDisplayLoop = loopval;
                }
            }
            else
            {
                loopval ++;
                txtLoop.setText(""+loopval);
                if (_mySetting._defaultitem != null) {
                    _mySetting._defaultitem.MinDisplayLoop  = loopval;
                }
            }



            SaveSettingRequest();
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),AppVariable.getInstance()._context);

        }
    }

    /**
     * Steps of five seconds. Any view other than btnlowtime adds 5 with no upper limit; minus only
     * subtracts while the value is above 30, so 40 becomes 35 and 30 stays at 30.
     */
    public void changeDisplayTime(View view) {

        try {
            if (view.getId() == R.id.btnlowtime) {
                if (displaytimeval>30)
                {
                    displaytimeval -= 5;
                }
                if (displaytimeval == 30){
                    displaytimeval =30 ;
                }
                txtDisplayTime.setText("" + displaytimeval);
                if (_mySetting._defaultitem != null) {
                    _mySetting._defaultitem.MinDisplayTime = displaytimeval;
                }
            } else
            {
                displaytimeval += 5 ;
                txtDisplayTime.setText(""+displaytimeval);
                if (_mySetting._defaultitem != null) {
                    _mySetting._defaultitem.MinDisplayTime  = displaytimeval;
                }
            }



            SaveSettingRequest();
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),AppVariable.getInstance()._context);

        }
    }


    /**
     * Sends the whole _mySetting object to the server each time; there is no partial update. A new
     * progress dialog is shown on every call, so fast clicks can stack several of them, each
     * closed by its own request.
     */
    private void SaveSettingRequest() {
        try {
            final  ProgressDialog myProgressDialog = new ProgressDialog(this);
            myProgressDialog.setMessage("please wait...");
            myProgressDialog.show();

            GsonBuilder gsonBuilder = new GsonBuilder().setPrettyPrinting();
            Gson gson = gsonBuilder.create();
            // Pretty printing adds only whitespace; the server receives the full object tree with
            // Gson's default field names.
            String settingJson =  gson.toJson(_mySetting);

            // The host and port are read from the singleton on every call, so a change there
            // applies to the next save.
            String url = "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/SaveScrollingtextSetting2";
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            // The response body is not read. UpdateUI shows the local object,
                            // which already holds the edit, so the screen looks the same whether
                            // the server accepted it or not.
                            myProgressDialog.dismiss();
                            UpdateUI();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // error

                            UpdateUI();
                            myProgressDialog.dismiss();
                        }
                    }
            ) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    params.put("data", settingJson+"");
                    return params;
                }
            };
            // Each attempt waits 30 seconds, with Volley's default retry count and backoff, so the
            // progress dialog can stay up well beyond 30 seconds.
            postRequest.setRetryPolicy(new DefaultRetryPolicy(
                    30000,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Turns off Volley's response cache, so every save reaches the server.
            postRequest.setShouldCache(false);
            // The request joins the shared queue; its listeners then run on the main thread.
            VolleySingleton.getInstance(this).addToRequestQueue(postRequest);

        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e),AppVariable.getInstance()._context);

        }
    }

    // Close Keyborad function
    public void hideKeyboard() {
        try
        {
            // getCurrentFocus returns null when no view has focus; the null-pointer exception that
            // follows is swallowed, so this call then does nothing.
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex)
        {

        }
    }
}
