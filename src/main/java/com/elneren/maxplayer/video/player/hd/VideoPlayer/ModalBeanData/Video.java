/*
 * Immutable holder for one media store video. Only the constructor sets its fields, and its
 * argument order matches the column order that GetDatUtility reads from its cursor.
 */
package com.elneren.maxplayer.video.player.hd.VideoPlayer.ModalBeanData;

/**
 * One video of the device's media store: its row id, title, file path and duration in
 * milliseconds.
 */
public class Video {

    private long _ID;
    private String title;
    private String data;
    private long duration;

    public Video(long _ID, String title, String data, long duration) {
        this._ID = _ID;
        this.title = title;
        this.data = data;
        this.duration = duration;
    }

    public long get_ID() {
        return _ID;
    }

    public String getTitle() {
        return title;
    }

    public String getData() {
        return data;
    }

    public long getDuration() {
        return duration;
    }
}
