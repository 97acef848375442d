/*
 * Shows a full-screen read-only page of details about the core device: the UI device's own IP,
 * several text fields, and a list of key/value rows. All values except the UI IP and the host app
 * version come from AppVariable's shared `_myCoreSystemInfoData`. onCreate fills the views once
 * and starts a Handler loop. The loop polls the shared `clientconnected` and `appinforeground`
 * flags and shows or dismisses a blocking disconnection dialog. Buttons open other activities or
 * close the page, and CloseMe and onDestroy both clear the Handler so the loop stops.
 */
package com.veldelor.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.veldelor.MTHelper;
import com.veldelor.Model.SystemInfoListItem;
import com.veldelor.R;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.socket_messaging.SocketMessageHandler;

import java.util.ArrayList;

public class SystemInfo extends Activity {
    /**
     * Backed by ArtistListAdapter, which reads `list` by position.
     */
    ListView listView;
    /**
     * Filled once in onCreate, in display order, and shared with the adapter rather than copied.
     */
    ArrayList<SystemInfoListItem> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_system_info);

        // Android R and later hide both bars through WindowInsetsController and let a swipe reveal
        // them briefly; older versions use the fullscreen window flag. A failure is logged and the
        // page still loads.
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
        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
        }

        listView = this.findViewById(R.id.listView);
        try {
            TextView localIp = findViewById(R.id.localIp);
            localIp.setText("Core Device Ip: " + AppVariable.getInstance()._myCoreSystemInfoData.ipAddress);

            // Display UI device IP address
            SocketMessageHandler myClientSocket = SocketMessageHandler.Instance();
            TextView uiDeviceIp = findViewById(R.id.uilocalIp);
            if (myClientSocket != null && myClientSocket.myIP != null) {
                String ipStr = myClientSocket.myIP.toString();
                // Remove leading slash if present
                if (ipStr.startsWith("/")) {
                    ipStr = ipStr.substring(1);
                }
                uiDeviceIp.setText("UI Device Ip: " + ipStr);
            } else {
                uiDeviceIp.setText("UI Device Ip: not available");
                Log.e("SystemInfo", "SocketMessageHandler or myIP is null");
            }

            TextView externalip = findViewById(R.id.internetip);
            externalip.setText("Core Internet Ip Address: " + AppVariable.getInstance()._myCoreSystemInfoData.IP);

            TextView tech_support = findViewById(R.id.technicalsupport);
            tech_support.setText("Technical Support: " + AppVariable.getInstance()._myCoreSystemInfoData.tech_support);

            TextView supportrenew = findViewById(R.id.supportrenew);
            supportrenew.setText("Support Renewals: " + AppVariable.getInstance()._myCoreSystemInfoData.supportrenewals);

            TextView sales = findViewById(R.id.sales);
            sales.setText("Sales: " + AppVariable.getInstance()._myCoreSystemInfoData.sales);

            TextView consumables = findViewById(R.id.consumables);
            consumables.setText("Consumables: " + AppVariable.getInstance()._myCoreSystemInfoData.consumables);

            TextView web = findViewById(R.id.web);
            web.setText("Web: " + AppVariable.getInstance()._myCoreSystemInfoData.web);

            // One variable is reused for each row; every row gets a new object before it is added.
            SystemInfoListItem myObj;

            myObj = new SystemInfoListItem("Unit ID", AppVariable.getInstance()._myCoreSystemInfoData.unitid);
            list.add(myObj);
            myObj = new SystemInfoListItem("Server Address ", AppVariable.getInstance()._myCoreSystemInfoData.serveraddress);
            list.add(myObj);
            // macAddress holds both MACs joined by "~~": WiFi before it, LAN after it. For example
            // "A~~B" gives WiFi "A" and LAN "B". If there is no "~~", index 1 throws. The outer
            // catch logs it, and the later rows, the adapter and the polling loop are then never
            // set up.
            myObj = new SystemInfoListItem("WiFi MAC Address", AppVariable.getInstance()._myCoreSystemInfoData.macAddress.split("~~")[0]);
            list.add(myObj);
            myObj = new SystemInfoListItem("Lan MAC Address", AppVariable.getInstance()._myCoreSystemInfoData.macAddress.split("~~")[1]);
            list.add(myObj);
            myObj = new SystemInfoListItem("Core Android version", AppVariable.getInstance()._myCoreSystemInfoData.androidversion);
            list.add(myObj);

            myObj = new SystemInfoListItem("Serial Number", AppVariable.getInstance()._myCoreSystemInfoData.serialNo);
            list.add(myObj);
            myObj = new SystemInfoListItem("Core App Version ", AppVariable.getInstance()._myCoreSystemInfoData.coreVersionNo);
            list.add(myObj);
            // This value is a fixed string in this code, not read from the core data.
            myObj = new SystemInfoListItem("Host App Version", "1.66(66)");
            list.add(myObj);

            // An adapter failure is swallowed here, so the code below still starts polling and
            // sets the report button.
            try {
                SystemInfo.ArtistListAdapter adapter = new SystemInfo.ArtistListAdapter(list);
                listView.setAdapter(adapter);
            } catch (Exception ex) {
                ex.toString();
            }

            // The first connection check runs one second after creation; each run then schedules
            // the next five seconds later.
            customclientConnect.postDelayed(clientConnectThread, 1000);

            try {
                // The report button appears only when the part after "--" in coreVersionNo parses
                // to a number above 58. For example "x--60" gives 60, so the button is visible;
                // "x--58", a value with no "--" (index out of range), or a non-number leaves it
                // invisible.
                int intVal = Integer.valueOf(AppVariable.getInstance()._myCoreSystemInfoData.coreVersionNo.split("--")[1].trim());
                if (intVal > 58) {
                    this.findViewById(R.id.btnreport).setVisibility(View.VISIBLE);
                } else {
                    this.findViewById(R.id.btnreport).setVisibility(View.INVISIBLE);
                }
            } catch (NumberFormatException ignored) {
                this.findViewById(R.id.btnreport).setVisibility(View.INVISIBLE);
            } catch (Exception ignored) {
                this.findViewById(R.id.btnreport).setVisibility(View.INVISIBLE);
            }

        } catch (Exception ex) {
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
        }
    }

    /**
     * Left empty so the back key does nothing; the page is closed through CloseMe.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The disconnection dialog is shown only while this flag is true; nothing in this class
        // sets it back to false.
        AppVariable.getInstance().appinforeground = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every pending post of the polling runnable so it does not run against a
        // destroyed activity.
        customclientConnect.removeCallbacksAndMessages(null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Reapplied each time focus returns, because dialogs or the system can bring the bars
            // back.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public void btnReport(View v) {
        Intent myIntent = new Intent(this, ReportError.class);
        myIntent.putExtra("data", "");
        startActivity(myIntent);
    }

    public void whatsnewclick(View v) {
        Intent myIntent = new Intent(this, whatsnew.class);
        myIntent.putExtra("data", "");
        startActivity(myIntent);
    }

    public void highcpuusagedetector(View v) {
        Intent myIntent = new Intent(this, CpuUtilization.class);
        startActivity(myIntent);
    }

    /**
     * Stops the polling loop before finishing, the same as onDestroy.
     */
    public void CloseMe(View v) {
        customclientConnect.removeCallbacksAndMessages(null);
        this.finish();
    }

    /**
     * Runs clientConnectThread on the thread that created it, the UI thread for an activity field,
     * so the runnable can touch views.
     */
    Handler customclientConnect = new Handler();
    /**
     * Keeps one dialog per disconnection: set when the dialog is built and cleared when it is
     * dismissed.
     */
    boolean isConnectedDialougVisible = false;
    Dialog _myDisconnectionDialog;

    /**
     * Each run compares the shared connection flags with the dialog state. Disconnected while in
     * the foreground builds and shows the dialog once. Any other case dismisses an existing
     * dialog. The next run is then posted after 5000 ms. An exception skips that post, so polling
     * stops after the first failure.
     */
    public Runnable clientConnectThread = new Runnable() {
        @Override
        public void run() {
            try {
                if (!AppVariable.getInstance().clientconnected && AppVariable.getInstance().appinforeground) {
                    Log.wtf("clientConnectedDialoug_dashboard", "calls");
                    if (!isConnectedDialougVisible) {
                        _myDisconnectionDialog = MTHelper.createDangerAlertDialog(SystemInfo.this, "Connection to the server lost. Please check your WIFI Connectivity.");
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
                        // Both buttons are hidden and outside touches are ignored, so the dialog
                        // stays up until a later run finds the client connected and dismisses it.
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
                customclientConnect.postDelayed(clientConnectThread, 5000);
            } catch (Exception ex) {
                ex.printStackTrace();
                Log.wtf("customclientConnect_exception", ex.toString());
                LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
            }
        }
    };

    /**
     * Creates one row per SystemInfoListItem, showing only key and value.
     */
    class ArtistListAdapter extends BaseAdapter {

        private ArrayList<SystemInfoListItem> list;
        private LayoutInflater inflater = null;
        AbsListView.LayoutParams layoutParams;

        public ArtistListAdapter(ArrayList<SystemInfoListItem> list) {
            this.list = list;
            // Uses the enclosing activity's context, since this inner class is not static.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int index) {
            // Returns the position itself, not the list item.
            return index;
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View vi = convertView;

            try {
                // A new row is inflated for every call, whether or not a recycled convertView
                // exists. If inflation throws, the recycled view, which may be null, is used
                // instead.
                vi = inflater.inflate(R.layout.listviewitems, parent, false);
            } catch (Exception ignored) {
            }

            vi.setLayoutParams(layoutParams);
            TextView count = vi.findViewById(R.id.count);
            TextView key = vi.findViewById(R.id.key);
            TextView value = vi.findViewById(R.id.value);

            key.setText(list.get(position).key);
            value.setText(list.get(position).value);

            return vi;
        }
    }
}
