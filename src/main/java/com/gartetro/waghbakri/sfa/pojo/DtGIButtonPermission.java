/*
 * Holds a set of Boolean permission and status flags mapped by Gson from one JSON object, one
 * field per key. Each getter returns only its own field and nothing here combines them, so a true
 * CanAll does not switch on CanAdd or any other flag, and a reader must check each flag it relies
 * on.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DtGIButtonPermission {
    /**
     * Every flag is a Boolean wrapper, so a key left out of the JSON reads back as null rather
     * than false, and if (getCanAll()) would throw NullPointerException in that case.
     */
    @SerializedName("CanAll")
    @Expose
    private Boolean canAll;

    @SerializedName("CanAdd")
    @Expose
    private Boolean canAdd;


    /**
     * The fields are declared in a different order from the accessors below, and Gson matches by
     * key name when reading, so neither order affects how the flags are filled.
     */
    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;


    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;

    @SerializedName("CanEmail")
    @Expose
    private Boolean canEmail;


    @SerializedName("CanExport")
    @Expose
    private Boolean canExport;


    @SerializedName("CanImport")
    @Expose
    private Boolean canImport;


    @SerializedName("CanPrint")
    @Expose
    private Boolean canPrint;


    @SerializedName("CanView")
    @Expose
    private Boolean canView;


    @SerializedName("CanDelete")
    @Expose
    private Boolean canDelete;


    @SerializedName("CanEdit")
    @Expose
    private Boolean canEdit;

    /**
     * Each getter returns the raw wrapper, null included, and each setter accepts null without
     * complaint.
     */
    public Boolean getCanAll() {
        return canAll;
    }

    public void setCanAll(Boolean canAll) {
        this.canAll = canAll;
    }

    public Boolean getCanAdd() {
        return canAdd;
    }

    public void setCanAdd(Boolean canAdd) {
        this.canAdd = canAdd;
    }

    public Boolean getCanEdit() {
        return canEdit;
    }

    public void setCanEdit(Boolean canEdit) {
        this.canEdit = canEdit;
    }

    public Boolean getCanDelete() {
        return canDelete;
    }

    public void setCanDelete(Boolean canDelete) {
        this.canDelete = canDelete;
    }

    public Boolean getCanView() {
        return canView;
    }

    public void setCanView(Boolean canView) {
        this.canView = canView;
    }

    public Boolean getCanPrint() {
        return canPrint;
    }

    public void setCanPrint(Boolean canPrint) {
        this.canPrint = canPrint;
    }

    public Boolean getCanImport() {
        return canImport;
    }

    public void setCanImport(Boolean canImport) {
        this.canImport = canImport;
    }

    public Boolean getCanExport() {
        return canExport;
    }

    public void setCanExport(Boolean canExport) {
        this.canExport = canExport;
    }

    public Boolean getCanEmail() {
        return canEmail;
    }

    public void setCanEmail(Boolean canEmail) {
        this.canEmail = canEmail;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Boolean getIsInMaintenance() {
        return isInMaintenance;
    }

    public void setIsInMaintenance(Boolean isInMaintenance) {
        this.isInMaintenance = isInMaintenance;
    }
}
