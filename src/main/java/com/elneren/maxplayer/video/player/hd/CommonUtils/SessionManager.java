/*
 * Typed get and set wrapper over one private SharedPreferences file named by SESSIONTAG. It is
 * tied to the Context passed at construction. Each call looks the file up again through that
 * Context, and each setter commits synchronously.
 */
package com.elneren.maxplayer.video.player.hd.CommonUtils;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    Context context;
    /**
     * File name used by every method. Changing it points all calls at a different store that
     * starts empty.
     */
    String SESSIONTAG = "Chutkule";

    public SessionManager(Context context) {
        this.context = context;

    }

    public void setStringPreferences(String key, String string) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).edit();
        editor.putString(key, string);
        editor.commit();
    }

    public String getStringPreferences(String key, String defaultString) {
        return context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).getString(key, defaultString);
    }

    public void setBooleanPreferences(String key, Boolean b) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).edit();
        editor.putBoolean(key, b);
        editor.commit();
    }

    public Boolean getBooleanPreferences(String key, Boolean defaultB) {
        return context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).getBoolean(key, defaultB);
    }

    public void setIntPreferences(String key, int b) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).edit();
        editor.putInt(key, b);
        editor.commit();
    }

    public int getIntPreferences(String key, int defaultB) {
        return context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).getInt(key, defaultB);
    }

    public boolean has(String key) {
        SharedPreferences preferences = context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE);
        return preferences.contains(key);
    }

    /**
     * Removes every key in this file, including any written by other code under the same name, and
     * commits at once.
     */
    public void clear() {
        context.getSharedPreferences(SESSIONTAG, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
