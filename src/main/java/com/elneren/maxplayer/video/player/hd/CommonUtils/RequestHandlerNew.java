/*
 * Lazily created singleton around one AsyncHttpClient. It sends GET requests and hands the parsed
 * JSON object to a RequestListenerNew. makeRequest sets the timeout and then starts the request.
 * The listener's onSuccess runs from inside the library's response callback.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import android.text.Html;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHandlerNew {

    private AsyncHttpClient client;
    private static RequestHandlerNew instance;

    private RequestHandlerNew() {
        client = new AsyncHttpClient();
    }

    public static RequestHandlerNew getInstance() {
        // The first call creates the client and later calls return the same object. Settings made
        // on it, such as the timeout, stay in place for every caller.
        if (instance == null) {
            instance = new RequestHandlerNew();
        }
        return instance;
    }

    public void makeRequest(String url, final RequestListenerNew listener) {
        // 120 * 1000 = 120000 ms, which is two minutes. It is set on the shared client, so it also
        // holds for requests made afterwards.
        client.setTimeout(120 * 1000);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {

            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // The raw bytes are decoded as UTF-8 whatever charset the response headers
                    // declare.
                    String html = new String(response, "UTF-8");
                    // The UTF-8 body goes through Html.fromHtml before parsing, so entities like
                    // &quot; become plain characters. The listener is called only when this
                    // parses. JSON errors and HTTP failures never reach it.
                    JSONObject mainJsonObject = new JSONObject(Html.fromHtml(html).toString());
                    listener.onSuccess(statusCode, headers, mainJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
            }

            @Override
            public void onRetry(int retryNo) {
            }

        });

    }
}
