/*
 * Holds the app's shared mutable state in one instance reached through getInstance(), and offers
 * helpers that act on that state. The state covers the module menu, backup and auto-sync flags,
 * lock flags, volumes, ports and the current context. Two paths download a new app build into the
 * public Downloads folder. downloadUpdate hands the transfer to the system DownloadManager and
 * polls its progress on a worker thread. downloadUpdate1 streams the file itself through
 * DownloadTask, then opens the package installer and posts "CloseApp" on the EventBus. Both paths
 * read _myCoreSystemInfoData to name the file, so it must be set before either is called.
 */
package com.veldelor.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.rennorex.mtlite.ScrollingText.ScrollingText;
import com.rennorex.mtlite.SystemInfo.CoreSystemInfoData;
import com.veldelor.MTModule;
import com.veldelor.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class AppVariable {
    /**
     * Created eagerly when the class loads, so getInstance() normally returns this same object.
     * The constructor is public, so code elsewhere can still create separate instances with new.
     */
    private static AppVariable instance = new AppVariable();
    public Context _currentActivityContext;
    public MTModule SelectedModule;
    public boolean isRunning = true;
    public Cls_db db;
    public int isAdvertBackup = 0,isPlaylistBackup = 0,isQueenOfHeartBackup = 0,isTakeYourPickBackup = 0;
    public String serialNumber = "";
    public String playlistbackupDate = "";
    public String advertbackupDate = "";
    public String queenofheartsbackupDate = "";
    public String takeyourpickbackupDate = "";
    public String quizsyncDate = "";
    public String advertsyncDate = "";
    public int isPlaylistAuto = 0;
    public int isAdvertAuto = 0;
    public int isQueenOfHeartsAuto = 0;
    public int isTakeYourPickAuto = 0;
    public boolean isBackgroundMusicEnable = false;
    public String unitID;
    public String AndroidID;
    public String currentSortby = "TrackName";
    public String app_name = "CydaFenUI_";
    public String upadte_url = "https://updates.example/app/download?MTID=";
    /**
     * Both download paths pass this string unchanged as the download address.
     */
    public int pendingMusicRequest = 0;
    public Context _context = null;
    public int refresh = 0;
    public boolean UseIPC = false;
    public ArrayList<String> list = new ArrayList<>();
    public ArrayList<String> karaokelist = new ArrayList<>();
    public  boolean IsOnline = false;
    public ProgressDialog myProgressDialog = null;
    public ProgressDialog musicmyProgressDialog = null;
    public int udpserverport = 2557;
    /**
     * This method will help to find selected MTModel
     *
     * @param ModuleName - selected Menu Module name
     * @return Module Object
     */
    public MTModule getMTModulefromName(String ModuleName) {
        // Linear search in list order, so the first module whose name matches wins. Only the
        // module's name is trimmed; ModuleName is compared as given, so a padded argument such as
        // " Music" will not match "Music". Returns null when mymenus is empty or nothing matches.
        for (MTModule idx : mymenus) {
            if (idx.getName().toString().trim().equals(ModuleName)) {
                return idx;
            }
        }
        return null;
    }


    /**
     * finishAffinity closes this activity and those below it in the same task, and System.exit(0)
     * then ends the process. Any exception is only logged.
     */
    public void killapp(Activity _context) {
        try {
            _context.finishAffinity();
            System.exit(0);
        } catch (Exception ex) {
            Log.wtf("Exception_KILL App Exception", ex.toString());
            ex.printStackTrace();
        }
    }


    public int webserverport = 8801;
    public boolean Karaoke_running = false;
    public String currentPlayingApp,serverip;
    public boolean childapprunning,appinforeground;
    public long childAppAliveResponse;
    public int tcpserverport;
    public boolean clientconnected;
    public boolean skipReconnect;
    public boolean Music_running = false;
    /**
     * Computed once, when the instance is built, from the external storage root plus a fixed
     * folder name.
     */
    public String filepathcontainer = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"CydafenLauncher";
    public int permissionstatus = -1;

    public boolean pauseUDPSocket = false;
    /**
     * Searched by getMTModulefromName.
     */
    public ArrayList<MTModule> mymenus = new ArrayList<>();
    /*---------- SINGLETON ------------*/
    public AppVariable() {    }
    public boolean isDjPlayer = false;
    public CoreSystemInfoData _myCoreSystemInfoData = null;
    public ScrollingText _myScrollingtextData1 = null;
    public ScrollingText _myScrollingtextData2 = null;
    public boolean IsVideoEnabled = false;
    public boolean IsKaraokeEnabled = false;
    public boolean IsExplicitContentAllowed = false;
    public boolean IsExplicitContentAllowedLocal = false;
    public boolean djPlayerBGMState = false;
    public String Pin = "";
    public int frequency = 0;
    public boolean isQuizEnable = false,isWeatherEnable = false;
    public String weatherCode = "";
    public boolean LockAdmin = false;

    /**
     * The field is set at class load, so the null branch only guards against it having been
     * cleared.
     */
    public static AppVariable getInstance() {
        if (instance == null) {
            instance = new AppVariable();
        }
        return instance;
    }


    public boolean LockQoH = false;
    public boolean LockMainMenu = false;
    public boolean LockMainSmartPlay = false;
    public int MinUIVersion = -1;
    public int LatestVersiononPlaystore = 25;
    public int MaxVolume = 0;
    public int BoxVolume = 0;
    public int SmartPlayVolume = 0;
    public boolean hidePendingMusicNoti;
    public boolean CheckNetwork = false;
    public String localIpAddress = "";

    /**
     * Returns true exactly when getPackageInfo finds the package. That method turns every lookup
     * failure into null, so an uninstalled package gives false here.
     */
    public boolean isPackageExisted(String targetPackage, Context _context) {
        PackageInfo packageinfo;
        packageinfo = getPackageInfo(targetPackage, _context);
        if (packageinfo == null) {
            return false;
        }
        packageinfo.packageName.toLowerCase().equals(targetPackage);
        return true;
    }

    /**
     * Any exception from the package manager, such as a name-not-found error, becomes a null
     * return instead of propagating to the caller.
     */
    public PackageInfo getPackageInfo(String packageName, Context _context) {
        PackageInfo pi = null;
        try {
            pi = _context.getPackageManager().getPackageInfo(packageName, 0);
            return pi;
        } catch (Exception e) {
            return pi;
        }
    }

    /**
     * Builds a long toast from the custom layout, anchored bottom-left at the given offsets, but
     * does not show it; the caller must call show(). The context is cast to Activity to get its
     * inflater, so any other Context type throws ClassCastException.
     */
    @SuppressLint("ResourceType")
    public Toast GetmyCustomToast(Context _context, String toastmsg, int offset_x, int offset_y) {

        LayoutInflater inflater = ((Activity) _context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.activity_toast_custom_view, null);
        TextView errortext = (TextView) (layout.findViewById(R.id.txtmessage));
        errortext.setText(toastmsg);
        Toast toast = new Toast(_context.getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, offset_x, offset_y);
        return toast;
    }


    /**
     * Same layout as the overload above, but with fixed offsets of 100 and 10, and it is shown
     * before it is returned.
     */
    public Toast GetmyCustomToast(Context _context, String toastmsg) {

        LayoutInflater inflater = ((Activity) _context).getLayoutInflater();
        View layout = inflater.inflate(R.layout.activity_toast_custom_view, null);
        TextView errortext = (TextView) (layout.findViewById(R.id.txtmessage));
        errortext.setText(toastmsg);
        Toast toast = new Toast(_context.getApplicationContext());
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM | Gravity.LEFT, 100, 10);
        toast.show();
        return toast;
    }


    /**
     * Holds the dialog built by the latest GetmyCustomToast1 call; each call replaces it.
     */
    @SuppressLint("ResourceType")
    public ProgressDialog progressDialog = null;

    /**
     * Builds a themed progress dialog of 330 by 110 pixels at bottom-left offset 10, 0, on a
     * transparent window background. With IsFirstinit true it is only built and returned, so the
     * caller decides when to show it. Otherwise it is shown first and the window attributes are
     * applied to the visible dialog.
     */
    public ProgressDialog GetmyCustomToast1(Context _context, String toastmsg, boolean IsFirstinit) {
        progressDialog = new ProgressDialog(_context, R.style.MyTheme);
        progressDialog.setMessage(toastmsg);
        progressDialog.setProgressDrawable(new ColorDrawable(Color.BLACK));
        if (!IsFirstinit)
            progressDialog.show();
        progressDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
        progressDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
        wmlp.height = 110;
        wmlp.width = 330;
        wmlp.x = 10;
        wmlp.y = 0;
        progressDialog.getWindow().setAttributes(wmlp);
        return progressDialog;
    }


    /**
     * On Android 11 and later, without all-files access it only shows a hint toast and returns.
     * Otherwise DownloadTask shows this indeterminate dialog in onPreExecute and then streams
     * upadte_url.
     */
    public void downloadUpdate1(Context context, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                GetmyCustomToast(context, "Storage Permission is required for using this app.\\nClick 'Setting' button > Permissions > Files and media > Allow management of all files");
                return;
            }
        }
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Dowloading File...");
        progressDialog.setIndeterminate(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        final DownloadTask downloadTask = new DownloadTask(context, progressDialog, activity);
        downloadTask.execute(upadte_url);
        // The dialog is built not cancelable, so back presses and outside taps cannot cancel it.
        // This listener runs only when cancel() is called on the dialog in code; it then cancels
        // the task, whose copy loop checks isCancelled().
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                downloadTask.cancel(true);
            }
        });
    }

    /**
     * Deletes any earlier file at the target path and enqueues the download with the system
     * DownloadManager. It then shows a progress dialog scaled 0 to 100 and starts a thread that
     * polls the download's row. This path never launches the installer.
     */
    public void downloadUpdate(Context context, Activity activity) {
        final ProgressDialog myDialog = new ProgressDialog(context);
        try {
            // The file name is app_name plus the text before the first "~" in UIVersionNo; for
            // example, "42~beta" gives app_name + "42". A null _myCoreSystemInfoData throws here,
            // and the catch below then dismisses the dialog, which was never shown.
            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app_name + (getInstance()._myCoreSystemInfoData.UIVersionNo.split("~"))[0]);
            if (file.exists()) {
                file.delete();
            }
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(upadte_url));
            request.setDescription(context.getString(R.string.update_version));
            request.setTitle(context.getString(R.string.app_name));
            request.setDestinationUri(Uri.parse("file://" + file));
            final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            final long downloadId = manager.enqueue(request);

            myDialog.setMessage("Downloading CydaFenUI App. Please wait...");
            myDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            myDialog.setProgress(0);
            myDialog.setMax(100);
            myDialog.show();
            new Thread(new

                    Runnable() {
                        @Override
                        public void run() {
                            boolean _continueDownload = true;
                            // Each pass queries the row afresh. The loop ends after a pass that
                            // sees STATUS_SUCCESSFUL or STATUS_FAILED, or at once if the row no
                            // longer exists.
                            while (_continueDownload) {
                                DownloadManager.Query q = new DownloadManager.Query();
                                q.setFilterById(downloadId);
                                Cursor cur = manager.query(q);
                                if (!cur.moveToFirst()) {
                                    // the download was removed from the download manager
                                    cur.close();
                                    break;
                                }
                                int bytes_downloaded = cur.getInt(cur
                                        .getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                                int status = cur.getInt(cur.getColumnIndex(DownloadManager.COLUMN_STATUS));
                                if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                                    _continueDownload = false;
                                }
                                final int total = cur.getInt(cur
                                        .getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                                // Skips the progress update when the total is 0, which avoids
                                // dividing by zero.
                                if (total != 0) {
                                    // Multiplying by 100L keeps the arithmetic in long, so large
                                    // byte counts cannot overflow int. For example, 5,000,000 of
                                    // 20,000,000 bytes gives 25.
                                    final int dl_progress = (int) ((bytes_downloaded * 100L) / total);
                                    activity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            myDialog.setProgress(dl_progress);
                                            if (dl_progress == 100)
                                                myDialog.dismiss();
                                        }
                                    });
                                }
                                cur.close();
                            }
                            // Runs however the loop ended: success, failure or a removed row.
                            // safeDismiss checks isShowing, so a dialog already dismissed at 100
                            // is left alone.
                            safeDismiss(activity, myDialog);
                        }
                    }).

                    start();
        } catch (Exception e) {
            e.printStackTrace();
            myDialog.dismiss();
        }
    }

    /**
     * Streams one URL to the Downloads folder on a background thread. It holds a partial wake lock
     * from onPreExecute to onPostExecute. doInBackground returns null on success or an error
     * message otherwise, and onPostExecute reports that result and, on success, opens the
     * installer.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private Activity activity;
        ProgressDialog myDialog;
        private PowerManager.WakeLock mWakeLock;
        /**
         * Set in doInBackground and checked in onPostExecute before the installer is launched.
         */
        public File apk_file_path = null;

        public DownloadTask(Context context, ProgressDialog myDialog, Activity activity) {
            this.context = context;
            this.myDialog = myDialog;
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            try {
                apk_file_path = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), app_name + getInstance()._myCoreSystemInfoData.UIVersionNo.split("~")[0]);
                if (apk_file_path.exists()) {
                    apk_file_path.delete();
                }
                // Only spaces are percent-encoded; every other character in the URL is used as
                // given.
                URL url = new URL(sUrl[0].replaceAll(" ", "%20"));
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }
                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();

                // download the file
                input = connection.getInputStream();
                output = new FileOutputStream("/storage/emulated/0/Download/" + app_name + getInstance()._myCoreSystemInfoData.UIVersionNo.split("~")[0]);
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                // Copies the stream in 4 KB chunks. Progress is published only when the server
                // reported a length; for example, 409,600 of 1,638,400 bytes gives 25.
                // Cancellation is checked after each read and before that chunk is written.
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // The exception text becomes the result shown in the error toast; the finally
                // block still closes both streams and disconnects.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (Exception ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        /**
         * Runs on the UI thread before doInBackground: it keeps the CPU awake for the transfer and
         * shows the dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            myDialog.show();
        }

        /**
         * Reached only when the content length is known, so the dialog switches from indeterminate
         * to a 0 to 100 scale.
         */
        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // if we get here, length is known, now set indeterminate to false
            myDialog.setIndeterminate(false);
            myDialog.setMax(100);
            myDialog.setProgress(progress[0]);
        }

        /**
         * Runs on the UI thread after doInBackground returns. A null result means success; any
         * other value is the error text.
         */
        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            myDialog.dismiss();
            if (result != null)
                Toast.makeText(context, "Download error: " + result, Toast.LENGTH_LONG).show();
            else
                Toast.makeText(context, "File downloaded", Toast.LENGTH_SHORT).show();
            // Opens the file with the package-archive MIME type. Up to Android 6.0 a file URI is
            // used. Newer releases need a content URI from the FileProvider whose authority is the
            // package name plus ".provider", together with a read grant.
            if (result == null && apk_file_path.exists()) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                    intent.setDataAndType(Uri.fromFile(apk_file_path), "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", apk_file_path), "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                context.startActivity(intent);
                // The Handler is created on the UI thread, where onPostExecute runs, so the
                // "CloseApp" event is posted 500 ms after the installer has been started.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post("CloseApp");
                    }
                }, 500);
            }
        }
    }

    public HashMap<String, Integer> _currentDownload = new HashMap<String, Integer>();
    public String usermanualPath = "http://updates.example/app/UploadedContent/UserGuideVideos/";

    /**
     * Captures the full stack trace through a StringWriter and prefixes a fixed header and a blank
     * line. The network helpers pass this text to LogMaintain.
     */
    public String errorString(Exception ex) {
        StringWriter sw = new StringWriter();
        ex.printStackTrace(new PrintWriter(sw));
        return "************ CAUSE OF ERROR ************" + "\n\n" + sw.toString();
    }

    public InetAddress getBroadcastAddress(String ipAddress, String netMask) {
        try {
            InetAddress ip = InetAddress.getByName(ipAddress);
            byte[] ipBytes = ip.getAddress();

            InetAddress mask = InetAddress.getByName(netMask);
            byte[] maskBytes = mask.getAddress();

            byte[] broadcast = new byte[ipBytes.length];
            for (int i = 0; i < ipBytes.length; i++) {
                broadcast[i] = (byte) (ipBytes[i] | ~maskBytes[i]);
            }
            return InetAddress.getByAddress(broadcast);
        } catch (Exception e) {
            e.printStackTrace();
            LogMaintain.getInstance().manageLog(getInstance().errorString(e), getInstance()._context);
            return null;
        }
    }

    /**
     * Scans interfaces whose names start with "w" or "e" and end with a digit, and that support
     * multicast. It returns the mask of the first site-local address found, or null if there is
     * none or an error occurs.
     */
    public String getLocalSubnetMask() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                if (nif.getName().matches("^[we].*\\d$") && nif.supportsMulticast()) {
                    for (InterfaceAddress address : nif.getInterfaceAddresses()) {
                        InetAddress inetAddress = address.getAddress();
                        if (inetAddress.isSiteLocalAddress() &&
                                !inetAddress.isAnyLocalAddress() &&
                                !inetAddress.isLinkLocalAddress() &&
                                !inetAddress.isLoopbackAddress() &&
                                !inetAddress.isMulticastAddress() &&
                                inetAddress instanceof InetAddress) {

                            String ipAddress = inetAddress.getHostAddress();
                            String netmask = prefixLengthToSubnetMask(address.getNetworkPrefixLength());

                            Log.e("IP Address", "IP: " + ipAddress + ", Subnet Mask: " + netmask);
                            return netmask;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("Exception", "Error: " + ex.toString());
            LogMaintain.getInstance().manageLog(getInstance().errorString(ex), getInstance()._context);
        }
        return null;
    }

    private String prefixLengthToSubnetMask(int prefixLength) {
        int mask = 0xffffffff << (32 - prefixLength);
        return String.format("%d.%d.%d.%d",
                (mask >> 24) & 0xff,
                (mask >> 16) & 0xff,
                (mask >> 8) & 0xff,
                mask & 0xff);
    }



    /**
     * Does nothing when either argument is null. It posts to the UI thread, dismisses only a
     * dialog that is still showing, and ignores any exception from dismiss.
     */
    public void safeDismiss(Activity activity, Dialog dialog) {
        if (activity == null || dialog == null) return;
        activity.runOnUiThread(() -> {
            if (dialog.isShowing()) {
                try {
                    dialog.dismiss();
                } catch (Exception ignored) {
                }
            }
        });
    }
}
