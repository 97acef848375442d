/*
 * Runs a CPU-usage check on demand and keeps a newest-first log of the results in a list. A tap on
 * the check button disables it and shows the loading view. A background thread then asks
 * HighCpuUsageDetector for its text report and stamps it with the local time. A callback posted to
 * the UI thread prepends that line, refreshes the adapter and restores the button. The results
 * list is shared by the adapter and that UI callback.
 */
package com.veldelor.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veldelor.R;
import com.veldelor.Utils.HighCpuUsageDetector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/** Measures, off the UI thread, which of this device's app processes used most CPU over the detector's 10 s. */
public class CpuUtilization extends Activity {
    /**
     * Backing list of the adapter, newest entry at index 0; it is changed only inside the
     * runOnUiThread callback.
     */
    ArrayList<String> results = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_cpu_utilization);
        adapter = new ArrayAdapter<>(this, R.layout.cpu_list_items, R.id.txtdetail, results);
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
    }

    /**
     * Button handler. Disabling the button first stops a second check from starting while one is
     * still running.
     */
    public void CheckUsage(View v) {
        findViewById(R.id.checkusage).setEnabled(false);
        findViewById(R.id.loading).setVisibility(View.VISIBLE);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Called on the worker thread so the UI stays responsive while the detector works.
                final String top = HighCpuUsageDetector.findTopCpuUsageProcesses(getApplicationContext());
                final String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // For example, a check ending at 14:05:09 adds a row reading "14:05:09  "
                        // followed by the report. Inserting at 0 keeps it on top, and
                        // notifyDataSetChanged makes the ListView redraw.
                        results.add(0, time + "  " + top);
                        adapter.notifyDataSetChanged();
                        findViewById(R.id.loading).setVisibility(View.GONE);
                        findViewById(R.id.checkusage).setEnabled(true);
                    }
                });
            }
        }).start();
    }

    public void CloseMe(View v) {
        this.finish();
    }
}
