/*
 * A title and video id pair, filled by Gson or by the setters. The class declares no
 * serialVersionUID, so Java computes one from the class, and changing its fields changes that id.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A video shown in the video list: its title and YouTube video id. Serializable, as a
 * tapped row goes to the player in a Bundle.
 */
public class YoutubePojo implements Serializable {

    @SerializedName("Title")
    @Expose
    private String title;
    @SerializedName("VideoId")
    @Expose
    private String videoId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
