/*
 * Shows at most one overlay window at a time over other apps, choosing what to show from the
 * "command" extra of each start intent: an online or offline status badge, a button popup built
 * from a serialized MTCommands object, or a custom toast. mOverlayView and mWindowManager hold the
 * overlay that is currently added, so onStartCommand must remove the old view before a show method
 * replaces it. A button click removes the popup, writes the chosen action into the same MTCommands
 * object, and sends it back over the TCP socket client as Base64-encoded JSON prepared by
 * ObjectManagerpopup. The internet commands also keep the shared IsOnline flag in AppVariable
 * current.
 */
package com.veldelor.LinkedBingo.PopupManager;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.IBinder;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veldelor.LinkedBingo.PopupManager.PopupModels.MTCommands;
import com.veldelor.LinkedBingo.PopupManager.PopupModels.PopupDefault;
import com.veldelor.LinkedBingo.PopupManager.PopupModels.PopupDefaultToast;
import com.veldelor.LinkedBingo.PopupManager.PopupModels.PopupInvitation;
import com.veldelor.R;
import com.veldelor.Utils.AppVariable;

import cydafen.SocketMessaging.TCP.SocketClientOnTCP;

/**
 * Acts as the click listener for every popup button it adds, so onClick must tell the buttons
 * apart by view id.
 */
public class FloatingWidgetService extends Service implements View.OnClickListener{
    /**
     * Display width minus the overlay's measured width, set once after the first layout pass; e.g.
     * 1080 - 400 = 680.
     */
    int mWidth;
    /**
     * Kept between starts, so a start with a null intent reuses the previous command.
     */
    String command;
    private View mOverlayView;
    private WindowManager mWindowManager;
    /**
     * Boolean rather than boolean so that null can mean no status has been shown yet.
     */
    Boolean previousInternetState = null;
    /**
     * Counts how many times the current status has been shown in a row; showOnlineStatus resets it
     * when the status flips.
     */
    int onlineStatusCount = 0;
    @Override
    public IBinder onBind(Intent intent) {

        // The service is only started, never bound.
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Any exception, such as a missing command extra or a popup command without data, ends the
        // call without showing anything.
        try {
            MTCommands data = null;
            if (intent != null) {
                command = intent.getStringExtra("command");
                // Only the popup command reads this object.
                data = (MTCommands) intent.getSerializableExtra("commanddata");
            }
            //an online/offline overlay goes at the next command; a popup stays until its button is pressed or another popup comes
            if (mOverlayView != null && (command.equalsIgnoreCase("popup") || mOverlayView.findViewById(R.id.btnpositive) == null)) {
                mWindowManager.removeView(mOverlayView);
                mOverlayView = null;
            }
            // While a popup is still on screen this branch is skipped, so an incoming status or
            // toast is not shown.
            if (mOverlayView == null) {
                if (command.equalsIgnoreCase("internetworking")) {
                    showOnlineStatus(true);
                    AppVariable.getInstance().IsOnline = true;

                } else if (command.equalsIgnoreCase("internetnotworking")) {
                    showOnlineStatus(false);
                    AppVariable.getInstance().IsOnline = false;
                } else if (command.equalsIgnoreCase("popup")) {
                    // The check compares exact classes, so a subclass of these models matches no
                    // branch and nothing is shown.
                    if (data.PopupData.getClass() == PopupInvitation.class) {
                        showinvitationpopup(data);
                    } else if (data.PopupData.getClass() == PopupDefault.class) {
                        showDefaultPopup(data);
                    } else if (data.PopupData.getClass() == PopupDefaultToast.class) {
                        // The toast never sets mOverlayView, so it does not block the next
                        // command.
                        PopupDefaultToast dataDefaultToast = (PopupDefaultToast) data.PopupData;
                        showDefaultPopupToast(dataDefaultToast.Message);
                    }
                }
            } else if (command.equalsIgnoreCase("internetworking") || command.equalsIgnoreCase("internetnotworking")) {
                //a popup stays on screen, but the online flag still follows the internet monitor
                AppVariable.getInstance().IsOnline = command.equalsIgnoreCase("internetworking");
            }
        }
        catch (Exception ex){}
        // Returns the default start mode of Service, under which a restart after the process is
        // killed can deliver the null intent handled above.
        return super.onStartCommand(intent, flags, startId);
    }

