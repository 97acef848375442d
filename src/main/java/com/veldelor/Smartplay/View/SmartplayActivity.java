package com.veldelor.Smartplay.View;

import android.app.Activity;
import android.content.Context;

import com.android.volley.VolleyError;
import com.veldelor.Smartplay.Callbacks.IRequestStringCallback;
import com.veldelor.Smartplay.Enums;

import java.util.HashMap;

public class SmartplayActivity extends Activity implements IRequestStringCallback {
    public static Context context;

    @Override
    public void success(String response, Enums.RequestType requestType) {
    }

    @Override
    public void error(VolleyError error, Enums.RequestType requestType) {
    }

    @Override
    public void PostRequest(String url, Enums.RequestType requestType, HashMap<String, String> params) {
    }
}
