/*
 * Holds one product record as Gson maps it to and from JSON, with each field bound to a JSON key
 * by @SerializedName rather than by its Java name. It has only plain getters and setters and no
 * logic. The identifier fields, the text attributes, the three id fields sent beside their lists,
 * and the Message object are all independent. Nothing here relates VarietyId, GroupId or UnitId to
 * the lists that arrive with them.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class ProductDetailPojo {

    /**
     * The numeric fields are boxed Integers, so a key that is absent from the JSON or sent as null
     * leaves them null, and a value outside the int range makes the parse fail.
     */
    @SerializedName("PID")
    @Expose
    private Integer pID;
    @SerializedName("ProductId")
    @Expose
    private Integer productId;
    @SerializedName("FG_PRODUCT_GROUP")
    @Expose
    private String fGPRODUCTGROUP;
    @SerializedName("FG_VARIETY")
    @Expose
    private String fGVARIETY;
    @SerializedName("FG_PSIZE")
    @Expose
    private String fGPSIZE;
    @SerializedName("FG_PUNIT")
    @Expose
    private String fGPUNIT;
    @SerializedName("PRODUCTCD")
    @Expose
    private String pRODUCTCD;
    @SerializedName("PRODUCT_DESCRIPTION")
    @Expose
    private String pRODUCTDESCRIPTION;
    @SerializedName("HSNCODE")
    @Expose
    private String hSNCODE;
    @SerializedName("Photo")
    @Expose
    private String photo;
    /**
     * Declared as Object, so Gson fills it with whatever generic shape the JSON holds: a String, a
     * Double for any number, a Boolean, a map for an object, a list for an array, or null. Callers
     * must check the type before casting.
     */
    @SerializedName("ExternalLink")
    @Expose
    private Object externalLink;
    @SerializedName("RequestType")
    @Expose
    private Integer requestType;
    @SerializedName("IsActive")
    @Expose
    private Boolean isActive;
    /**
     * Untyped in the same way as ExternalLink; the JSON key is lower camel case, and Gson matches
     * keys case-sensitively, so it must stay exactly as written.
     */
    @SerializedName("photoImage")
    @Expose
    private Object photoImage;
    @SerializedName("VarietyId")
    @Expose
    private Integer varietyId;
    /**
     * Starts as null and stays null when the key is missing. Its elements are untyped, so numeric
     * entries arrive as Double and object entries as maps. The key is matched exactly as spelled
     * here.
     */
    @SerializedName("VaruetyList")
    @Expose
    private List<Object> varuetyList = null;
    @SerializedName("GroupId")
    @Expose
    private Integer groupId;
    @SerializedName("GroupList")
    @Expose
    private List<Object> groupList = null;
    @SerializedName("UnitId")
    @Expose
    private Integer unitId;
    @SerializedName("UnitList")
    @Expose
    private List<Object> unitList = null;
    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    /**
     * Gson reads and writes the fields directly rather than calling these accessors, so renaming
     * an accessor leaves the JSON format unchanged.
     */
    public Integer getPID() {
        return pID;
    }

    public void setPID(Integer pID) {
        this.pID = pID;
    }

    public Integer getProductId() {
        return productId;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public String getFGPRODUCTGROUP() {
        return fGPRODUCTGROUP;
    }

    public void setFGPRODUCTGROUP(String fGPRODUCTGROUP) {
        this.fGPRODUCTGROUP = fGPRODUCTGROUP;
    }

    public String getFGVARIETY() {
        return fGVARIETY;
    }

    public void setFGVARIETY(String fGVARIETY) {
        this.fGVARIETY = fGVARIETY;
    }

    public String getFGPSIZE() {
        return fGPSIZE;
    }

    public void setFGPSIZE(String fGPSIZE) {
        this.fGPSIZE = fGPSIZE;
    }

    public String getFGPUNIT() {
        return fGPUNIT;
    }

    public void setFGPUNIT(String fGPUNIT) {
        this.fGPUNIT = fGPUNIT;
    }

    public String getPRODUCTCD() {
        return pRODUCTCD;
    }

    public void setPRODUCTCD(String pRODUCTCD) {
        this.pRODUCTCD = pRODUCTCD;
    }

    public String getPRODUCTDESCRIPTION() {
        return pRODUCTDESCRIPTION;
    }

    public void setPRODUCTDESCRIPTION(String pRODUCTDESCRIPTION) {
        this.pRODUCTDESCRIPTION = pRODUCTDESCRIPTION;
    }

    public String getHSNCODE() {
        return hSNCODE;
    }

    public void setHSNCODE(String hSNCODE) {
        this.hSNCODE = hSNCODE;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public Object getExternalLink() {
        return externalLink;
    }

    public void setExternalLink(Object externalLink) {
        this.externalLink = externalLink;
    }

    public Integer getRequestType() {
        return requestType;
    }

    public void setRequestType(Integer requestType) {
        this.requestType = requestType;
    }

    /**
     * Returns a Boolean, so using it directly as a condition throws NullPointerException when
     * IsActive was absent or null.
     */
    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public Object getPhotoImage() {
        return photoImage;
    }

    public void setPhotoImage(Object photoImage) {
        this.photoImage = photoImage;
    }

    public Integer getVarietyId() {
        return varietyId;
    }

    public void setVarietyId(Integer varietyId) {
        this.varietyId = varietyId;
    }

    /**
     * Returns the stored list reference itself, so a caller's changes to it show up in this
     * object; the group and unit lists behave the same way.
     */
    public List<Object> getVaruetyList() {
        return varuetyList;
    }

    public void setVaruetyList(List<Object> varuetyList) {
        this.varuetyList = varuetyList;
    }

    public Integer getGroupId() {
        return groupId;
    }

    public void setGroupId(Integer groupId) {
        this.groupId = groupId;
    }

    public List<Object> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<Object> groupList) {
        this.groupList = groupList;
    }

    public Integer getUnitId() {
        return unitId;
    }

    public void setUnitId(Integer unitId) {
        this.unitId = unitId;
    }

    public List<Object> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<Object> unitList) {
        this.unitList = unitList;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

}
