/*
 * Shows the splash layout, then at once starts Startup and finishes itself, so Back does not
 * return here.
 */
package com.veldelor.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.veldelor.R;

public class SplashScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        startActivity(new Intent(this, Startup.class));
        finish();
    }
}
