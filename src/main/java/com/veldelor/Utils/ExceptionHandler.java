/*
 * Handles an uncaught exception by writing its stack trace to the Android log and a short summary
 * to the app's log file through LogMaintain, then ending the process.
 */
package com.veldelor.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Handles uncaught exceptions: logs them and kills the process.
 */
public class ExceptionHandler implements
        Thread.UncaughtExceptionHandler {


    private final Context myContext;
    private final Class<?> myActivityClass;
    AlertDialog alertDialog = null;

    public ExceptionHandler(Context context, Class<?> c) {
        myContext = context;
        myActivityClass = c;
    }

    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        Log.wtf("MTCore", "************ CAUSE OF ERROR ************\n\n"
                + stackTrace.toString());
        try {
            // Only the message and the top two stack frames are saved. A trace with fewer than two
            // frames throws here, and the catch below still ends the process.
            String data = exception.getMessage() + "\n" + exception.getStackTrace()[0].toString() + "\n" + exception.getStackTrace()[1].toString();
            LogMaintain.getInstance().manageLog(data, myContext);
            killProcess();
        } catch (Exception e) {
            e.printStackTrace();
            killProcess();
        }

    }

    public void killProcess() {
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
        System.exit(10);
    }

}
