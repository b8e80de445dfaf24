/*
 * Looks up a video by its position in the video fragment's static list and plays its file at once
 * in a VideoView with standard playback controls.
 */
package com.elneren.maxplayer.video.player.hd.VideoPlayer.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.elneren.maxplayer.video.player.hd.R;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.Fragment.videosFragmentFm;
import com.elneren.maxplayer.video.player.hd.VideoPlayer.ModalBeanData.Video;

/**
 * Plays the entry video_index of the list the video fragment shows.
 */
public class VideoPlayerActivitiy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        Bundle info = getIntent().getBundleExtra("video_info");
        // The intent must carry a video_info Bundle. A missing video_index reads as 0, and the
        // index must be valid for the list as it stands when this screen opens.
        Video video = (Video) videosFragmentFm.videos.get(info.getInt("video_index"));

        VideoView videoView = findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(video.getData());
        videoView.start();
    }
}
