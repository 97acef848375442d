/*
 * Stores the logging settings as JSON in Settings.json under MTCore/Logging on external storage,
 * using Gson. SerializeSettings writes the static Logger.settings object, and deSerializeSettings
 * returns a Settings object that Logger.checkIfLogEnabled reads enableLogging from.
 */
package cydafen.SocketMessaging.Logging;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class ObjectManager {

    public static void SerializeSettings()
    {
        String settingsFileDir = Environment.getExternalStorageDirectory() + File.separator + "MTCore" + File.separator + "Logging" +File.separator+ "Settings.json";

        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        String json = gson.toJson(Logger.settings);
        FileWriter writer = null;
        try {
            // FileWriter replaces any existing file, and it throws if the Logging folder is
            // missing; that folder is created by Logger.checkIfLogEnabled.
            writer = new FileWriter(settingsFileDir);
            writer.write(json);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally flushes the JSON to disk whether or not the write succeeded.
            if (writer != null) try { writer.close(); } catch (IOException ignore) { ignore.printStackTrace();}
        }
    }


    public static Settings deSerializeSettings() {
        Settings settingsTemp = new Settings();
        try{
            String settingsFileDir = Environment.getExternalStorageDirectory() + File.separator + "MTCore" + File.separator + "Logging" + File.separator + "Settings.json";

            File file = new File(settingsFileDir);

            if (file.exists()) {
                FileInputStream is = new FileInputStream(file);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // readLine strips line endings, so they are added back before parsing.
                    sb.append(line).append("\n");
                }
                Gson gsonSettings = new GsonBuilder().create();
                // Gson returns null for an empty file, which Logger treats as logging disabled.
                settingsTemp = gsonSettings.fromJson(sb.toString(), Settings.class);
            } else {
                settingsTemp = new Settings();
            }
        }catch (Exception e)
        {
        }
        // If any step throws, the default Settings created first is returned.
        return  settingsTemp;
    }

}
