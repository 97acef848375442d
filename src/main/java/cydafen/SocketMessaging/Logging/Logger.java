package cydafen.SocketMessaging.Logging;

import android.os.Environment;
import android.util.Log;

import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.backup.FileSizeBackupStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;

/**
 * Single shared instance. isLogEnabled is overwritten from Settings.json every time
 * InitializeLogging runs.
 */
public class Logger {

    boolean isLogEnabled = true;  // to disable log this can be set to false.
    String logDir="";
    /**
     * settings class to hold all app settings
     */
    public static Settings settings;
    private static final Logger ourInstance = new Logger();

    public static Logger getInstance() {
        return ourInstance;
    }

    private Logger() {
    }

    /**
     * initialize logging libraries
     * @param logDirName name of the log folder under the logging directory
     */
    public void InitializeLogging(String logDirName) {

        // checking user setting for logging
        checkIfLogEnabled();


        // XLog is only initialised when the settings file enables logging. Otherwise Logd and Loge
        // skip both outputs.
        if (isLogEnabled == true) {
            // create a folder in ext memory for logging if not exist
            createApplogDir(logDirName);
            // The file printer backs up a log file once it passes 20,000,000 bytes, and names
            // files by date.
            XLog.init(new Printer[]{
                    new FilePrinter.Builder(logDir)
                            .backupStrategy(new FileSizeBackupStrategy(20000000L))  // 20 MB
                            .fileNameGenerator(new DateFileNameGenerator())
                            .build()
            });
        }
    }

    private void createApplogDir(String appname) {

        try{
            logDir = Environment.getExternalStorageDirectory() + File.separator + "MTCore" + File.separator + "Logging" +File.separator+ appname;

            File folder = new File(logDir);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        }catch (Exception ex)
        {
        }



    }

    public void Logd(String msg) {

        if(isLogEnabled==true) {
            Log.wtf("communication", msg);
            XLog.d(msg);
        }
    }
    public void Loge(String msg) {

        if(isLogEnabled==true) {
            Log.wtf("communication", msg);
            XLog.d(msg);
        }
    }


    /**
     * check is log is enabled from settings, depending on the settings this variable isLogEnabled will be set
     */
    private void checkIfLogEnabled()
    {
        // Logging stays off unless a Settings.json exists, parses to a non-null object and has
        // enableLogging set.
        isLogEnabled =false; //setting log enabled false by default if user settings not exist.
        // loading settings from ext memory
        // settings are saved in MTCore/Logging/Settings.json under external storage
        // create path for  setting  if not exist
        File folder = new File(Environment.getExternalStorageDirectory() + File.separator + "MTCore" + File.separator + "Logging");
        // Creating the folder lets a Settings.json be placed there later, but creating it never
        // enables logging by itself.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // checking if user settings file exist or not, if not exit return settings will be false
        File settingsFile = new File(Environment.getExternalStorageDirectory() + File.separator + "MTCore" + File.separator + "Logging" + File.separator + "Settings.json");
        if(!settingsFile.exists()){
            isLogEnabled =false;
            return;
        }

        // loading settings
        Settings readSettings = ObjectManager.deSerializeSettings();
        // A null result means the file parsed to nothing, for example an empty file, so logging
        // stays off.
        if (readSettings != null) {
            isLogEnabled = readSettings.enableLogging;
        } else {
            isLogEnabled = false;
        }
    }
}
