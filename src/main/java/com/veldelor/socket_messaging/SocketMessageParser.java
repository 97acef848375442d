/*
 * Filters incoming socket messages and tags each with a request type. When the app is in the
 * foreground and the sender is not this device, it splits the text on "~", maps the first token to
 * a type and passes the sender, type and full message to onMessageParsed.
 */
package com.veldelor.socket_messaging;

import android.util.Log;

import com.veldelor.Model.MyEnums;
import com.veldelor.Utils.AppVariable;
import com.veldelor.Utils.LogMaintain;
import com.veldelor.callbacks.ISocketMessageReceivedCallback;

public abstract class SocketMessageParser implements ISocketMessageReceivedCallback {

    @Override
    public void onMessageReceived(String senderIp, String message) {
        try {
            // Messages that arrive while the app is in the background are dropped without being
            // forwarded.
            if (AppVariable.getInstance().appinforeground) {
                try {
                    // Skips this device's own broadcasts by comparing IP strings
                    // case-insensitively.
                    if (senderIp.equalsIgnoreCase(SocketMessageHandler.Instance().myIPString)) {
                        return;
                    }
                    // Stays unknown unless the first token matches a command, so "Ping~x" is still
                    // forwarded, as unknown.
                    MyEnums.PlayerRequestType requesttype = MyEnums.PlayerRequestType.unknown;
                    String[] messagecmd;

                    // Only the first token is inspected, and the unsplit message is what gets
                    // forwarded.
                    messagecmd = message.split("~");
                    Log.wtf("messagefrom_udpserver", message);
                    if (messagecmd[0].equalsIgnoreCase("IAmServer")) {
                        Log.wtf("#test1", "IAmServer");
                        requesttype = MyEnums.PlayerRequestType.MtCoreServer;
                    } else if (messagecmd[0].equalsIgnoreCase("TcpServerStarted")) {
                        Log.wtf("#test1", "TcpServerStarted");

                        requesttype = MyEnums.PlayerRequestType.TcpServerStarted;
                    }

                    onMessageParsed(senderIp, requesttype, message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("onMessageReceived()", e.getMessage());
                    LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(e), AppVariable.getInstance()._context);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.e("onMessageReceived()", ex.getMessage());
            LogMaintain.getInstance().manageLog(AppVariable.getInstance().errorString(ex), AppVariable.getInstance()._context);
        }
    }
}
