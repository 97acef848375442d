/*
 * Drives a caller-supplied callback from one shared static timer, firing at once and then every
 * 1000 ms.
 */
package com.veldelor;

import java.util.Timer;
import java.util.TimerTask;

public class TimerManager {

    public interface ITimerServerPresenceBroadcaster {
        void onTimerTick();
    }

    private static Timer serverPresenceTimer;

    //ticks the presence broadcaster every second, replacing any earlier timer
    public static void startServerPresenceBroadcaster(final ITimerServerPresenceBroadcaster broadcaster) {
        if (serverPresenceTimer != null) {
            serverPresenceTimer.cancel();
        }
        // A cancelled Timer can't take new tasks, so a fresh one is built; as a daemon it won't
        // keep the process alive.
        serverPresenceTimer = new Timer(true);
        serverPresenceTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                broadcaster.onTimerTick();
            }
        }, 0, 1000);
    }
}
