/*
 * Sends a free-text error report to the core's web server as a form POST and shows the server's
 * reply. The message box starts with whatever the caller put in the "data" extra, so it can be
 * edited before sending.
 */
package com.veldelor.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.veldelor.MTHelper;
import com.veldelor.R;
import com.veldelor.Utils.AppVariable;
import com.veldelor.VolleySingleton;

import java.util.HashMap;
import java.util.Map;

public class ReportError extends Activity {
    EditText editText_message;
    TextView tv_response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_report_error);
        editText_message = findViewById(R.id.editText_message);
        tv_response = findViewById(R.id.tv_response);
        editText_message.setText(getIntent().getStringExtra("data"));
    }

    public void SubmitReport(View v) {
        final String message = editText_message.getText().toString().trim();
        // Text that is only whitespace counts as empty: a toast is shown and no request is made.
        if (message.isEmpty()) {
            MTHelper.showCustomToast(this, "Please describe the error.", isFinishing());
            return;
        }
        // The server address and port come from the shared AppVariable state.
        String url = "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/" + "reportError";
        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                tv_response.setText(response);
                // The text is cleared only on success, so it stays in the box for another try
                // after a failure.
                editText_message.setText("");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MTHelper.showCustomToast(ReportError.this, "Report not sent: " + error, isFinishing());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("message", message);
                return params;
            }
        };
        // Caching is off so every submit reaches the server.
        strReq.setShouldCache(false);
        VolleySingleton.getInstance(this).addToRequestQueue(strReq);
    }

    public void CloseMe(View v) {
        this.finish();
    }
}
