/*
 * Receives the results of requests tagged with a RequestType: the response body on success and the
 * Volley error on failure. PostRequest lets the implementer send a form POST itself.
 */
package com.veldelor.Smartplay.Callbacks;

import com.android.volley.VolleyError;
import com.veldelor.Smartplay.Enums;

import java.util.HashMap;

public interface IRequestStringCallback {
    void success(String response, Enums.RequestType requestType);
    void error(VolleyError error, Enums.RequestType requestType);
    void PostRequest(String url, Enums.RequestType requestType, HashMap<String, String> params);
}
