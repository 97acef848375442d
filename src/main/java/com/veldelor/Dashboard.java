package com.veldelor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.veldelor.LinkedBingo.PopupManager.PopupModels.MTCommands;

public class Dashboard extends Activity {
    public static Context _mContext;
    public static boolean isClosingApp;
    public Dialog dialogOpeningApp;

    public void updateNowPlaying() {
    }

    public void HandleItemClick() {
    }

    public void showFloatingWindow(String command, MTCommands data) {
    }
}
