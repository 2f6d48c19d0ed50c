/*
 * Describes one designation: its numeric id, name, hierarchy level and active flag, mapped from
 * JSON by Gson through the listed keys. The accessors only read and write the fields.
 */
package com.gartetro.waghbakri.travel_management.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Designation {
    @SerializedName("DesignationId")
    @Expose
    private Integer designationId;
    @SerializedName("DesignationName")
    @Expose
    private String designationName;
    /**
     * Integer, so the JSON value must be a whole number; a value such as 2.5 makes Gson fail to
     * parse. It is null when the key is absent.
     */
    @SerializedName("HierarchyLevel")
    @Expose
    private Integer hierarchyLevel;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    public Integer getDesignationId() {
        return designationId;
    }

    public void setDesignationId(Integer designationId) {
        this.designationId = designationId;
    }

    public String getDesignationName() {
        return designationName;
    }

    public void setDesignationName(String designationName) {
        this.designationName = designationName;
    }

    public Integer getHierarchyLevel() {
        return hierarchyLevel;
    }

    public void setHierarchyLevel(Integer hierarchyLevel) {
        this.hierarchyLevel = hierarchyLevel;
    }

    /**
     * May return null when IsActive was missing, so unboxing it in a condition throws.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }
}
