// Stand-in for the in-house YouTube player library's video model (YouTube playback is not available here).
package com.ytplayer.adapter;

import java.io.Serializable;

public class YTVideoModel implements Serializable {

    private String videoId;
    private String title;
    private String image;

    public YTVideoModel() {
    }

    public YTVideoModel(String videoId, String title) {
        this.videoId = videoId;
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
