/*
 * A hand-filled bean of eleven text fields, each with a getter and a setter. Nothing is parsed or
 * checked, so any field may be null or empty. Because the object travels as Serializable, every
 * field type must stay serializable. String already is; a field of a type that isn't would make
 * putting the store in an Intent fail at run time.
 */
package com.gartetro.waghbakri.pojo;

import java.io.Serializable;

/**
 * One store of the hard-coded locate-us list. Serializable because the store is handed to
 * ViewStoreDetailsActivity in an Intent.
 */
public class StoreDetails implements Serializable {

    /**
     * The id is text here, not a number.
     */
    private String id;
    private String location;
    /**
     * The address is split over two fields; either one may be unset.
     */
    private String address1;
    private String address2;
    private String state;
    private String city;
    /**
     * Kept as text, so leading zeros survive and no arithmetic is implied.
     */
    private String pincode;
    private String phone;
    /**
     * One of three separate number fields (phone, tollfree, contactNo); each is set and read on
     * its own.
     */
    private String tollfree;
    private String contactNo;
    private String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTollfree() {
        return tollfree;
    }

    public void setTollfree(String tollfree) {
        this.tollfree = tollfree;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

}
