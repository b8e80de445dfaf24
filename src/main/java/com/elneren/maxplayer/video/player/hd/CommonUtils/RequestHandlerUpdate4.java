/*
 * Singleton GET helper that passes the response body, decoded as UTF-8, to a RequestListener4
 * without parsing it. No timeout is set, so the AsyncHttpClient default applies.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

public class RequestHandlerUpdate4 {
    private AsyncHttpClient client;
    private static RequestHandlerUpdate4 instance;

    /**
     * The constructor is protected, so subclasses and same-package classes can create instances
     * besides the one from getInstance.
     */
    protected RequestHandlerUpdate4() {
        client = new AsyncHttpClient();
    }

    public static RequestHandlerUpdate4 getInstance() {
        if (instance == null) {
            instance = new RequestHandlerUpdate4();
        }
        return instance;
    }

    public void makeRequest(String url, final RequestListener4 listener) {
        client.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String FullResponse = new String(response, "UTF-8");
                    // The whole body is forwarded as text, with no HTML entity decoding. Any
                    // parsing is up to the listener.
                    listener.onSuccess(statusCode, headers, FullResponse);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // called when response HTTP status is "4XX" (eg. 401, 403, 404)
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });

    }
}
