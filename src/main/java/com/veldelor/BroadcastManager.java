/*
 * A lazily created singleton whose timer callback broadcasts a presence message to the network. On
 * each tick, unless the shared UDP pause flag is set, it sends a message of the form
 * "JoinMeIn~unitID~AndroidID". Exceptions are swallowed, so a failed tick is silent and the next
 * tick tries again.
 */
package com.veldelor;

import android.util.Log;

import com.veldelor.Utils.AppVariable;
import com.veldelor.socket_messaging.SocketMessageHandler;

public class BroadcastManager {
    private static BroadcastManager _instance;

    public static BroadcastManager Instance() {
        if (_instance == null) {
            _instance = new BroadcastManager();
        }
        return _instance;
    }


    //---timer ticks
    public TimerManager.ITimerServerPresenceBroadcaster timerTickServerPresenceBroadcaster = new TimerManager.ITimerServerPresenceBroadcaster() {
        @Override
        public void onTimerTick() {
            try {
                // The flag is read again on every tick, so pausing takes effect from the next tick
                // with no need to stop the timer.
                if (!AppVariable.getInstance().pauseUDPSocket) {
                    broadcastJoinMeIn();
                }
            } catch (Exception e) {

            }
        }
    };


    private boolean broadcastJoinMeIn() {
        try {
            // With a unitID of 5 and an AndroidID of abc, the message is "JoinMeIn~5~abc".
            String data = "JoinMeIn~" + AppVariable.getInstance().unitID + "~" + AppVariable.getInstance().AndroidID;
            Log.wtf("#test1",data);
            // The result is the sender's own success value; any exception, including a missing
            // sender, gives false instead.
            return SocketMessageHandler.Instance().getSocketMessageSender().sendBroadcastToNetwork(data);
        } catch (Exception e) {
            return false;
        }
    }

}
