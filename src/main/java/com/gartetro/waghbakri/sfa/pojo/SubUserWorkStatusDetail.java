/*
 * Gson maps the id, name and daily-status keys onto private fields that only getters expose. The
 * id key here is UserId, not UserID as in SubUserDetail, so the two rows can't share one mapping.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One reporting user with today's work status ("SubUserWorkStatusDetails" list of the daily
 * sub-user work status response).
 */
public class SubUserWorkStatusDetail {

    @SerializedName("UserId")
    @Expose
    private Integer userId;
    @SerializedName("UserName")
    @Expose
    private String userName;
    /**
     * True once the user has started the day. Null is shown as not started.
     */
    @SerializedName("IsUserDailyWorkStatus")
    @Expose
    private Boolean isUserDailyWorkStatus;

    public Integer getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Returns the boxed value, so callers must handle null before unboxing it.
     */
    public Boolean getIsUserDailyWorkStatus() {
        return isUserDailyWorkStatus;
    }

}
