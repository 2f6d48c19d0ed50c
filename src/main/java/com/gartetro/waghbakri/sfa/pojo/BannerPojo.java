/*
 * Plain holder for a banner's caption and image, filled only through its setters, so both values
 * stay null until the code that builds the pager sets them.
 */
package com.gartetro.waghbakri.sfa.pojo;

/**
 * One banner of the home page pager, built in code. MediaPhoto holds a drawable resource id written
 * as text.
 */
public class BannerPojo {

    private String text;
    private String mediaPhoto;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMediaPhoto() {
        return mediaPhoto;
    }

    public void setMediaPhoto(String mediaPhoto) {
        this.mediaPhoto = mediaPhoto;
    }

}
