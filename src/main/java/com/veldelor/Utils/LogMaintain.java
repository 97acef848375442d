/*
 * Appends timestamped lines to hourly log files in a folder named after the app's label under
 * external storage. It also deletes files from that folder by age, or everything in a fixed backup
 * folder. Callers such as ExceptionHandler write through the singleton's manageLog, while the
 * cleanup methods are static. Each write opens, appends to and closes the file, so no stream is
 * held between calls.
 */
package com.veldelor.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogMaintain {

    private static final LogMaintain ourInstance = new LogMaintain();

    /**
     * @return single instance of this class
     */
    public static LogMaintain getInstance() {
        return ourInstance;
    }

    /**
     * Deletes log files older than seven days.
     */
    public static void removefile() {
        // The folder name comes from the current activity context in AppVariable, cast to
        // Activity. For the same app this is the folder that manageLog writes to.
        String	path_Error = Environment.getExternalStorageDirectory()+"/"+LogMaintain.getApplicationName((Activity) AppVariable.getInstance()._currentActivityContext);
        File getonlyfileslist = new File(path_Error);

        File[] files =getonlyfileslist.listFiles();
        // listFiles gives null when the path is missing or is not a directory, and then nothing is
        // deleted.
        if (files == null)
            return;
        Log.wtf("Date",""+files.length);
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy_MM_dd_HH" , Locale.getDefault());
        Date date = new Date();
        String filedate =  dateFormat1.format(date);
        String[] currentdate = filedate.split("_");
        String[] getfilename=null;
        for(int i=0;i<files.length;i++){
            getfilename=files[i].getName().split("_");
            Log.wtf("Date", "" + files[i].lastModified());
            Date d = new Date();
            // 604800000 ms is 7 × 24 × 3600 × 1000, which is seven days. Age is counted from the
            // file's last-modified time, so a file appended to within the week is kept.
            if(d.getTime()-(files[i].lastModified())>604800000) {
                files[i].delete();
            }
        }
    }
    public static void removebackupfile() {
        try {
            String path_Error = android.os.Environment.getExternalStorageDirectory() + "/MusicDB/Backup";
            File getonlyfileslist = new File(path_Error);

            File[] files = getonlyfileslist.listFiles();
            // If the folder is missing, files is null and the loop throws. The catch turns that
            // into a call that does nothing.
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
        catch (Exception e){}
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means the label is a literal string held in nonLocalizedLabel; otherwise
        // the label is looked up as a string resource.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    public void manageLog(String str, Context context) {

        // Log directory named after the app
        File file = new File(Environment.getExternalStorageDirectory()+"/"+getApplicationName(context));
        if (!file.exists())
        {
            file.mkdir();
        }
        SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyy_MM_dd_HH" , Locale.getDefault());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss" , Locale.getDefault());
        Date date = new Date();
        String filedate =  dateFormat1.format(date);
        String strLastUpdatedDate =  dateFormat.format(date);

        // There is one file per hour. A write at 14:05 goes to a name ending in the hour field
        // "14" followed by "00.txt", and every write until 15:00 shares that file.
        File logfile = new File(file+"/"+getApplicationName(context)+"_Log_"+filedate+"00.txt");

        try {
            if(!logfile.exists())
            {
                logfile.createNewFile();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream fileOutputStream = null;
        try {
            // The true flag opens the file for appending, so earlier entries for the hour are
            // kept. Each entry starts with a newline and a timestamp to the second.
            fileOutputStream = new FileOutputStream(logfile,true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream);
            outputStreamWriter.append("\n"+strLastUpdatedDate+" : "+str);
            outputStreamWriter.close();
            fileOutputStream.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
