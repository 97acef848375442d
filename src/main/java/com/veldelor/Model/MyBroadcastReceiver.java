/*
 * Receives broadcasts from child apps and updates the shared AppVariable state according to the
 * KeyName extra. A heartbeat message marks the child as running and stamps the time of its last
 * reply. Closing messages clear the running flag and broadcast a close request to the selected
 * module's package. Two of them then switch SelectedModule to a named module, save it as JSON and
 * ask the Dashboard to open it. BingoUILaunched, unknown keys and intents without extras change
 * nothing.
 */
package com.veldelor.Model;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.veldelor.Dashboard;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.SharedPrefencesManager;

public class MyBroadcastReceiver  extends BroadcastReceiver {


    String msg;

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            Bundle b = intent.getExtras();
            if (b!=null)
            {

                // If the extras lack KeyName, msg is null and the calls below throw; the catch at
                // the end absorbs that.
                msg =  b.getString("KeyName");
                String appName=b.getString("AppName");
                if (!msg.equalsIgnoreCase("BingoUILaunched"))
                {
                    if (msg.equalsIgnoreCase("UIChildAppRunning"))
                    {
                        Log.wtf("ReceivedMsgINBroadcast : ",msg);

                         // Only the app recorded as currently playing sets the running flag, but a
                         // heartbeat from any app still refreshes the timestamp below.
                         if (AppVariable.getInstance().currentPlayingApp.equalsIgnoreCase(appName))
                        {
                            AppVariable.getInstance().childapprunning = true;
                        }
                        // Stored in epoch milliseconds on every heartbeat, whatever appName was
                        // sent.
                        AppVariable.getInstance().childAppAliveResponse =  System.currentTimeMillis();

                    }
                    else if (msg.equalsIgnoreCase("UIChildAppIsClosing"))
                    {
                        Log.wtf("ReceivedMsgINBroadcast : ",msg);

                         if (AppVariable.getInstance().currentPlayingApp.equalsIgnoreCase(appName))
                        {
                            AppVariable.getInstance().childapprunning = false;
                        }
                         sendMessageToChildApp("CloseRunningChildApp");

                            if (AppVariable.getInstance().currentPlayingApp.equalsIgnoreCase(appName))
                            {
                                AppVariable.getInstance().childapprunning = false;
                                // Clears the selection, the playing app name and the DJ flag, and
                                // saves an empty string as the child app instance.
                                AppVariable.getInstance().SelectedModule = null;
                                AppVariable.getInstance().currentPlayingApp = "";
                                AppVariable.getInstance().isDjPlayer = false;
                                SharedPrefencesManager.getInstance(AppVariable.getInstance()._currentActivityContext).saveChildAppInstance("");
                            }

                        sendMessageToChildApp("CloseRunningChildApp");

                    }
                    else if (msg.equalsIgnoreCase("UIChildAppIsClosingOpenQoH"))
                    {
                        Log.wtf("ReceivedMsgINBroadcast : ",msg);

                        if (AppVariable.getInstance().currentPlayingApp.equalsIgnoreCase(appName))
                        {
                            AppVariable.getInstance().childapprunning = false;
                        }
                        // The close request goes out while SelectedModule still names the closing
                        // child, so setPackage targets that child's package before the selection
                        // changes.
                        sendMessageToChildApp("CloseRunningChildApp");
                        // Looks up the module by display name, serializes it with Gson and
                        // persists it, then the Dashboard opens it; Dashboard._mContext must be a
                        // Dashboard or the cast throws.
                        AppVariable.getInstance().SelectedModule =AppVariable.getInstance().getMTModulefromName("Queen of Hearts");
                        String json = new Gson().toJson(AppVariable.getInstance().SelectedModule);
                        SharedPrefencesManager.getInstance(AppVariable.getInstance()._currentActivityContext).saveChildAppInstance(json);
                        ((Dashboard) Dashboard._mContext).HandleItemClick();
                    }
                    else if (msg.equalsIgnoreCase("UIChildAppIsClosingOpenLuckyKeys"))
                    {
                        Log.wtf("ReceivedMsgINBroadcast : ",msg);

                        if (AppVariable.getInstance().currentPlayingApp.equalsIgnoreCase(appName))
                        {
                            AppVariable.getInstance().childapprunning = false;
                        }
                        sendMessageToChildApp("CloseRunningChildApp");
                        // Same sequence as the Queen of Hearts branch, using the Lucky Keys
                        // module.
                        AppVariable.getInstance().SelectedModule =AppVariable.getInstance().getMTModulefromName("Lucky Keys");
                        String json = new Gson().toJson(AppVariable.getInstance().SelectedModule);
                        SharedPrefencesManager.getInstance(AppVariable.getInstance()._currentActivityContext).saveChildAppInstance(json);
                        ((Dashboard) Dashboard._mContext).HandleItemClick();
                    }



                }


            }
        } catch (Exception e) {
            // Any failure, including a null KeyName or a failed cast, is only printed and the
            // broadcast is dropped.
            e.printStackTrace();

        }

    }

/**
 * Broadcasts the given KeyName to the child receiver action, limited to the package of
 * SelectedModule, which must be non-null.
 */
private void sendMessageToChildApp(String mskey) {


    Intent intent = new Intent();
    // Skips delivery to packages in the stopped state.
    intent.addFlags(Intent.FLAG_EXCLUDE_STOPPED_PACKAGES);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setAction("com.rennorex.BroadcastReceiverChild");
    intent.setPackage(AppVariable.getInstance().SelectedModule.getNamespace());

    intent.putExtra("KeyName",mskey);
    // The stored context must be an Activity, otherwise the cast throws ClassCastException.
    Activity activity = (Activity) AppVariable.getInstance()._currentActivityContext;
    activity.sendBroadcast(intent);

}

}
