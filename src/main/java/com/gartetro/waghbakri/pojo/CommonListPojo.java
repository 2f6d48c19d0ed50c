/*
 * A mutable bean with a no-argument constructor and a getter and setter for each text field.
 * Setters store the value exactly as given, with no trimming or checks, so whoever reads a field
 * must allow for null or empty text.
 */
package com.gartetro.waghbakri.pojo;

/**
 * A plain list item built in code for the locate-us categories and the media coverage list. Only
 * the members a screen fills are set; the rest stay null.
 */
public class CommonListPojo {

    /**
     * Even the id is held as text, not a number, so code that needs it as a number must parse it
     * and handle a failed parse.
     */
    private String id;
    private String name;
    private String dateTime;
    /**
     * A drawable resource id written as text; the adapter parses it back.
     */
    private String mediaPhoto;
    /**
     * Kept as text, exactly as set.
     */
    private String mediaURL;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getMediaPhoto() {
        return mediaPhoto;
    }

    public void setMediaPhoto(String mediaPhoto) {
        this.mediaPhoto = mediaPhoto;
    }

    public String getMediaURL() {
        return mediaURL;
    }

    public void setMediaURL(String mediaURL) {
        this.mediaURL = mediaURL;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
