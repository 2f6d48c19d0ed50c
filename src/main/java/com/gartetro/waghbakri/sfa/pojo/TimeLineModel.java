/*
 * Holds one retailer entry of a day's beat timeline: beat code, day, retailer id and name,
 * retailer location id and text, and an order status. Each value is read and written through plain
 * getters and setters with no checks. It carries no JSON annotations and implements Serializable,
 * so instances can go through Java object serialization as long as every field stays serializable.
 */
package com.gartetro.waghbakri.sfa.pojo;

import java.io.Serializable;

public class TimeLineModel implements  Serializable{

    private String beatCode;
    private String day;
    private String location;
    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Int fields read 0 until set, so a 0 cannot be told apart from a value that was never
     * assigned.
     */
    private int retailerLocationId;

    public int getRetailerLocationId() {
        return retailerLocationId;
    }

    public void setRetailerLocationId(int retailerLocationId) {
        this.retailerLocationId = retailerLocationId;
    }

    private int retailerId;

    public int getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(int retailerId) {
        this.retailerId = retailerId;
    }

    private String retailerName;

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public String getBeatCode() {
        return beatCode;
    }

    public void setBeatCode(String beatCode) {
        this.beatCode = beatCode;
    }

    public int getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        OrderStatus = orderStatus;
    }

    private int OrderStatus;;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }
}