    /** Shows the online/offline overlay; after five repeats of the same state it stays quiet. */
    private void showOnlineStatus(boolean isonline) {
        try {
            // Trace: the first status is shown at counts 1 to 5, and the sixth repeat returns
            // here. On a flip the count reaches at least 6 but the state differs, so the check
            // passes and the next lines reset the count to 0. The new state is then shown six
            // times (counts 0 to 5) before it goes quiet.
            if(onlineStatusCount>=5 && previousInternetState!=null && (previousInternetState ==isonline))
                return;
            // The increment must come before the reset, so a flip lands on 0 and not on 1.
            onlineStatusCount++;
            if(previousInternetState!=null && previousInternetState !=isonline)
                onlineStatusCount=0;
            previousInternetState =isonline;
            if(isonline)
                mOverlayView = LayoutInflater.from(this).inflate(R.layout.overlay_layout_internetworking, null);
            else
                mOverlayView = LayoutInflater.from(this).inflate(R.layout.overlay_layout_internetnotworking, null);
            // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows, and
            // older versions use TYPE_PHONE. FLAG_NOT_FOCUSABLE keeps key input with the app
            // underneath.
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);


            // Pins the overlay 10 px in from the top-left corner of the screen.
            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 10;
            params.y = 10;

            // Stored so that onStartCommand, onClick and onDestroy can remove this same view
            // later.
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            mWindowManager.addView(mOverlayView, params);

            Display display = mWindowManager.getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);
            final RelativeLayout layout = mOverlayView.findViewById(R.id.layout);
            ViewTreeObserver vto = layout.getViewTreeObserver();
            // The measured width is known only after a layout pass. The listener removes itself
            // first, so it runs only once.
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = layout.getMeasuredWidth();
                    mWidth = size.x - width;
                }
            });

        } catch (Exception ex) {
            //the overlay was not added (e.g. no overlay permission): drop it, so that the next command can show one
            mOverlayView = null;
        }
    }
    /**
     * Shows a three-button popup. Each button carries the same MTCommands in its tag, so onClick
     * can get the command back from whichever view was pressed.
     */
    private void showinvitationpopup(MTCommands data) {
        try {

            mOverlayView = LayoutInflater.from(this).inflate(R.layout.overlay_layout_invitation, null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);


            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 10;
            params.y = 10;

            // The layout must contain all three buttons. A missing one throws before addView, and
            // the catch clears mOverlayView, so nothing is shown.
            View positive = (mOverlayView).findViewById(R.id.btnpositive);
            View negative = (mOverlayView).findViewById(R.id.btnnegative);
            View cancel = (mOverlayView).findViewById(R.id.btnCancel);
            positive.setTag(data);
            negative.setTag(data);
            cancel.setTag(data);
            positive.setOnClickListener(this);
            negative.setOnClickListener(this);
            cancel.setOnClickListener(this);
            // Listeners are attached before the view is added, so the popup can be clicked from
            // its first frame.
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            mWindowManager.addView(mOverlayView, params);

            Display display = mWindowManager.getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);
            final RelativeLayout layout = mOverlayView.findViewById(R.id.layout);
            ViewTreeObserver vto = layout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = layout.getMeasuredWidth();
                    mWidth = size.x - width;
                }
            });

        } catch (Exception ex) {
            mOverlayView = null;
        }
    }
    /**
     * Builds a long toast from a custom layout with the given message. It is not tracked in
     * mOverlayView and is never removed by this service.
     */
    public void showDefaultPopupToast(String popuptext) {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            View layout = inflater.inflate(R.layout.customtoastlayout_lb,
                    null);
            TextView text = layout.findViewById(R.id.txtmessage);
            text.setText(popuptext);

            // Uses the application context so the toast does not hold on to the service.
            Toast toast = new Toast(getApplicationContext());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_LONG);
            toast.setView(layout);
            // This call replaces the earlier centre gravity, so the toast appears at the bottom
            // left, offset 100 px across and 10 px up.
            toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, 100, 10);

            toast.show();
        } catch (Exception ex) {
        }
    }
    /**
     * Shows a one-button dialog. Only textmsg1 comes from the popup data; the title and the other
     * lines are fixed.
     */
    public void showDefaultPopup(MTCommands datapassed) {
        try {
            mOverlayView = LayoutInflater.from(this).inflate(R.layout.custom_dialog, null);
            WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    PixelFormat.TRANSLUCENT);


            params.gravity = Gravity.TOP | Gravity.LEFT;
            params.x = 10;
            params.y = 10;

            TextView textTitle = mOverlayView.findViewById(R.id.textTitle);
            TextView txtdate = mOverlayView.findViewById(R.id.txtdate);
            TextView textmsg1 = mOverlayView.findViewById(R.id.textmsg1);
            TextView textmsg2 = mOverlayView.findViewById(R.id.textmsg2);
            textTitle.setText("Alert");
            txtdate.setText("Friday, February 01 2019");
            // The cast needs PopupData to be a PopupDefault, which onStartCommand checks before it
            // calls this method.
            textmsg1.setText(((PopupDefault)datapassed.PopupData).PopupText);
            textmsg2.setText("");
            // Only the positive button is wired, so onClick sees R.id.btnpositive for this popup.
            View positive = (mOverlayView).findViewById(R.id.btnpositive);
            positive.setTag(datapassed);
            positive.setOnClickListener(this);

            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            mWindowManager.addView(mOverlayView, params);

            Display display = mWindowManager.getDefaultDisplay();
            final Point size = new Point();
            display.getSize(size);
            final RelativeLayout layout = mOverlayView.findViewById(R.id.layout);
            ViewTreeObserver vto = layout.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int width = layout.getMeasuredWidth();
                    mWidth = size.x - width;
                }
            });

        } catch (Exception ex) {
            mOverlayView = null;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Gives the service context the app theme, so layouts inflated from this resolve their
        // themed attributes.
        setTheme(R.style.AppTheme);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Takes down any popup still on screen, so no overlay outlives the service.
        if (mOverlayView != null) {
            mWindowManager.removeView(mOverlayView);
            mOverlayView = null;
        }
    }


    @Override
    public void onClick(View view) {
        try {
            // The tag holds the MTCommands that the show method set on each button.
            MTCommands data = (MTCommands)view.getTag();
            // The overlay is removed before sending, so the popup closes even if building or
            // sending the reply fails.
            if (mOverlayView != null) {
                mWindowManager.removeView(mOverlayView);
                mOverlayView = null;
            }
            // Button ids map to action keys: positive to "0", negative to "1", cancel to "2". The
            // chosen action is written into the tagged object itself, so it is part of the reply.
            if (data.PopupData.getClass() == PopupInvitation.class) {

                PopupInvitation passedData = (PopupInvitation) data.PopupData;
                if (view.getId() == R.id.btnpositive) {
                    ((PopupInvitation)data.PopupData).ActionTaken =  passedData.PopupActions.get("0");
                }
                else if(view.getId() == R.id.btnnegative) {
                    ((PopupInvitation)data.PopupData).ActionTaken = passedData.PopupActions.get("1");
                }
                else if(view.getId() == R.id.btnCancel) {
                    ((PopupInvitation)data.PopupData).ActionTaken = passedData.PopupActions.get("2");
                }

            } else if (data.PopupData.getClass() == PopupDefault.class) {
                PopupDefault passedData = (PopupDefault) data.PopupData;
                if (view.getId() == R.id.btnpositive) {
                    ((PopupDefault)data.PopupData).ActionTaken = passedData.PopupActions.get("0");
                }
            }
            // Sends the whole command, with ActionTaken filled in, prefixed with "commandaction~".
            // Any exception here is swallowed, so a failed send leaves no trace.
            SocketClientOnTCP.getInstance().sendMessage("commandaction~" + ObjectManagerpopup.getInstance().getEncodedStringDataFromCommand(data));
        } catch (Exception e) {
        }
    }
}
