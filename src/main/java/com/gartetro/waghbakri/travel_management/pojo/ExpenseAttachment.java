/*
 * Pairs an in-memory Bitmap with a name for one expense attachment, through plain getters and
 * setters. The name starts as an empty string instead of null.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ExpenseAttachment implements Serializable {

    private Bitmap image;
    private String attachmentName = "";

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

}
