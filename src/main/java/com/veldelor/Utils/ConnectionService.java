package com.veldelor.Utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/**
 * This class helps monitor the internet connectivity.
 * Sends the result of a periodic ping over the callback.
 */
public class ConnectionService extends Service {
    ConnectionServiceCallback mConnectionServiceCallback;     //callback reference to update ui if required
    private String url_ping;                                //url to ping
    private Timer mTimer = null;                            //timer to check network connectivity at interval

    public ConnectionService() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        url_ping = "http://www.remote-office.example";
        try {
            // The callback is whichever activity is current at start; if it does not implement the
            // interface the cast fails and the old value (null on first start) is kept.
            mConnectionServiceCallback = (ConnectionServiceCallback) AppVariable.getInstance()._currentActivityContext;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Cancelling the previous timer keeps repeated start commands from stacking several ping
        // loops on separate threads.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        // Pings start at once and repeat every 1000 ms. One ping can block up to 2000 ms connect
        // plus 2000 ms read, so fixed-rate scheduling then runs the delayed runs back to back.
        mTimer.scheduleAtFixedRate(new CheckForConnection(), 0, 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        mTimer.cancel();
        super.onDestroy();
    }

    /* Timer task that pings the url and reports connectivity over the callback */
    class CheckForConnection extends TimerTask {
        @Override
        public void run() {
            // Any exception, including a null callback, is caught here because an exception
            // escaping a TimerTask stops its Timer thread.
            try {
                if (pingURL(url_ping, 2000)) {
                    mConnectionServiceCallback.hasInternetConnection();
                } else {
                    mConnectionServiceCallback.hasNoInternetConnection();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * called when need to return a response for any internet related queries.
     */
    public interface ConnectionServiceCallback {
        void hasInternetConnection();

        void hasNoInternetConnection();
    }

    public boolean pingURL(String url, int timeout) {
        // Only a leading "https" is rewritten, so the check always goes over plain HTTP.
        url = url.replaceFirst("^https", "http");
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            connection.setRequestMethod("HEAD");
            int responseCode = connection.getResponseCode();
            // 2xx and 3xx count as connected; other codes and I/O errors count as offline.
            return (200 <= responseCode && responseCode <= 399);
        } catch (IOException exception) {
            return false;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
