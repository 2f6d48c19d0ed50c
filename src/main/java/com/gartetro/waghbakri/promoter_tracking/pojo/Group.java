/*
 * Gson fills the id, name and photo from their keys, and the setters allow a group to be built or
 * changed in code. Because the id is an Integer, matching it to a product's group id needs equals,
 * or an unbox after a null check. With == two Integers are compared by reference outside the small
 * cached range.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A product group of the "Group" list in ProductListPojo, matched against Product.getGroupId.
 * Photo is the raw image path from the server.
 */
public class Group {

    @SerializedName("GroupId")
    @Expose
    private Integer groupId;
    @SerializedName("GroupName")
    @Expose
    private String groupName;
    @SerializedName("Photo")
    @Expose
    private String photo;

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

}
