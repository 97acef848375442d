/*
 * Activity screen for a shared message library: it lists the items in AppVariable's
 * _myScrollingtextData2.MessageLibrary, lets the user select one and change its text, font and box
 * colors, loop count and display time, and add, copy, delete or send items onward. Each change is
 * sent as a form POST through Volley to serverip:webserverport, and the local list is changed only
 * in the success callback, except for edits. Edits first change the selected item in place, after
 * a Clone is taken into _RestoreItem, and the error callback puts that snapshot back. Selection
 * lives in currentselectedpositon and _cuurentSelectedItem, which are set by the adapter's
 * row-click callback and mirrored into the editor panel by UpdateEditUi. A Handler polls
 * AppVariable every 5 seconds and shows a disconnection dialog while the client is disconnected
 * and the app is in the foreground.
 */
package com.veldelor.ScrollingText2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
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
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.rennorex.mtlite.ScrollingText.ScrollingTextItem;
import com.veldelor.MTHelper;
import com.veldelor.R;
import com.veldelor.ScrollingText1.MyMainListAdaptor;
import com.veldelor.ScrollingText1.onItemClickListiner;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements onItemClickListiner so the list adapter can report row taps through onClick(view,
 * position), which drives all selection state below.
 */
public class MessageLibrary2 extends Activity implements onItemClickListiner {

    /**
     * Static, so the value carries across instances of this activity. UpdateEditUi reloads it from
     * the selected item, and the decrement handler never takes it below 3.
     */
    private static Integer loopval = 3;
    /**
     * Static display-time step value: the buttons move it by 5, the decrement handler stops at 30,
     * and UpdateEditUi reloads it from the selected item.
     */
    private static Integer displaytimeval = 30;
    /**
     * Snapshot taken with Clone just before each edit; the edit error callback puts it back into
     * the list in place of the changed item.
     */
    public ScrollingTextItem _RestoreItem;
    /**
     * Same object reference as the list entry returned by MessageLibrary.get, so writing its
     * fields changes the shared list immediately, before any server reply; null means nothing is
     * selected.
     */
    public ScrollingTextItem _cuurentSelectedItem;

