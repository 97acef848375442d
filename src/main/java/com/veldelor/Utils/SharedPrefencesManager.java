/*
 * Stores the paired system's serial number and a child string in the app's private "Settings"
 * preferences file through one lazily created shared instance. Only the Context from the first
 * getInstance call is kept; contexts passed later are ignored.
 */
package com.veldelor.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefencesManager {
    private static SharedPrefencesManager ourInstance;
    SharedPreferences sharedpreferences = null;
    static Context context;

    public static SharedPrefencesManager getInstance(Context context) {
        if (ourInstance == null) {
            SharedPrefencesManager.context = context;
            ourInstance = new SharedPrefencesManager(context);
        }
        return ourInstance;
    }

    private SharedPrefencesManager(Context context) {
        sharedpreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
    }

    private SharedPreferences getSharedPrefs() {
        // The constructor already fills this field, so reloading from the stored first Context is
        // only a fallback.
        if (sharedpreferences == null) {
            sharedpreferences = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
        }
        return sharedpreferences;
    }

    public void savePairedSystenId(String pairedSystemId) {
        SharedPreferences.Editor edt = getSharedPrefs().edit();
        edt.putString("PairedSystemSerialNo",pairedSystemId);
        // commit writes synchronously and blocks the calling thread until the value is saved to
        // disk.
        edt.commit();
    }

    public String getPairedSystemId() {
        // Returns an empty string when nothing has been saved yet.
        return getSharedPrefs().getString("PairedSystemSerialNo", "");
    }

    public void saveChildAppInstance(String child) {
        SharedPreferences.Editor edt = getSharedPrefs().edit();
        edt.putString("child",child);
        edt.commit();
    }

    public String getChildAppInstance() {
        return getSharedPrefs().getString("child", "");
    }
}
