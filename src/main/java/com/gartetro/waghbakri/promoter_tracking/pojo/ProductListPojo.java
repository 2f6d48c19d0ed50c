/*
 * Gson fills the message and the three lists. The explicit null starting values only match Java's
 * default, so a missing key leaves that list null rather than empty. Callers must check each list
 * for null before iterating it. Products are linked to their group and variety only by id, so
 * finding them means searching the Group and Varieties lists.
 */
package com.gartetro.waghbakri.promoter_tracking.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;
import com.gartetro.waghbakri.sfa.pojo.Product;

import java.util.List;

/**
 * Response of the promoter product list: the products with the groups and varieties
 * they belong to. Each list stays null when its key is missing.
 */
public class ProductListPojo {

    /**
     * The response code inside is boxed, so check the message, then the code, for null before
     * comparing it to 1.
     */
    @SerializedName("Message")
    @Expose
    private CommonMessage message;
    @SerializedName("Product")
    @Expose
    private List<Product> product = null;
    @SerializedName("Group")
    @Expose
    private List<Group> group = null;
    @SerializedName("Varieties")
    @Expose
    private List<Variety> varieties = null;

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

    public List<Product> getProduct() {
        return product;
    }

    public void setProduct(List<Product> product) {
        this.product = product;
    }

    public List<Group> getGroup() {
        return group;
    }

    public void setGroup(List<Group> group) {
        this.group = group;
    }

    public List<Variety> getVarieties() {
        return varieties;
    }

    public void setVarieties(List<Variety> varieties) {
        this.varieties = varieties;
    }

}
