/*
 * Callback that receives a successful response body as a UTF-8 string.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import cz.msebera.android.httpclient.Header;

public interface RequestListener4 {
    void onSuccess(int statusCode, Header[] headers, String FullResponse);
}
