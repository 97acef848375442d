/*
 * Volley string-request callback whose KaraokeEnums request type tag lets one handler tell which
 * call each response or error belongs to.
 */
package com.veldelor.karaokequeue.callbacks;

import com.android.volley.VolleyError;
import com.veldelor.karaokequeue.KaraokeEnums;

import java.util.HashMap;

public interface IKaraokeRequestStringCallback {
    void success(String response, KaraokeEnums.RequestType requestType);
    void error(VolleyError error, KaraokeEnums.RequestType requestType);
    void PostRequest(String url, final KaraokeEnums.RequestType requestType, HashMap<String,String> Params);
}
