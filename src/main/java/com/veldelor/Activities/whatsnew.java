/*
 * Fetches the notice list from the core's web server once each time the screen is created, and
 * shows each notice's date and content as a two-field row. The reply is parsed as a JSON array
 * with Gson. A failed fetch and a failed parse each end in a toast, and the list stays empty.
 */
package com.veldelor.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rennorex.mtlite.WhatsNewNotice.WhatsNewNoticeModels;
import com.veldelor.MTHelper;
import com.veldelor.R;
import com.veldelor.Utils.AppVariable;
import com.veldelor.VolleySingleton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The core's "what's new" notices (its active WhatsNewClsdb rows), newest as the core orders them. */
public class whatsnew extends Activity {
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_whatsnew);
        listView = findViewById(R.id.listView);

        String url = "http://" + AppVariable.getInstance().serverip + ":" + AppVariable.getInstance().webserverport + "/" + "getWhatsNewNotice";
        StringRequest strReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The TypeToken keeps the element type, so Gson builds whatsnewnotice objects
                    // rather than generic maps; a malformed body throws and ends up in the catch
                    // below.
                    ArrayList<WhatsNewNoticeModels.whatsnewnotice> notices = new Gson().fromJson(response,
                            new TypeToken<ArrayList<WhatsNewNoticeModels.whatsnewnotice>>() { }.getType());
                    List<Map<String, String>> rows = new ArrayList<>();
                    // If the body is JSON null, Gson returns null, and the exception this loop
                    // then throws is caught the same way.
                    for (WhatsNewNoticeModels.whatsnewnotice notice : notices) {
                        Map<String, String> row = new HashMap<>();
                        row.put("date", notice.CreatedAt);
                        row.put("content", notice.Content);
                        rows.add(row);
                    }
                    // The from and to arrays pair up by index: "date" fills R.id.key and "content"
                    // fills R.id.value.
                    listView.setAdapter(new SimpleAdapter(whatsnew.this, rows, R.layout.listviewitems,
                            new String[]{"date", "content"}, new int[]{R.id.key, R.id.value}));
                } catch (Exception ex) {
                    MTHelper.showCustomToast(whatsnew.this, "What's new could not be read.", isFinishing());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                MTHelper.showCustomToast(whatsnew.this, "What's new could not be loaded: " + error, isFinishing());
            }
        });
        // With no cache, reopening the screen always fetches fresh notices.
        strReq.setShouldCache(false);
        VolleySingleton.getInstance(this).addToRequestQueue(strReq);
    }

    public void CloseMe(View v) {
        this.finish();
    }
}
