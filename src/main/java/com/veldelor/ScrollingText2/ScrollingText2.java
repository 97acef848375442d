/*
 * Shows the shared list of scrolling-text messages held in
 * AppVariable._myScrollingtextData2.mySelelectedTextItems and lets the user add, edit, delete and
 * reorder them. Each change is sent as a Volley POST to the web server at AppVariable's serverip
 * and webserverport, and the local list is changed only in that request's success listener. The
 * selected row index lives in the static currentselectedpositon: onClick sets it,
 * ResetListSelection clears it to -1, and the edit, remove and move handlers first pass through
 * checkListData. A Handler runnable checks the connection flag every 5 seconds and shows a dialog
 * with no buttons while the app is in the foreground and disconnected. Leaving the screen goes
 * through CloseMe, which stops that polling and finishes only after the server answers the close
 * request.
 */
package com.veldelor.ScrollingText2;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuInflater;
import android.view.MenuItem;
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
import android.widget.PopupMenu;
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
import com.android.volley.RetryPolicy;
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

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Implements the adapter's row click callback, so each tap on a row reaches onClick below, which
 * records the selection and highlights the row.
 */
public class ScrollingText2 extends Activity implements onItemClickListiner {
   @Override
   protected void onCreate(Bundle savedInstanceState) {
      // The whole setup is inside one try, so a failing step is logged through LogMaintain and
      // every later step in this block is skipped, not crashing the activity.
      try {
         super.onCreate(savedInstanceState);

         // Must run before setContentView; Android rejects window feature requests made after
         // content has been added.
         this.requestWindowFeature(Window.FEATURE_NO_TITLE);

         setContentView(R.layout.activity_scrolling_text);

         try {
            // API 30 and above hide both system bars through WindowInsetsController, and a swipe
            // shows them only briefly. Older versions only set FLAG_FULLSCREEN, and
            // onWindowFocusChanged adds the immersive flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
               WindowInsetsController insetsController = getWindow().getInsetsController();
               if (insetsController != null) {
                  insetsController.hide(WindowInsets.Type.statusBars() | WindowInsets.Type.navigationBars());
                  insetsController.setSystemBarsBehavior(WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
               }
            } else {
               getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
         } catch (Exception e1) {

         }
         // The field is static, so it outlives earlier instances of this activity in the same
         // process; resetting it here starts each new screen with no row selected.
         currentselectedpositon = -1;
         add_Button = findViewById(R.id.btnAdd);
         // The polling runnable shows its dialog only while this flag is true, so it is set before
         // the first poll is posted.
         AppVariable.getInstance().appinforeground = true;
         listView = findViewById(R.id.listView);
         ImageView logo1 = findViewById(R.id.logo1);
         logo1.setImageResource(R.drawable.scrollingtext2logo);

         RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
         listView.setItemAnimator(new DefaultItemAnimator());

         // use a linear layout manager
         listView.setLayoutManager(layoutManager);

         // Tells RecyclerView that adapter changes do not change its own size, so item inserts and
         // moves need no re-measure of the list view.
         listView.setHasFixedSize(true);

         listView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

         // The adapter is given the shared list itself, so the add, set, remove and swap calls in
         // the response listeners are what it shows after the matching notify call. positon is
         // passed as it stands; nothing in this class assigns it, so it holds 0.
         listAdaptor = new MyMainListAdaptor(ScrollingText2.this, AppVariable.getInstance()._myScrollingtextData2.mySelelectedTextItems, positon);

         listAdaptor.setClickListener(ScrollingText2.this);

         listView.setAdapter(listAdaptor);

         // The first connection check runs 1 second after creation; after that the runnable
         // reposts itself every 5 seconds.
         customclientConnect.postDelayed(clientConnectThread, 1000);

      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }
   }

   @Override
   public void onWindowFocusChanged(boolean hasfocus) {
      // Focus returns after dialogs, popups and other activities close, and those can bring the
      // system bars back, so the immersive flags are applied again on each regain of focus.
      super.onWindowFocusChanged(hasfocus);
      if (hasfocus) {

         // IMMERSIVE_STICKY keeps the bars hidden after a swipe reveals them; the LAYOUT flags lay
         // content out as if the bars were absent, so it does not jump when they show.
         final int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                 | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                 | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                 | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                 | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                 | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
         getWindow().getDecorView().setSystemUiVisibility(flags);

      }
   }

   /**
    * Working values for the loop and time steppers in the edit dialog. onEditClick reloads them
    * from the selected item each time, and 3 and 30 are the floors the minus buttons stop at.
    */
   private static Integer displayed_MessageLoop = 3;
   private static Integer displayed_TimeLoop = 30;

   /**
    * Created with no Looper argument during activity construction on the main thread, so the
    * posted runnable runs on the UI thread and may touch dialogs directly.
    */
   Handler customclientConnect = new Handler();

   Dialog _myDisconnectionDialog;

   /**
    * Keeps the runnable from building a new dialog on every 5 second tick while the connection
    * stays down; it is cleared whenever that dialog is dismissed.
    */
   boolean isConnectedDialougVisible = false;
   public Runnable clientConnectThread = new Runnable() {
      public void run() {
               /*
                If connection lost the show connection dialoug untill it is reestablished
                only the server is reachable then user can interact with the app.
                */
         try {
            // The dialog is wanted only when both conditions hold; either one being false falls
            // into the else branch, which takes the dialog down.
            if (!AppVariable.getInstance().clientconnected && AppVariable.getInstance().appinforeground) {

               Log.wtf("clientConnectedDialoug_dashboard", "calls");

               if (!isConnectedDialougVisible) {
                  // Both buttons are hidden and outside touches do not cancel, so the user cannot
                  // close this dialog; it goes away only through the else branch below.
                  _myDisconnectionDialog = MTHelper.createDangerAlertDialog(ScrollingText2.this, "Connection to the server lost. Please check your WIFI Connectivity.");
                  Button btnOK = _myDisconnectionDialog.findViewById(R.id.btn_dialog);

                  btnOK.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View v) {
                        _myDisconnectionDialog.dismiss();
                        isConnectedDialougVisible = false;
                     }
                  });


                  btnOK = _myDisconnectionDialog.findViewById(R.id.btn_dialog);
                  btnOK.setVisibility(View.GONE);
                  Button btnCancel = _myDisconnectionDialog.findViewById(R.id.btn_dialogcancel);
                  btnCancel.setVisibility(View.GONE);

                  _myDisconnectionDialog.setCanceledOnTouchOutside(false);
                  // The isFinishing guard keeps a dialog window from being added for an activity
                  // that is already closing, which Android would reject.
                  if(!isFinishing())
                  _myDisconnectionDialog.show();

                  isConnectedDialougVisible = true;
               }

            } else {
               // Also reached when the app goes to the background while still disconnected; the
               // dialog is dismissed then and built again on the next tick after onResume sets the
               // foreground flag.
               if (_myDisconnectionDialog != null) {
                  _myDisconnectionDialog.dismiss();
                  isConnectedDialougVisible = false;
               }
            }

            // The repost sits at the end of the try, so an exception thrown earlier in this run
            // goes to the catch, which does not repost, and polling ends.
            customclientConnect.postDelayed(clientConnectThread, 5000);
         } catch (Exception e) {
            e.printStackTrace();

            Log.wtf("customclientConnect_exception", e.toString());
         }
      }
   };

   /**
    * Sends an empty POST to the close endpoint and calls finish only in the success listener. On
    * error the listener does nothing, so the activity stays open with polling already stopped by
    * CloseMe.
    */
   private void CloseScrollingtextRequest() {
      try {

         StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/closeScrollingtextdata2",
                 new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                       finish();
                    }
                 },
                 new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                 }) {
            @Override
            protected Map<String, String> getParams() {
               Map<String, String> params = new HashMap();

               return params;
            }

         };
         // 30000 ms per attempt, with Volley's default retry count and backoff multiplier, so a
         // dead server keeps the request pending for 30 seconds or more before the error listener
         // runs.
         int socketTimeout = 30000;// 30 seconds
         RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                 DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                 DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
         stringRequest.setRetryPolicy(policy);

         // Turns off Volley's response cache, so each POST reaches the server and no stored reply
         // is reused.
         stringRequest.setShouldCache(false);
         VolleySingleton.getInstance(ScrollingText2.this).addToRequestQueue(stringRequest);

      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }
   }

   public void CloseMe(View view) {
      // Passing null removes every pending post on this Handler, so the connection runnable stops
      // and no disconnect dialog appears while the close request is in flight.
      customclientConnect.removeCallbacksAndMessages(null);

      CloseScrollingtextRequest();
   }

   private static int positon;
   private MyMainListAdaptor listAdaptor;
   private RecyclerView listView;

   @Override
   protected void onResume() {
      super.onResume();
      // Marks the app visible again so polling can show its dialog, and redraws all rows from the
      // shared list to pick up any change made to it while this screen was paused.
      AppVariable.getInstance().appinforeground = true;
      if (listAdaptor != null) {
         listAdaptor.notifyDataSetChanged();
      }
   }

   @Override
   protected void onPause() {
      super.onPause();
      // With the flag false, the next poll takes the else branch and dismisses any disconnect
      // dialog.
      AppVariable.getInstance().appinforeground = false;
   }

   @Override
   protected void onDestroy() {
      super.onDestroy();
      // Drops pending runnable posts, so the 5 second loop does not keep running against a
      // destroyed activity.
      customclientConnect.removeCallbacksAndMessages(null);
   }

   /**
    * Index into mySelelectedTextItems of the selected row, or -1 when none is selected;
    * checkListData treats any negative value as no selection.
    */
   private static int currentselectedpositon = -1;
   /**
    * Row view that currently carries the highlight colour, kept so the next click or reset can
    * give it the plain colour again.
    */
   LinearLayout _lastcelectedItem = null;

   @Override
   public void onClick(View view, int position) {
      try {
         currentselectedpositon = position;

         if (_lastcelectedItem != null) {
            // The old row gets the plain background before the new one is highlighted, so one
            // highlighted row is shown after each click.
            _lastcelectedItem.setBackgroundColor(Color.parseColor("#474647"));
         }

         LinearLayout title = (LinearLayout) view.getParent();
         title.setBackgroundColor(Color.parseColor("#f4ee42"));
         _lastcelectedItem = title;
      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }
   }

   /**
    * Clears the selection after an add, edit or delete. It recolours the last row and sets the
    * index to -1, but keeps the view reference, so the next click recolours that view again
    * harmlessly.
    */
   public void ResetListSelection() {
      try {

         hideKeyboard();

         if (_lastcelectedItem != null) {
            _lastcelectedItem.setBackgroundColor(Color.parseColor("#474647"));
         }
         currentselectedpositon = -1;
      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }
   }

   Dialog _myDialog = null;

   /**
    * Returns false and shows an alert with OK only when no row is selected; the edit, remove and
    * move handlers return at once on false.
    */
   public boolean checkListData() {
      boolean isItemSelected = true;

      try {
         if (currentselectedpositon < 0) {
            _myDialog = MTHelper.createDangerAlertDialog(this, "Please select any item.");
            Button btnOK = _myDialog.findViewById(R.id.btn_dialog);

            btnOK.setOnClickListener(new View.OnClickListener() {
               public void onClick(View v) {
                  _myDialog.dismiss();
               }
            });


            btnOK = _myDialog.findViewById(R.id.btn_dialog);
            btnOK.setVisibility(View.VISIBLE);
            Button btnCancel = _myDialog.findViewById(R.id.btn_dialogcancel);
            btnCancel.setVisibility(View.GONE);

            _myDialog.setCanceledOnTouchOutside(false);
            if(!isFinishing())
            _myDialog.show();
            isItemSelected = false;
         }

      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }

      return isItemSelected;
   }

   // maximum number of characters allowed in a message
   private static final int max_message_length = 250;

   private Button add_Button;
   private EditText editText;
   private Button okButton;
   private Button cancelButton;

   /**
    * Opens a menu anchored to the add button with two choices: a dialog to type a new message, or
    * the MessageLibrary2 screen.
    */
   public void onAddClick(View view) {
      try {
         PopupMenu popup = new PopupMenu(this, add_Button);
         MenuInflater inflater = popup.getMenuInflater();
         inflater.inflate(R.menu.pop_menu, popup.getMenu());
         popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {

               if (item.getItemId() == R.id.newMessage) {

                  // The dialog's views are looked up after setContentView; findViewById before it
                  // would return null.
                  final Dialog popupdialog = new Dialog(ScrollingText2.this);
                  popupdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                  popupdialog.setContentView(R.layout.quick_messagedialog);

                  editText = popupdialog.findViewById(R.id.edit_message);
                  // A Scroller, ScrollingMovementMethod and a vertical scrollbar let long text
                  // scroll inside the box when it grows past its height.
                  editText.setScroller(new Scroller(getApplicationContext()));
                  editText.setMovementMethod(new ScrollingMovementMethod());
                  editText.setVerticalScrollBarEnabled(true);
                  editText.requestFocus();


                  // Puts the cursor after any existing text; a freshly inflated field is normally
                  // empty, so this usually does nothing.
                  if ((editText.getText() != null) && (editText.getText().length() > 0)) {
                     editText.setSelection(editText.getText().length());
                  }
                  // The field shows the default item's colours from the settings, the same colours
                  // the new item will get; Color.parseColor throws IllegalArgumentException for a
                  // string not in #RRGGBB or #AARRGGBB form.
                  editText.setBackgroundColor(Color.parseColor(AppVariable.getInstance()._myScrollingtextData2.mysetting._defaultitem.BackgroundColor));
                  editText.setTextColor(Color.parseColor(AppVariable.getInstance()._myScrollingtextData2.mysetting._defaultitem.FontColor));

                  okButton = popupdialog.findViewById(R.id.okButton);
                  cancelButton = popupdialog.findViewById(R.id.cancalButton);
                  TextView tv = popupdialog.findViewById(R.id.textTitle);
                  tv.setBackgroundColor(getResources().getColor(R.color.whitwColor));

                  okButton.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                        String messageText = editText.getText().toString();

                        // 251 characters shows the limit alert and keeps the entry dialog open
                        // with the text for trimming; 250 or fewer goes on to the server request.
                        if (messageText.length() > max_message_length) {
                           _myDialog = MTHelper.createDangerAlertDialog(ScrollingText2.this, "You have reached maximum limit of  " + max_message_length + " characters allowed");
                           Button btnOK = _myDialog.findViewById(R.id.btn_dialog);

                           btnOK.setOnClickListener(new View.OnClickListener() {
                              public void onClick(View v) {
                                 _myDialog.dismiss();

                              }
                           });


                           Button btnCancel = _myDialog.findViewById(R.id.btn_dialogcancel);
                           btnCancel.setOnClickListener(new View.OnClickListener() {
                              public void onClick(View v) {
                                 _myDialog.dismiss();
                              }
                           });

                           btnOK = _myDialog.findViewById(R.id.btn_dialog);
                           btnOK.setVisibility(View.VISIBLE);
                           btnCancel = _myDialog.findViewById(R.id.btn_dialogcancel);
                           btnCancel.setVisibility(View.GONE);

                           _myDialog.setCanceledOnTouchOutside(false);
                           if(!isFinishing())
                           _myDialog.show();
                        } else {
                           // Only the message text comes from the user; font colour, background
                           // colour, loop count and display time are all copied from the default
                           // item.
                           ScrollingTextItem defaultitem = AppVariable.getInstance()._myScrollingtextData2.mysetting._defaultitem;

                           ScrollingTextItem scrollingtextitem = new ScrollingTextItem(messageText, defaultitem.FontColor, defaultitem.BackgroundColor, defaultitem.MinDisplayLoop, defaultitem.MinDisplayTime);

                           // The entry dialog is handed over so it is closed only in the success
                           // listener; on failure it stays open with the typed text.
                           AddScrollingtextRequest(scrollingtextitem, popupdialog);
                        }


                     }
                  });

                  cancelButton.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                        popupdialog.dismiss();
                     }
                  });

                  DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();

                  // 90 percent of each screen side, truncated to int: on a 1920 by 1080 display
                  // the dialog is 1728 by 972 pixels.
                  double width = (mDisplayMetrics.widthPixels * 0.90);
                  double height = (mDisplayMetrics.heightPixels * 0.90);
                  popupdialog.getWindow().setLayout((int) width, (int) height);

                  if(!isFinishing())
                  popupdialog.show();

               } else if (item.getItemId() == R.id.library) {
                  // Opens MessageLibrary2 on top of this screen; onResume redraws the list when
                  // the user returns.
                  Intent i = new Intent(ScrollingText2.this, MessageLibrary2.class);
                  startActivity(i);
               }

               // Returning true marks the menu click as handled for either choice.
               return true;
            }
         });
         if(!isFinishing())
         popup.show();
      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }
   }

   /**
    * Working copy of the selected item that the edit dialog's controls change, so Cancel leaves
    * the shared list untouched; the list entry is replaced with it only on a successful edit
    * response.
    */
   ScrollingTextItem _cuurentSelectedItem;
   private EditText editDialogText;

   public void onEditClick(View view) {
      try {
         if (checkListData() == false) {
            return;
         }

         // checkListData guarantees an index of 0 or more; it is the row last set by onClick or
         // shifted by a move.
         ScrollingTextItem sI = AppVariable.getInstance()._myScrollingtextData2.mySelelectedTextItems.get(currentselectedpositon);

         // Built field by field from the list entry, so changes to this copy do not reach sI until
         // EditScrollingtextRequest succeeds.
         _cuurentSelectedItem = new ScrollingTextItem(sI.Messagetext, sI.FontColor, sI.BackgroundColor, sI.MinDisplayLoop, sI.MinDisplayTime);

         final Dialog dialog = new Dialog(ScrollingText2.this);
         dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
         dialog.setContentView(R.layout.edit_scrollingtext_item);
         editDialogText = dialog.findViewById(R.id.edit_message1);

         editDialogText.setScroller(new Scroller(getApplicationContext()));
         editDialogText.setMovementMethod(new ScrollingMovementMethod());
         editDialogText.setVerticalScrollBarEnabled(true);
         editDialogText.requestFocus();


         final TextView displayMessageLoop = dialog.findViewById(R.id.displayText);
         final TextView displayTimeLoop = dialog.findViewById(R.id.time_displayText);
         // The steppers start from the item's saved values, not from whatever an earlier edit
         // dialog left in these static fields.
         displayed_MessageLoop = sI.MinDisplayLoop;
         displayed_TimeLoop = sI.MinDisplayTime;
         displayMessageLoop.setText(displayed_MessageLoop.toString());
         displayTimeLoop.setText(displayed_TimeLoop.toString());

         ImageView btn1 = dialog.findViewById(R.id.btn1);
         btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Lowers by one but not below 3: 5 becomes 4, and at 3 the value stays 3. Each
               // change is written into the working copy at once.
               if (displayed_MessageLoop > 3) {
                  displayed_MessageLoop--;
               }
               if (displayed_MessageLoop == 3) {
                  displayed_MessageLoop = 3;
               }

               displayMessageLoop.setText(displayed_MessageLoop.toString());
               _cuurentSelectedItem.MinDisplayLoop = displayed_MessageLoop;

            }
         });

         ImageView btn2 = dialog.findViewById(R.id.btn2);
         btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // Raises by one with no upper limit applied here.
               displayed_MessageLoop++;
               displayMessageLoop.setText(displayed_MessageLoop.toString());
               _cuurentSelectedItem.MinDisplayLoop = displayed_MessageLoop;


            }
         });


         ImageView timebtn1 = dialog.findViewById(R.id.btn3);
         timebtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Same floor logic with 30: 31 becomes 30, and 30 stays 30.
               if (displayed_TimeLoop > 30) {
                  displayed_TimeLoop--;
               }
               if (displayed_TimeLoop == 30) {
                  displayed_TimeLoop = 30;
               }

               displayTimeLoop.setText(displayed_TimeLoop.toString());
               _cuurentSelectedItem.MinDisplayTime = displayed_TimeLoop;
            }
         });

         ImageView timebtn2 = dialog.findViewById(R.id.btn4);
         timebtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               displayed_TimeLoop++;

               displayTimeLoop.setText(displayed_TimeLoop.toString());
               _cuurentSelectedItem.MinDisplayTime = displayed_TimeLoop;
            }
         });

         TextView fontColorText = dialog.findViewById(R.id.fontColorText);
         TextView scrollingBoxText = dialog.findViewById(R.id.scrollingBoxText);

         fontColorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The picker opens at the working copy's current font colour, and onOk stores the
               // chosen colour back into it and recolours the text preview.
               AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(ScrollingText2.this, Color.parseColor(_cuurentSelectedItem.FontColor), new AmbilWarnaDialog.OnAmbilWarnaListener() {

                  @Override
                  public void onOk(AmbilWarnaDialog dialog, int color) {
                     editDialogText.setTextColor(color);

                     // The mask drops the alpha byte and %06X writes six uppercase hex digits, so
                     // 0xFF12AB34 becomes "#12AB34", the form that Color.parseColor reads back.
                     String RGB = String.format("#%06X", (0xFFFFFF & color));
                     _cuurentSelectedItem.FontColor = RGB;
                  }

                  @Override
                  public void onCancel(AmbilWarnaDialog dialog) {

                     // Cancelling the picker only shows a toast; the working copy keeps its
                     // earlier colour.
                     Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
                  }
               });
               if(!isFinishing())
                  colorPickerDialog.show();
            }
         });

         scrollingBoxText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Same as the font colour picker, but for the background of the message box and the
               // working copy's BackgroundColor.
               AmbilWarnaDialog colorPickerDialog = new AmbilWarnaDialog(ScrollingText2.this, Color.parseColor(_cuurentSelectedItem.BackgroundColor), new AmbilWarnaDialog.OnAmbilWarnaListener() {
                  @Override
                  public void onOk(AmbilWarnaDialog dialog, int color) {
                     editDialogText.setBackgroundColor(color);

                     String RGB = String.format("#%06X", (0xFFFFFF & color));
                     _cuurentSelectedItem.BackgroundColor = RGB;
                  }

                  @Override
                  public void onCancel(AmbilWarnaDialog dialog) {

                     Toast.makeText(getApplicationContext(), "cancel", Toast.LENGTH_SHORT).show();
                  }
               });
               if(!isFinishing())
                  colorPickerDialog.show();
            }
         });

         // The shared okButton and cancelButton fields are pointed at this dialog's buttons,
         // replacing any references left by the new-message dialog.
         okButton = dialog.findViewById(R.id.ok_editButton);
         cancelButton = dialog.findViewById(R.id.cancel_editButton);

         okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String inputText = editDialogText.getText().toString();
               // Same 250 character limit as for new messages; over it, the edit dialog stays open
               // and only the alert is shown.
               if (inputText.length() > max_message_length) {
                  _myDialog = MTHelper.createDangerAlertDialog(ScrollingText2.this, "You have reached maximum limit of  " + max_message_length + " characters allowed");
                  Button btnOK = _myDialog.findViewById(R.id.btn_dialog);

                  btnOK.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View v) {
                        _myDialog.dismiss();

                     }
                  });


                  Button btnCancel = _myDialog.findViewById(R.id.btn_dialogcancel);
                  btnCancel.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View v) {
                        _myDialog.dismiss();
                     }
                  });

                  btnOK = _myDialog.findViewById(R.id.btn_dialog);
                  btnOK.setVisibility(View.VISIBLE);
                  btnCancel = _myDialog.findViewById(R.id.btn_dialogcancel);
                  btnCancel.setVisibility(View.GONE);

                  _myDialog.setCanceledOnTouchOutside(false);
                  if(!isFinishing())
                  _myDialog.show();
               } else {
                  // The text is copied into the working copy only after it passes the length
                  // check, and then the whole copy is sent to the server.
                  _cuurentSelectedItem.Messagetext = editDialogText.getText().toString();
                  EditScrollingtextRequest(_cuurentSelectedItem, dialog);
               }
            }
         });
         cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dialog.dismiss();
            }
         });

         // The editor is filled from the working copy after its listeners are set, and the cursor
         // is moved after the last character.
         editDialogText.setText(_cuurentSelectedItem.Messagetext);
         editDialogText.setBackgroundColor(Color.parseColor(_cuurentSelectedItem.BackgroundColor));
         editDialogText.setTextColor(Color.parseColor(_cuurentSelectedItem.FontColor));

         if ((editDialogText.getText() != null) && (editDialogText.getText().length() > 0)) {
            editDialogText.setSelection(editDialogText.getText().length());
         }


         DisplayMetrics mDisplayMetrics = getResources().getDisplayMetrics();

         // 80 percent of the width and the full height: on a 1080 pixel wide screen the dialog is
         // 864 pixels wide.
         int width = (int) (mDisplayMetrics.widthPixels * 0.80);
         int height = mDisplayMetrics.heightPixels;


         dialog.getWindow().setLayout(width, height);
         if(!isFinishing())
         dialog.show();
      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }
   }

   /**
    * After a selection check, asks for confirmation with both OK and Cancel shown; the delete
    * request is sent only from OK.
    */
   public void onRemoveClick(View view) {
      try {

         if (checkListData() == false) {
            return;
         }

         _myDialog = MTHelper.createDangerAlertDialog(ScrollingText2.this, "Are you sure you want to delete this item ?");
         Button btnOK = _myDialog.findViewById(R.id.btn_dialog);

         btnOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               _myDialog.dismiss();
               DeletingScrollingtextRequest();

            }
         });


         Button btnCancel = _myDialog.findViewById(R.id.btn_dialogcancel);
         btnCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
               _myDialog.dismiss();
            }
         });

         btnOK = _myDialog.findViewById(R.id.btn_dialog);
         btnOK.setVisibility(View.VISIBLE);
         btnCancel = _myDialog.findViewById(R.id.btn_dialogcancel);
         btnCancel.setVisibility(View.VISIBLE);

         _myDialog.setCanceledOnTouchOutside(false);
         if(!isFinishing())
         _myDialog.show();
      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }
   }

   /**
    * Indexes that SwapListItems' success listener passes to notifyItemMoved; the move handlers set
    * them just after queuing the request.
    */
   int lastPostion, newPosition;

   /**
    * With row 2 selected: newPosition is 1 and SwapListItems(2, 1) is queued, then lastPostion
    * becomes 1, newPosition gets the old index 2 and the selection drops to 1. The selection moves
    * before the server answers; the error listener puts it back to 2.
    */
   public void onMoveUpClick(View view) {
      try {
         if (checkListData() == false) {
            return;
         }

         // Row 0 cannot move up, so nothing is sent and the selection stays 0.
         if (currentselectedpositon > 0) {
            newPosition = currentselectedpositon - 1;
            lastPostion = currentselectedpositon;
            SwapListItems(currentselectedpositon, newPosition);

            lastPostion = newPosition;
            newPosition = currentselectedpositon--;
         }

         if (currentselectedpositon == 0) {
            currentselectedpositon = 0;
         }
      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }
   }

   /**
    * With row 1 of 4 selected: SwapListItems(1, 2) is queued, then lastPostion becomes 2,
    * newPosition gets the old index 1 and the selection becomes 2, so a success redraw moves row 2
    * to 1 while the list swaps entries 1 and 2.
    */
   public void onMoveDownClick(View view) {
      try {
         if (checkListData() == false) {
            return;
         }

         // The last row cannot move down, so nothing is sent.
         if (currentselectedpositon < AppVariable.getInstance()._myScrollingtextData2.mySelelectedTextItems.size() - 1) {
            newPosition = currentselectedpositon + 1;
            lastPostion = currentselectedpositon;
            SwapListItems(currentselectedpositon, newPosition);

            lastPostion = newPosition;
            newPosition = currentselectedpositon++;
         }

         if (currentselectedpositon == AppVariable.getInstance()._myScrollingtextData2.mySelelectedTextItems.size() - 1) {
            currentselectedpositon = AppVariable.getInstance()._myScrollingtextData2.mySelelectedTextItems.size() - 1;
         }
      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }
   }

   public void OptionClick(View view) {
      // Opens ScrollingTextOptions2 on top of this screen; onResume redraws the list when the user
      // returns.
      Intent i = new Intent(ScrollingText2.this, ScrollingTextOptions2.class);
      startActivity(i);
   }

   /**
    * Sends the new item as JSON in the form field "data". On success it appends the item to the
    * end of the shared list, redraws, clears the selection and closes both dialogs; on error only
    * the progress dialog closes.
    */
   private void AddScrollingtextRequest(final ScrollingTextItem scrollingtextitem, final Dialog popupdialog) {
      try {

         final ProgressDialog myProgressDialog = new ProgressDialog(ScrollingText2.this);
         myProgressDialog.setMessage("please wait...");
         if(!isFinishing())
            myProgressDialog.show();

         // Pretty printing adds line breaks and indents to the JSON, and the server receives it in
         // that form.
         Gson gson = new GsonBuilder().setPrettyPrinting().create();
         final String data = gson.toJson(scrollingtextitem);

         // Volley runs the listeners on the main thread, so they can change the shared list and
         // the adapter directly.
         StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/addScrollingtextData2",
                 new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                       // The local list changes only after the server replies, so a failed request
                       // leaves the screen as it was.
                       AppVariable.getInstance()._myScrollingtextData2.mySelelectedTextItems.add(scrollingtextitem);
                       listAdaptor.refreshList();
                       ResetListSelection();
                       myProgressDialog.dismiss();
                       popupdialog.dismiss();
                    }
                 },
                 new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                       myProgressDialog.dismiss();
                    }
                 }) {
            @Override
            protected Map<String, String> getParams() {
               Map<String, String> params = new HashMap();

               params.put("data", "" + data);

               return params;
            }

         };

         int socketTimeout = 30000;// 30 seconds
         RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                 DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                 DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
         stringRequest.setRetryPolicy(policy);

         stringRequest.setShouldCache(false);
         VolleySingleton.getInstance(ScrollingText2.this).addToRequestQueue(stringRequest);

      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }

   }

   /**
    * Sends the selected index and the working copy as JSON. getParams reads currentselectedpositon
    * when Volley builds the request, and the success listener writes the copy back at that same
    * index.
    */
   private void EditScrollingtextRequest(final ScrollingTextItem updatedscrollingtextitem, final Dialog popupdialog) {
      try {

         final ProgressDialog myProgressDialog = new ProgressDialog(ScrollingText2.this);
         myProgressDialog.setMessage("please wait...");
         if(!isFinishing())
            myProgressDialog.show();
         Gson gson = new GsonBuilder().setPrettyPrinting().create();
         final String data = gson.toJson(updatedscrollingtextitem);

         StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/editScrollingtextData2",
                 new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                       // The set comes before ResetListSelection because the reset sets the index
                       // to -1, which set would reject.
                       AppVariable.getInstance()._myScrollingtextData2.mySelelectedTextItems.set(currentselectedpositon, _cuurentSelectedItem);
                       listAdaptor.notifyDataSetChanged();

                       ResetListSelection();
                       popupdialog.dismiss();

                       myProgressDialog.dismiss();
                    }
                 },
                 new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                       myProgressDialog.dismiss();
                    }
                 }) {
            @Override
            protected Map<String, String> getParams() {
               Map<String, String> params = new HashMap();
               // Sent as decimal text, for example "3" for the fourth row.
               params.put("index", "" + currentselectedpositon);
               params.put("data", "" + data);


               return params;
            }

         };

         int socketTimeout = 30000;// 30 seconds
         RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                 DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                 DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
         stringRequest.setRetryPolicy(policy);

         stringRequest.setShouldCache(false);
         VolleySingleton.getInstance(ScrollingText2.this).addToRequestQueue(stringRequest);

      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }

   }

   /**
    * Asks the server to delete the item at the selected index. On success it removes that entry
    * locally, clears the selection and redraws; on error only the progress dialog closes.
    */
   private void DeletingScrollingtextRequest() {
      try {

         final ProgressDialog myProgressDialog = new ProgressDialog(ScrollingText2.this);
         myProgressDialog.setMessage("please wait...");
         if(!isFinishing())
            myProgressDialog.show();
         StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/removeScrollingtextData2",
                 new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                       // currentselectedpositon is an int, so this calls List.remove(int) and
                       // deletes by position, not by object. It runs before ResetListSelection,
                       // which would set the index to -1.
                       AppVariable.getInstance()._myScrollingtextData2.mySelelectedTextItems.remove(currentselectedpositon);

                       ResetListSelection();

                       listAdaptor.notifyDataSetChanged();

                       myProgressDialog.dismiss();
                    }
                 },
                 new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                       myProgressDialog.dismiss();
                    }
                 }) {
            @Override
            protected Map<String, String> getParams() {
               Map<String, String> params = new HashMap();

               params.put("index", "" + currentselectedpositon);

               return params;
            }

         };

         int socketTimeout = 30000;// 30 seconds
         RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                 DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                 DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
         stringRequest.setRetryPolicy(policy);

         stringRequest.setShouldCache(false);
         VolleySingleton.getInstance(ScrollingText2.this).addToRequestQueue(stringRequest);

      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }

   }

   /**
    * Asks the server to exchange two positions. On success it swaps the same two entries in the
    * shared list and animates the move using the lastPostion and newPosition fields; on error it
    * restores the selection index to firstposition, the item's place before the move.
    */
   private void SwapListItems(final int firstposition, final int secondposition) {
      try {

         final ProgressDialog myProgressDialog = new ProgressDialog(ScrollingText2.this);
         myProgressDialog.setMessage("please wait...");
         if(!isFinishing())
            myProgressDialog.show();
         StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/setScrollingtextItemPositionInList2",
                 new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                       // Collections.swap exchanges the two entries in place, so the shared list
                       // order matches the positions sent to the server.
                       Collections.swap(AppVariable.getInstance()._myScrollingtextData2.mySelelectedTextItems, firstposition, secondposition);

                       listAdaptor.notifyItemMoved(lastPostion, newPosition);

                       myProgressDialog.dismiss();
                    }
                 },
                 new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                       // The move handlers already shifted the selection before the request
                       // finished, so a failed move sets it back to where the item still sits; the
                       // row highlight is not changed here.
                       currentselectedpositon = firstposition;
                       myProgressDialog.dismiss();
                    }
                 }) {
            @Override
            protected Map<String, String> getParams() {
               Map<String, String> params = new HashMap();

               params.put("firstposition", "" + firstposition);
               params.put("secondposition", "" + secondposition);

               return params;
            }

         };

         int socketTimeout = 30000;// 30 seconds
         RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                 DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                 DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
         stringRequest.setRetryPolicy(policy);

         stringRequest.setShouldCache(false);
         VolleySingleton.getInstance(ScrollingText2.this).addToRequestQueue(stringRequest);

      } catch (Exception e) {
         e.printStackTrace();
         LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
      }

   }

   /**
    * Hides the soft keyboard for the view that has focus; when no view has focus getCurrentFocus
    * returns null, and the empty catch makes the call do nothing.
    */
   public void hideKeyboard() {
      try {
         InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
         imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
      } catch (Exception e) {
      }
   }

   /**
    * The body neither calls super nor does anything, so the Back key cannot close this screen;
    * leaving goes through CloseMe.
    */
   @Override
   public void onBackPressed() {

   }
}
