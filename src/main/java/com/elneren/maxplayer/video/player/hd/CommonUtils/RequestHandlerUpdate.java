/*
 * Singleton that fetches a URL with GET, turns the body into a JSONObject and passes it to a
 * RequestListenerUpdate. It keeps its own AsyncHttpClient, separate from the other JSON handler's
 * client.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import android.text.Html;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestHandlerUpdate {

    private AsyncHttpClient client;
    private static RequestHandlerUpdate instance;

    private RequestHandlerUpdate() {
        client = new AsyncHttpClient();
    }

    public static RequestHandlerUpdate getInstance() {
        if (instance == null) {
            instance = new RequestHandlerUpdate();
        }
        return instance;
    }

    public void makeRequest(String url, final RequestListenerUpdate listener) {
        // 120 * 1000 ms is two minutes, set again on every call.
        client.setTimeout(120 * 1000);
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {

            }


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String html = new String(response, "UTF-8");
                    // Html.fromHtml first decodes entities in the text. A body that is not a JSON
                    // object throws here, and the listener is not called.
                    JSONObject mainJsonObject = new JSONObject(Html.fromHtml(html).toString());
                    listener.onSuccess(statusCode, headers, mainJsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // Empty: HTTP errors and timeouts produce no callback to the listener.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
            }

            @Override
            public void onRetry(int retryNo) {
            }

        });

    }
}
