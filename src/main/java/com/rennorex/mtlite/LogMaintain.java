/*
 * Writes timestamped messages into an hourly text file kept in a folder named after the app's
 * label on external storage, and deletes old or backup files. manageLog derives the folder from
 * getApplicationName, opens or creates the file for the current hour, and appends one line to it.
 * removefile scans that same folder and deletes files by their age on disk. removebackupfile
 * empties a fixed backup directory under the same storage root.
 */
package com.rennorex.mtlite;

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

        /**
         * Created eagerly when the class loads, so getInstance returns this same object on every
         * call.
         */
        private static final LogMaintain ourInstance = new LogMaintain();

        public static LogMaintain getInstance() {
            return ourInstance;
        }

    public void manageLog(String mesg, Context ctx) {
        // The path is the storage root plus the app label, e.g. a label of MyApp gives
        // <root>/MyApp; mkdir creates only that last folder level.
        File fileLocation = new File(Environment.getExternalStorageDirectory() + "/" + LogMaintain.getApplicationName(ctx) );

        if (!fileLocation.exists())
            fileLocation.mkdir();

        String months = "";

        // An hour-level stamp names the file, so every call within one hour shares a file, e.g.
        // hour 14 gives a name ending in _1400.txt.
        SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy_MM_dd_HH", Locale.getDefault());
        String date_created = dateFormatGmt.format(new Date());
        months = date_created;

        // A second-level stamp goes in front of each logged message.
        SimpleDateFormat dateFormatGmt1 = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault());
        date_created = dateFormatGmt1.format(new Date());

        // one log file per hour
        File file = new File(fileLocation + "/" + getApplicationName(ctx) + "_Log_" + months + "00.txt");

        try {
            if (!file.exists()) {
                file.createNewFile();
            }

        } catch (IOException e) {
            e.printStackTrace();

        }

        FileOutputStream fOut = null;
        try {
            // Opening with true appends, so earlier entries from the same hour stay in the file.
            fOut = new FileOutputStream(file,true);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
            myOutWriter.append("\n" + date_created + " : "+ mesg );
            myOutWriter.close();
            fOut.close();
        } catch (FileNotFoundException e) {
        e.printStackTrace();
    } catch (IOException e) {
        e.printStackTrace();
    } finally {
        try {
            if (fOut != null) fOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    }

    public static void removefile ( Context ctx )
    {
        String path = Environment.getExternalStorageDirectory() + "/" + LogMaintain.getApplicationName((Activity) ctx);
        File file = new File( path );
        File [] files = file.listFiles();
        // listFiles gives null when the folder is missing or is not a directory, leaving nothing
        // to scan.
        if (files == null)
            return;
        Log.wtf("Date","" + files.length);
        String months = "";
        SimpleDateFormat dateFormatGmt = new SimpleDateFormat("yyyy_MM_dd_HH", Locale.getDefault());
        String date_created = dateFormatGmt.format(new Date());
        months = date_created;
        String[] lines = months.split("_");
        for (int i = 0; i < files.length; i++)
        {
            String [] datetime = files[i].getName().split("_");
            Log.wtf("Date","" + files[i].lastModified());
            // The age check uses each file's last-modified time, not the stamp in its name;
            // 172800000 ms is 48 × 3600 × 1000.
            Date date1 = new java.util.Date();
                // delete logs older than two days
                if(date1.getTime()-files[i].lastModified() > (172800000) )
                files[i].delete();
        }
    }

    public static void removebackupfile ( )
    {
        try
        {
            String path = Environment.getExternalStorageDirectory() + "/MusicDB/Backup" ;
            File file = new File( path );
            File [] files = file.listFiles();
            // A missing directory makes listFiles return null, and the exception raised here is
            // swallowed by the catch below.
            for (int i = 0; i < files.length; i++)
            {

                files[i].delete();
            }
        }
        catch (Exception ex)
        {

        }

    }



    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A nonzero labelRes is resolved as a string resource; otherwise the literal label from
        // the manifest is used.
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }
}
