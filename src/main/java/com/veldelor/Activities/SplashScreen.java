package com.veldelor.Activities;

import android.app.Activity;

public class SplashScreen extends Activity {
}
