/*
 * Callback for RequestHandlerUpdate, receiving the successful response parsed into a JSONObject.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public interface RequestListenerUpdate {
    void onSuccess(int statusCode, Header[] headers, JSONObject response);
}
