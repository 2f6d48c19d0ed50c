/*
 * Gson fills both ids from their JSON keys. There are no setters, so the values come only from
 * deserialization, and a field is null when its key is absent.
 */
package com.gartetro.waghbakri.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One module the user may work in, from the "AvailableModules" list of the login and user-info
 * responses. ModuleId is the module GUID; RoleID is the user's role within that module.
 * Serializable because the list travels to ModuleSelectionActivity in a Bundle.
 */
public class AvailableModule implements Serializable {

    @SerializedName("ModuleId")
    @Expose
    private String moduleId;
    @SerializedName("RoleID")
    @Expose
    private String roleID;

    public String getModuleId() {
        return moduleId;
    }

    public String getRoleID() {
        return roleID;
    }

}
