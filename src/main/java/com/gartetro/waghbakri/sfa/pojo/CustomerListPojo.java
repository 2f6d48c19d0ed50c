/*
 * Gson holder for a reply with a list under the Distributors key, a CommonMessage, and the two
 * boxed flags IsAllowedRequest and IsInMaintenance. It has no logic; it only stores and returns
 * references.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.gartetro.waghbakri.pojo.CommonMessage;

import java.util.List;

public class CustomerListPojo {

    /**
     * This is null, not empty, when the Distributors key is missing, so callers must check before
     * iterating.
     */
    @SerializedName("Distributors")
    @Expose
    private List<Distributor> distributors = null;

    @SerializedName("Message")
    @Expose
    private CommonMessage message;

    /**
     * This is boxed and null when absent, so unboxing it directly throws NullPointerException.
     */
    @SerializedName("IsAllowedRequest")
    @Expose
    private Boolean isAllowedRequest;

    @SerializedName("IsInMaintenance")
    @Expose
    private Boolean isInMaintenance;

    public List<Distributor> getDistributors() {
        return distributors;
    }

    public void setDistributors(List<Distributor> distributors) {
        this.distributors = distributors;
    }

    public CommonMessage getMessage() {
        return message;
    }

    public void setMessage(CommonMessage message) {
        this.message = message;
    }

    public Boolean getIsAllowedRequest() {
        return isAllowedRequest;
    }

    public void setIsAllowedRequest(Boolean isAllowedRequest) {
        this.isAllowedRequest = isAllowedRequest;
    }

    public Boolean getIsInMaintenance() {
        return isInMaintenance;
    }

    public void setIsInMaintenance(Boolean inMaintenance) {
        isInMaintenance = inMaintenance;
    }
}
