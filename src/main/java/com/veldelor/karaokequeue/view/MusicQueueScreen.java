package com.veldelor.karaokequeue.view;

import android.app.Activity;
import android.content.Context;

public class MusicQueueScreen extends Activity {
    public static Context context;
}
