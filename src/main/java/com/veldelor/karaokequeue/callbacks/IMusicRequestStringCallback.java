/*
 * Music-queue counterpart of the karaoke request callback: Volley responses, errors and
 * PostRequest calls carry a MusicQueueEnums request type so one handler can route them.
 */
package com.veldelor.karaokequeue.callbacks;

import com.android.volley.VolleyError;
import com.veldelor.karaokequeue.MusicQueueEnums;

import java.util.HashMap;

public interface IMusicRequestStringCallback {
    void success(String response, MusicQueueEnums.RequestType requestType);
    void error(VolleyError error, MusicQueueEnums.RequestType requestType);
    void PostRequest(String url, final MusicQueueEnums.RequestType requestType, HashMap<String, String> Params);
}