    private RecyclerView listView;
    private MyMainListAdaptor mAdapter;
    private EditText editText;
    private EditText popupeditText;
    private Button copyButton;
    private Button addButton;
    private Button removeButton;
    /**
     * Row layout currently highlighted; it is repainted with the unselected color when another row
     * is chosen or the selection is reset.
     */
    LinearLayout _lastcelectedItem;
    Button okButton;
    Button cancelButton;
    private TextView fontColor;
    private TextView scrollbarColor;
    private ImageView btn1;
    private ImageView btn2;
    private ImageView btn3;
    private ImageView btn4;
    private TextView loop;
    private TextView displayTime;
    private LinearLayout relativeLayout;
    /**
     * Dialog built by the connection poll; it is kept so that a later tick can dismiss it when the
     * connection returns.
     */
    Dialog _myDisconnectionDialog;
    Integer color_2 = Color.YELLOW;
    /**
     * Static selected index, where -1 means no selection. It is reset in onCreate because a static
     * value outlives earlier instances, and it is sent as the "index" parameter for edits and
     * deletes.
     */
    private static int currentselectedpositon = -1;
    /**
     * Passed to the adapter constructor; nothing in this activity changes it from 0.
     */
    int positon = 0;
    /**
     * Handler bound to the looper of the thread that creates the activity, so the poll runnable
     * runs on the UI thread and may touch dialogs.
     */
    Handler customclientConnect = new Handler();
    /**
     * Keeps repeated ticks from building and stacking a new disconnection dialog every 5 seconds
     * while the connection stays down.
     */
    boolean isConnectedDialougVisible = false;
    /**
     * Poll body that re-posts itself at the end of each run. Because the repost sits inside the
     * try, an exception thrown earlier in a tick ends the polling chain.
     */
    public Runnable clientConnectThread = new Runnable() {
        public void run() {
            try {
                // The dialog is wanted only while disconnected and in the foreground; in every
                // other case the else branch dismisses any dialog already built.
                if (!AppVariable.getInstance().clientconnected && AppVariable.getInstance().appinforeground) {
                    Log.wtf("clientConnectedDialoug_dashboard", "calls");
                    if (!isConnectedDialougVisible) {
                        _myDisconnectionDialog = MTHelper.createDangerAlertDialog(MessageLibrary2.this, "Connection to the server lost. Please check your WIFI Connectivity.");
                        // Both buttons are hidden just below and outside touches are ignored, so
                        // this dialog normally closes through the else branch once clientconnected
                        // turns true.
                        _myDisconnectionDialog.findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                _myDisconnectionDialog.dismiss();
                                isConnectedDialougVisible = false;
                            }
                        });
                        _myDisconnectionDialog.findViewById(R.id.btn_dialog).setVisibility(View.GONE);
                        _myDisconnectionDialog.findViewById(R.id.btn_dialogcancel).setVisibility(View.GONE);
                        _myDisconnectionDialog.setCanceledOnTouchOutside(false);
                        // Showing a window for an activity that is finishing fails, so the dialog
                        // is skipped then; the visible flag is still set so the next tick does not
                        // rebuild it.
                        if (!isFinishing()) {
                            _myDisconnectionDialog.show();
                        }
                        isConnectedDialougVisible = true;
                    }
                } else {
                    // Runs on every connected tick once a dialog exists, and resets the flag so a
                    // later disconnection can show the dialog again.
                    if (_myDisconnectionDialog != null) {
                        _myDisconnectionDialog.dismiss();
                        isConnectedDialougVisible = false;
                    }
                }
                // Next check in 5000 ms; the first one is scheduled 1000 ms after onCreate.
                customclientConnect.postDelayed(clientConnectThread, 5000);
            } catch (Exception e) {
                e.printStackTrace();
                Log.wtf("customclientConnect_exception", e.toString());
            }
        }
    };
    Dialog _myDialog = null;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the given system UI visibility value each time the window regains focus, for
        // example after a dialog or the keyboard closes.
        if (hasFocus) getWindow().getDecorView().setSystemUiVisibility(5894);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The poll reads this flag, so no disconnection dialog is raised while the activity is
        // paused.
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
        // Removes the pending poll; without this the runnable would keep re-posting itself and
        // holding a reference to the destroyed activity.
        customclientConnect.removeCallbacksAndMessages(null);
    }

    /**
     * getCurrentFocus() can return null when no view has focus; the resulting exception is
     * swallowed, so the call is a no-op in that case.
     */
    public void hideKeyboard() {
        try {
            InputMethodManager in = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            in.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        try {
            super.onCreate(savedInstanceState);
            // Window features must be requested before setContentView, so this order is required.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.activity_message_library);
            try {
                // API 30 and later hide the status and navigation bars through the insets
                // controller, letting a swipe show them briefly; older versions use the fullscreen
                // window flag.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    final WindowInsetsController insetsController = getWindow().getInsetsController();
                    if (insetsController != null) {
                        insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                        insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
                    }
                } else {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                }
            } catch (Exception e) {
            }
            // Also set here so the first poll, 1000 ms after creation, sees the foreground state
            // even before onResume runs.
            AppVariable.getInstance().appinforeground = true;
            currentselectedpositon = -1;
            ImageView logo = findViewById(R.id.logo1);
            logo.setImageResource(R.drawable.scrollingtext2logo);
            listView = findViewById(R.id.recycler_view);
            editText = findViewById(R.id.edit_message1);
            loop = findViewById(R.id.loop);
            displayTime = findViewById(R.id.displaytime);
            relativeLayout = findViewById(R.id.itemparent);
            addButton = findViewById(R.id.add);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            listView.setItemAnimator(new DefaultItemAnimator());
            listView.setLayoutManager(mLayoutManager);
            listView.setHasFixedSize(true);
            listView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // The adapter gets the shared list itself, so the add, set and remove calls in the
            // request callbacks, followed by the notify calls, are what refresh the rows.
            mAdapter = new MyMainListAdaptor(this, AppVariable.getInstance()._myScrollingtextData2.MessageLibrary, positon);
            listView.setAdapter(mAdapter);
            mAdapter.setClickListener(this);
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the selection first makes createNote open empty and build a fresh
                    // item instead of cloning the selected one.
                    ResetListSelection();
                    createNote();
                }
            });

            copyButton = findViewById(R.id.copy);
            copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the selection, so createNote prefills the selected text and the new
                    // item inherits its colors, loop and time through Clone.
                    createNote();
                }
            });
            removeButton = findViewById(R.id.delete);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete needs a selected index; checkListData shows the "select any item"
                    // alert and returns false otherwise.
                    if (!checkListData()) {
                        return;
                    }
                    hideKeyboard();
                    _myDialog = MTHelper.createDangerAlertDialog(MessageLibrary2.this, "Are you sure you want to delete this item ?");
                    _myDialog.findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            _myDialog.dismiss();
                            // The request runs only after confirmation, and it reads
                            // currentselectedpositon when the request is built and again in its
                            // callback.
                            DeletingScrollingtextRequest();
                        }
                    });
                    _myDialog.findViewById(R.id.btn_dialogcancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            _myDialog.dismiss();
                        }
                    });
                    _myDialog.findViewById(R.id.btn_dialog).setVisibility(View.VISIBLE);
                    _myDialog.findViewById(R.id.btn_dialogcancel).setVisibility(View.VISIBLE);
                    _myDialog.setCanceledOnTouchOutside(false);
                    if (!isFinishing()) {
                        _myDialog.show();
                    }
                }
            });

            editText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Reacting only to ACTION_DOWN keeps a single Enter press from saving twice,
                    // once on the down event and once on the up event.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        switch (keyCode) {
                            case KeyEvent.KEYCODE_ENTER:
                                hideKeyboard();
                                // The snapshot must come before the text is overwritten, or a
                                // failed edit would restore the new text instead of the old one.
                                _RestoreItem = Clone(_cuurentSelectedItem);
                                _cuurentSelectedItem.Messagetext = editText.getText() + "";
                                EditScrollingtextRequest();
                                // Returning true consumes Enter, so no newline is inserted into
                                // the message.
                                return true;
                            default:
                                break;
                        }
                    }
                    return false;
                }
            });

            fontColor = findViewById(R.id.msg_fontColorText);
            fontColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    // The picker opens on the item's stored color, which Color.parseColor reads
                    // from its "#RRGGBB" string.
                    AmbilWarnaDialog dialog = new AmbilWarnaDialog(MessageLibrary2.this, Color.parseColor(_cuurentSelectedItem.FontColor), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            Toast.makeText(getApplicationContext(), "ok", Toast.LENGTH_SHORT).show();
                            editText.setTextColor(color);
                            _RestoreItem = Clone(_cuurentSelectedItem);
                            // The alpha byte is masked off and RGB is written as six uppercase hex
                            // digits; for example 0xFFFF8000 becomes "#FF8000", the form
                            // UpdateEditUi parses back.
                            _cuurentSelectedItem.FontColor = String.format("#%06X", (0xFFFFFF & color));
                            // The text color is previewed before the request; on failure
                            // UpdateEditUi repaints the editor from the restored snapshot.
                            EditScrollingtextRequest();

                        }

                        public void onCancel(AmbilWarnaDialog dialog) {
                            Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
                        }
                    });
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }

            });
            scrollbarColor = findViewById(R.id.msg_scrollingBoxText);
            scrollbarColor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    // Same flow as the font color picker, but it works on BackgroundColor, which
                    // is the fill of the message editor.
                    AmbilWarnaDialog dialog = new AmbilWarnaDialog(MessageLibrary2.this, Color.parseColor(_cuurentSelectedItem.BackgroundColor), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                        public void onOk(AmbilWarnaDialog dialog, int color) {
                            hideKeyboard();
                            Toast.makeText(getApplicationContext(), "ok", Toast.LENGTH_SHORT).show();
                            editText.setBackgroundColor(color);
                            _RestoreItem = Clone(_cuurentSelectedItem);
                            // Same masking as for the font color, e.g. 0xFF0000FF is stored as
                            // "#0000FF".
                            _cuurentSelectedItem.BackgroundColor = String.format("#%06X", (0xFFFFFF & color));
                            EditScrollingtextRequest();

                        }

                        public void onCancel(AmbilWarnaDialog dialog) {
                            Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
                        }
                    });
                    if (!isFinishing()) {
                        dialog.show();
                    }
                }
            });
            btn1 = findViewById(R.id.msg_btn1);
            btn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    _RestoreItem = Clone(_cuurentSelectedItem);
                    // The value drops only while above 3: 5 becomes 4 and 4 becomes 3, and at 3 it
                    // stays 3, so the floor is 3.
                    if (loopval > 3) {
                        loopval--;
                    }
                    if (loopval == 3) {
                        loopval = 3;
                    }
                    loop.setText(loopval.toString());
                    // The request below is still sent when the value is already at the floor and
                    // nothing changed.
                    if (_cuurentSelectedItem != null) {
                        _cuurentSelectedItem.MinDisplayLoop = loopval;
                    }
                    EditScrollingtextRequest();
                }
            });

            btn2 = findViewById(R.id.msg_btn2);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    _RestoreItem = Clone(_cuurentSelectedItem);
                    // There is no upper bound on the loop count.
                    loopval++;
                    loop.setText(loopval.toString());
                    if (_cuurentSelectedItem != null) {
                        _cuurentSelectedItem.MinDisplayLoop = loopval;
                    }
                    EditScrollingtextRequest();
                }
            });

            btn3 = findViewById(R.id.time_btn1);
            btn3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    _RestoreItem = Clone(_cuurentSelectedItem);
                    // The time drops in steps of 5 only while above 30: 40 becomes 35 and 35
                    // becomes 30, and 30 stays 30.
                    if (displaytimeval > 30) {
                        displaytimeval = displaytimeval - 5;
                    }
                    if (displaytimeval == 30) {
                        displaytimeval = 30;
                    }
                    displayTime.setText(displaytimeval.toString());
                    if (_cuurentSelectedItem != null) {
                        _cuurentSelectedItem.MinDisplayTime = displaytimeval;
                    }
                    EditScrollingtextRequest();
                }
            });
            btn4 = findViewById(R.id.time_btn2);
            btn4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    _RestoreItem = Clone(_cuurentSelectedItem);
                    // Increments by 5 with no upper limit, e.g. 30, 35, 40 on repeated taps.
                    displaytimeval = displaytimeval + 5;
                    displayTime.setText(displaytimeval.toString());
                    if (_cuurentSelectedItem != null) {
                        _cuurentSelectedItem.MinDisplayTime = displaytimeval;
                    }
                    EditScrollingtextRequest();
                }
            });
            // Starts the connection poll 1 second after setup; after that it runs every 5 seconds.
            customclientConnect.postDelayed(clientConnectThread, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }
    }

    /**
     * Opens a dialog for entering message text; the OK button sends an add request, and the dialog
     * closes only when that request succeeds.
     */
    private void createNote() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.quick_messagedialog);
            popupeditText = dialog.findViewById(R.id.edit_message);
            // A Scroller plus ScrollingMovementMethod lets long text scroll vertically inside the
            // fixed-size dialog.
            popupeditText.setScroller(new Scroller(getApplicationContext()));
            popupeditText.setMovementMethod(new ScrollingMovementMethod());
            popupeditText.setVerticalScrollBarEnabled(true);
            popupeditText.requestFocus();
            if (_cuurentSelectedItem != null) {
                popupeditText.setText(_cuurentSelectedItem.Messagetext);
            }
            // Places the caret after the prefilled text; an empty field is skipped so the
            // selection stays valid.
            if (popupeditText.getText() != null && popupeditText.getText().length() > 0) {
                popupeditText.setSelection(popupeditText.getText().length());
            }
            okButton = dialog.findViewById(R.id.okButton);
            cancelButton = dialog.findViewById(R.id.cancalButton);
            TextView textTitle = dialog.findViewById(R.id.textTitle);
            textTitle.setBackgroundColor(getResources().getColor(R.color.whitwColor));
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String mText = popupeditText.getText().toString();
                    // With a selection, the clone keeps its colors, loop and time and replaces
                    // only the text; without one, a new item is built from the typed text.
                    ScrollingTextItem scrollingTextItem = _cuurentSelectedItem != null ? Clone(_cuurentSelectedItem) : new ScrollingTextItem(mText);
                    scrollingTextItem.Messagetext = mText;
                    // The dialog is passed along so the success callback can close it; on error it
                    // stays open with the text intact.
                    AddScrollingtextRequest(scrollingTextItem, dialog);
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Dialog is 90% of the screen size, e.g. a 1080 x 1920 display gives 972 x 1728
            // pixels.
            int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.90);
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.90);
            dialog.getWindow().setLayout(width, height);
            if (!isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }
    }

    private void deleteNote(int position) {
        mAdapter.notifyItemRemoved(position);
    }

    private void copyNote(int position) {
    }

    private void updateNote(String note, Integer loop, Integer displaytime, int position) {
    }

    /**
     * Leaving this screen goes through CloseMe, which calls finish().
     */
    @Override
    public void onBackPressed() {
        // back navigation is ignored
    }

    /**
     * Assumes the EditText background is a ColorDrawable, as setBackgroundColor produces; any
     * other background type throws ClassCastException.
     */
    public static int getBackgroundColor(EditText editText) {
        return ((ColorDrawable) editText.getBackground()).getColor();
    }

    /**
     * Row-click callback from the adapter. An out-of-range position makes MessageLibrary.get
     * throw, and the exception is caught and logged before any highlight changes.
     */
    @Override
    public void onClick(View view, int position) {
        try {
            hideKeyboard();
            currentselectedpositon = position;
            _cuurentSelectedItem = AppVariable.getInstance()._myScrollingtextData2.MessageLibrary.get(currentselectedpositon);
            if (_lastcelectedItem != null) {
                _lastcelectedItem.setBackgroundColor(Color.parseColor("#474647"));
            }
            // The highlight goes on the clicked view's parent row layout, not on the view itself,
            // and that row is remembered so it can be cleared later.
            LinearLayout itemLayout = (LinearLayout) view.getParent();
            itemLayout.setBackgroundColor(Color.parseColor("#f4ee42"));
            _lastcelectedItem = itemLayout;
            UpdateEditUi();
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }
    }

    /**
     * Syncs the editor panel with _cuurentSelectedItem. runOnUiThread runs the body at once when
     * already on the UI thread and posts it otherwise, so network callbacks can call it.
     */
    public void UpdateEditUi() {
        try {
            // Stuff that updates the UI
            runOnUiThread(new Runnable() {
                public void run() {
                    if (_cuurentSelectedItem != null) {
                        LinearLayout pnlEdittext = findViewById(R.id.pnlEdittext);
                        pnlEdittext.setVisibility(View.VISIBLE);
                        LinearLayout pnlNomessage = findViewById(R.id.pnlNomessage);
                        pnlNomessage.setVisibility(View.GONE);
                        editText.setText(_cuurentSelectedItem.Messagetext);
                        // Color strings must parse with Color.parseColor; the pickers above always
                        // store "#RRGGBB".
                        editText.setBackgroundColor(Color.parseColor(_cuurentSelectedItem.BackgroundColor));
                        editText.setTextColor(Color.parseColor(_cuurentSelectedItem.FontColor));
                        editText.requestFocus();
                        if (editText.getText() != null && editText.getText().length() > 0) {
                            editText.setSelection(editText.getText().length());
                        }
                        loop.setText("" + _cuurentSelectedItem.MinDisplayLoop);
                        displayTime.setText("" + _cuurentSelectedItem.MinDisplayTime);
                        // Copies the item's values into the static step fields so the +/- buttons
                        // step from the selected item's numbers and not from a previous item's.
                        loopval = _cuurentSelectedItem.MinDisplayLoop;
                        displaytimeval = _cuurentSelectedItem.MinDisplayTime;
                    } else {
                        LinearLayout pnlEdittext = findViewById(R.id.pnlEdittext);
                        pnlEdittext.setVisibility(View.GONE);
                        LinearLayout pnlNomessage = findViewById(R.id.pnlNomessage);
                        pnlNomessage.setVisibility(View.VISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }
    }

    /**
     * Clears the highlight, index and item, then switches the editor to the empty state; add,
     * successful add and successful delete all call this.
     */
    public void ResetListSelection() {
        try {
            if (_lastcelectedItem != null) {
                _lastcelectedItem.setBackgroundColor(Color.parseColor("#474647"));
            }
            currentselectedpositon = -1;
            _cuurentSelectedItem = null;
            UpdateEditUi();
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }
    }

    /**
     * Returns false and shows an alert when nothing is selected. It returns true when an item is
     * selected, and also when building the alert throws.
     */
    public boolean checkListData() {
        try {
            if (currentselectedpositon < 0) {
                _myDialog = MTHelper.createDangerAlertDialog(MessageLibrary2.this, "Please select any item.");
                _myDialog.findViewById(R.id.btn_dialog).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        _myDialog.dismiss();
                    }
                });
                _myDialog.findViewById(R.id.btn_dialog).setVisibility(View.VISIBLE);
                _myDialog.findViewById(R.id.btn_dialogcancel).setVisibility(View.GONE);
                _myDialog.setCanceledOnTouchOutside(false);
                if (!isFinishing()) {
                    _myDialog.show();
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }
        return true;
    }

    /**
     * Takes a View so it fits the signature of a layout click handler. It clones the selection so
     * the library entry is left unchanged, and with no selection Clone throws and the exception is
     * logged.
     */
    public void UseMessageFromLibrary(View view) {
        try {
            hideKeyboard();
            AddScrollingtextFromLibraryRequest(Clone(_cuurentSelectedItem));
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }
    }

    ///--------------------------------------------------webServices---------------------------------------------------------------///
    private void AddScrollingtextRequest(final ScrollingTextItem scrollingtextitem, final Dialog dialog) {
        // Posts a new library item as pretty-printed JSON in the "data" form field; the response
        // body is not read.
        try {
            final ProgressDialog myProgressDialog = new ProgressDialog(MessageLibrary2.this);
            myProgressDialog.setMessage("please wait...");
            if (!isFinishing()) {
                myProgressDialog.show();
            }
            Gson gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .create();
            // Serialized now, so the body is fixed at this point even if the item changes before
            // the request is sent.
            final String strJson = gson.toJson(scrollingtextitem);
            StringRequest myReq = new StringRequest(Request.Method.POST,
                    "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/addLibraryItem2",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The same object that was sent is appended locally only on success,
                            // which keeps the list in step with what the server accepted.
                            AppVariable.getInstance()._myScrollingtextData2.MessageLibrary.add(scrollingtextitem);
                            mAdapter.refreshList();
                            // Clears the selection so the new row is not shown as selected by an
                            // old index.
                            ResetListSelection();
                            myProgressDialog.dismiss();
                            dialog.dismiss();
                            editText.setText("");
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only the progress dialog closes, and the note dialog stays open
                    // for another try.
                    myProgressDialog.dismiss();
                }
            }) {
                // Volley form-encodes this map as the POST body.
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put("data", strJson + "");
                    return MyData;
                }
            };
            // 30 s timeout with one retry and backoff multiplier 1.0, so the retry also waits 30
            // s, giving at most two attempts.
            myReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            // Caching is disabled so each edit reaches the server.
            myReq.setShouldCache(false);
            VolleySingleton.getInstance(MessageLibrary2.this).addToRequestQueue(myReq);
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }
    }

    private void EditScrollingtextRequest() {
        try {
            final ProgressDialog myProgressDialog = new ProgressDialog(MessageLibrary2.this);
            myProgressDialog.setMessage("please wait...");
            if (!isFinishing()) {
                myProgressDialog.show();
            }
            Gson gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .create();
            // Always takes the editor's current text, so a color, loop or time change also sends
            // any text typed but not yet saved with Enter.
            _cuurentSelectedItem.Messagetext = editText.getText().toString();
            final String strJson = gson.toJson(_cuurentSelectedItem);
            StringRequest myReq = new StringRequest(Request.Method.POST,
                    "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/editLibraryItem2",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The item was already changed in place; this writes the same
                            // reference back at the selected index, and the notify redraws the
                            // rows.
                            AppVariable.getInstance()._myScrollingtextData2.MessageLibrary.set(currentselectedpositon, _cuurentSelectedItem);
                            mAdapter.notifyDataSetChanged();
                            myProgressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Puts the pre-edit clone back. The list entry and _cuurentSelectedItem become
                    // that clone, and the editor and step values are redrawn from it.
                    _cuurentSelectedItem = _RestoreItem;
                    AppVariable.getInstance()._myScrollingtextData2.MessageLibrary.set(currentselectedpositon, _cuurentSelectedItem);
                    mAdapter.notifyDataSetChanged();
                    UpdateEditUi();
                    myProgressDialog.dismiss();
                }
            }) {
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    // The server receives the list position as a decimal string, e.g. "2", next to
                    // the item JSON.
                    MyData.put("index", currentselectedpositon + "");
                    MyData.put("data", strJson + "");
                    return MyData;
                }
            };
            myReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            myReq.setShouldCache(false);
            VolleySingleton.getInstance(MessageLibrary2.this).addToRequestQueue(myReq);
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }
    }

    private void DeletingScrollingtextRequest() {
        try {
            final ProgressDialog myProgressDialog = new ProgressDialog(MessageLibrary2.this);
            myProgressDialog.setMessage("please wait...");
            if (!isFinishing()) {
                myProgressDialog.show();
            }
            StringRequest myReq = new StringRequest(Request.Method.POST,
                    "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/removeLibraryItem2",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // currentselectedpositon is an int, so List.remove(int) removes by
                            // position, not by value.
                            AppVariable.getInstance()._myScrollingtextData2.MessageLibrary.remove(currentselectedpositon);
                            // The selection is cleared before the redraw so no stale index remains
                            // pointing past the shortened list.
                            ResetListSelection();
                            mAdapter.notifyDataSetChanged();
                            myProgressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    myProgressDialog.dismiss();
                }
            }) {
                // Delete sends only the position, no item data.
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put("index", currentselectedpositon + "");
                    return MyData;
                }
            };
            myReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            myReq.setShouldCache(false);
            VolleySingleton.getInstance(MessageLibrary2.this).addToRequestQueue(myReq);
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }
    }


    /**
     * Sends a copy of a library item, carrying the editor's current text, to the
     * addScrollingtextData2 endpoint; on success it goes into mySelelectedTextItems, not into
     * MessageLibrary.
     */
    private void AddScrollingtextFromLibraryRequest(final ScrollingTextItem scrollingtextitem) {
        try {
            final ProgressDialog myProgressDialog = new ProgressDialog(MessageLibrary2.this);
            myProgressDialog.setMessage("please wait...");
            if (!isFinishing()) {
                myProgressDialog.show();
            }
            Gson gson = new GsonBuilder()
                    .setPrettyPrinting()
                    .create();
            // Overwrites the cloned text with what is in the editor, so unsaved edits are what get
            // sent.
            scrollingtextitem.Messagetext = editText.getText().toString();
            final String strJson = gson.toJson(scrollingtextitem);
            StringRequest myReq = new StringRequest(Request.Method.POST,
                    "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/addScrollingtextData2",
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The library itself is left unchanged; only the selected-items list
                            // grows.
                            AppVariable.getInstance()._myScrollingtextData2.mySelelectedTextItems.add(scrollingtextitem);
                            myProgressDialog.dismiss();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failure closes the progress dialog and changes no state.
                    myProgressDialog.dismiss();
                }
            }) {
                protected Map<String, String> getParams() {
                    Map<String, String> MyData = new HashMap<String, String>();
                    MyData.put("data", strJson + "");
                    return MyData;
                }
            };
            myReq.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
            myReq.setShouldCache(false);
            VolleySingleton.getInstance(MessageLibrary2.this).addToRequestQueue(myReq);
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
        }
    }
    ///-------------------------------------------------------------------------------------------------------------------///

    public void CloseMe(View view) {
        // Closes the activity; onPause and onDestroy then clear the foreground flag and stop the
        // poll.
        finish();
    }

    /**
     * Copies the five fields onto a new item built with empty text, so the copy can change without
     * touching the original. Fields not copied here keep the constructor's defaults, and a null
     * argument throws NullPointerException.
     */
    public ScrollingTextItem Clone(ScrollingTextItem _item) {
        ScrollingTextItem clone = new ScrollingTextItem("");
        clone.MinDisplayTime = _item.MinDisplayTime;
        clone.MinDisplayLoop = _item.MinDisplayLoop;
        clone.FontColor = _item.FontColor;
        clone.BackgroundColor = _item.BackgroundColor;
        clone.Messagetext = _item.Messagetext;
        return clone;
    }
}
