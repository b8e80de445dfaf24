/*
 * Plain bean that carries one video URL, read and written through its accessors.
 */
package com.elneren.maxplayer.video.player.hd.model;

public class ModelVideoList {

    private String videourl;

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }
}
