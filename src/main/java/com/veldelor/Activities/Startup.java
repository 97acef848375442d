package com.veldelor.Activities;

import android.app.Activity;
import android.content.Context;

public class Startup extends Activity {
    public static Context _mcontext;
    public static String currentSystemIdForPairing;
    public String myipaddress;

    public void startTcpConnection() {
    }

    public void dismissDialogs() {
    }

    public void PrepareResources() {
    }
}
