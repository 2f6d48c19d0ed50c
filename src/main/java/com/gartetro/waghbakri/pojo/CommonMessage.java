/*
 * Gson fills both fields from the response JSON. There are no setters, so app code can only read a
 * parsed message, and a missing ResponseMessage key leaves the text null.
 */
package com.gartetro.waghbakri.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "Message" object of every response: the server's result code and its text. Code 1 means
 * success; the screens also act on -1 (session ended, log in again), -2 (app version too old) and
 * a few screen-specific codes.
 */
public class CommonMessage {

    /**
     * Boxed, so an absent code reads as null. Callers check for null before comparing.
     */
    @SerializedName("ResponseCode")
    @Expose
    private Integer responseCode;
    /**
     * The screens show this text in a toast for success, error and session-ended codes alike.
     */
    @SerializedName("ResponseMessage")
    @Expose
    private String responseMessage;

    public Integer getResponseCode() {
        return responseCode;
    }

    public String getResponseMessage() {
        return responseMessage;
    }

}
