/*
 * Entry point for incoming popup data: it Base64-decodes the string, parses the JSON into an
 * MTCommands object, and asks the Dashboard to show it as a "popup" command.
 */
package com.veldelor.LinkedBingo.PopupManager;

import android.util.Log;

import com.veldelor.Dashboard;
import com.veldelor.LinkedBingo.PopupManager.PopupModels.MTCommands;

public class PopupManager {
    private static final PopupManager ourInstance = new PopupManager();

    public static PopupManager getInstance() {
        return ourInstance;
    }

    private PopupManager() {

    }
    public void parsePopupData(String str){
        try{
            String decodeString= ObjectManagerpopup.getInstance().decodeString(str);
            MTCommands command = ObjectManagerpopup.getInstance().getCommandFromString(decodeString);
            ((Dashboard)Dashboard._mContext).showFloatingWindow("popup",command);
        }catch (Exception e){
            // Decode and parse failures, and a context that is not a Dashboard, are only logged
            // here.
            Log.e("PopupManager", e.toString());
        }
    }
}
