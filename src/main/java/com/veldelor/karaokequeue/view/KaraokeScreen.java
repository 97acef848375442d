package com.veldelor.karaokequeue.view;

import android.app.Activity;
import android.content.Context;

public class KaraokeScreen extends Activity {
    public static Context context;

    public void completeKaraoke() {
    }
}
