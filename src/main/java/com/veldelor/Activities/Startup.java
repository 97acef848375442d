/*
 * Boots the app. It fills the AppVariable singleton with this context, device ids and a new
 * Cls_db, shows a searching dialog and starts the timer that broadcasts for the core. Once the
 * core's TCP server is known, startTcpConnection opens a single TCP link. After pairing,
 * PrepareResources issues four HTTP GETs to the core's web server. A counter tracks the requests
 * still open, and when they have all succeeded or failed the Dashboard opens and this activity
 * finishes. The static _mcontext lets other code reach the live instance.
 */
package com.veldelor.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.rennorex.mtlite.ScrollingText.ScrollingText;
import com.rennorex.mtlite.SystemInfo.CoreSystemInfoData;
import com.veldelor.BroadcastManager;
import com.veldelor.Dashboard;
import com.veldelor.Models;
import com.veldelor.R;
import com.veldelor.Smartplay.Enums;
import com.veldelor.TCPClient;
import com.veldelor.TimerManager;
import com.veldelor.VolleySingleton;
import com.veldelor.Model.ClsMTCoreServer;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.Cls_db;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.Utils.PairingHandler;
import com.veldelor.socket_messaging.SocketMessageHandler;

import java.util.Arrays;

import cydafen.SocketMessaging.TCP.SocketClientOnTCP;

public class Startup extends Activity {
    /**
     * Live instance for code outside this activity. onDestroy clears it only while it still points
     * here, so a newer Startup keeps its reference.
     */
    public static Context _mcontext;
    /**
     * Serial number of the discovered core whose IP equals the chosen server IP;
     * startTcpConnection sets it.
     */
    public static String currentSystemIdForPairing;
    public String myipaddress;
    TCPClient tcpClient;
    ProgressDialog searchingDialog;
    /**
     * Number of load requests still waiting for a reply. load increments it and resourceLoaded
     * decrements it.
     */
    int pendingResources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        _mcontext = this;
        Dashboard.isClosingApp = false;
        AppVariable.getInstance()._context = this;
        AppVariable.getInstance()._currentActivityContext = this;
        AppVariable.getInstance().appinforeground = true;
        AppVariable.getInstance().unitID = Build.SERIAL;
        AppVariable.getInstance().AndroidID = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AppVariable.getInstance().db = new Cls_db(this);
        AppVariable.getInstance().currentPlayingApp = "";
        // Stays on screen until dismissDialogs runs, which onDestroy calls at the latest.
        searchingDialog = ProgressDialog.show(this, "", "Searching for the MT core...");
        //UDP discovery: listen for the core's answers, and broadcast JoinMeIn every tick until connected
        myipaddress = SocketMessageHandler.Instance().myIPString;
        TimerManager.startServerPresenceBroadcaster(BroadcastManager.Instance().timerTickServerPresenceBroadcaster);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Other code can read appinforeground to tell whether this screen is visible; onPause sets
        // it back to false.
        AppVariable.getInstance().appinforeground = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppVariable.getInstance().appinforeground = false;
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving the activity.
        dismissDialogs();
        if (_mcontext == this) {
            _mcontext = null;
        }
        super.onDestroy();
    }

    //called on the UI thread once the core announced its TCP server; one connection per Startup
    public void startTcpConnection() {
        // Guard so that repeated announcements from the core never open a second connection.
        if (tcpClient != null) {
            return;
        }
        // Scans every known core. If several share the IP, the last one visited wins; with no
        // match the previous id stays in place.
        for (ClsMTCoreServer server : PairingHandler.getInstance().arrMTCoreServers.values()) {
            if (server.IP.equals(AppVariable.getInstance().serverip)) {
                currentSystemIdForPairing = server.SerialNo;
            }
        }
        // The client is kept in a field so the getBoxSettings reply in PrepareResources can be
        // handed to it.
        tcpClient = new TCPClient(this);
        SocketClientOnTCP.getInstance().connectToServer(tcpClient, AppVariable.getInstance().serverip, AppVariable.getInstance().tcpserverport);
    }

    public void dismissDialogs() {
        if (searchingDialog != null && searchingDialog.isShowing()) {
            searchingDialog.dismiss();
        }
    }

    //paired and the core's web server is up: load what the app reads, then open the Dashboard
    public void PrepareResources() {
        // The pair timeout is stopped first so it cannot fire while the resources are loading.
        PairingHandler.getInstance().stopPairTimeout();
        // One Gson instance is shared by the three listeners that parse JSON.
        final Gson gson = new Gson();
        load("GetModules", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Clearing before addAll makes a repeated load replace the menus rather than
                // append to them.
                AppVariable.getInstance().mymenus.clear();
                AppVariable.getInstance().mymenus.addAll(Arrays.asList(gson.fromJson(response, Models.class).getMyMenus()));
            }
        });
        load("GetSystemInfo", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppVariable.getInstance()._myCoreSystemInfoData = gson.fromJson(response, CoreSystemInfoData.class);
            }
        });
        load("GetScrollingText", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppVariable.getInstance()._myScrollingtextData2 = gson.fromJson(response, ScrollingText.class);
            }
        });
        load("getBoxSettings", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Box settings are passed to the TCP client as a GetBoxSettings success instead of
                // being parsed here. tcpClient must already have been set by startTcpConnection;
                // if it is null, the exception is caught and logged by load.
                tcpClient.success(response, Enums.RequestType.GetBoxSettings);
            }
        });
    }

    private void load(final String name, final Response.Listener<String> listener) {
        // Incremented before the request is queued, so the count already includes this request by
        // the time any reply for it can arrive.
        pendingResources++;
        StringRequest request = new StringRequest(Request.Method.GET,
                "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/" + name,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            listener.onResponse(response);
                        } catch (Exception e) {
                            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
                        }
                        resourceLoaded();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Toast.makeText(Startup.this, "Couldn't load " + name + " from the MT core", Toast.LENGTH_SHORT).show();
                        resourceLoaded();
                    }
                });
        // Caching is turned off so each launch reads the core's current data.
        request.setShouldCache(false);
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void resourceLoaded() {
        // Pre-decrement. Four loads raise the count to 4 and each finish lowers it; the finish
        // that reaches 0 opens the Dashboard, and finish removes Startup from the back stack.
        if (--pendingResources == 0) {
            startActivity(new Intent(this, Dashboard.class));
            finish();
        }
    }
}
