/*
 * Read-only holder filled only by Gson: there are no setters, so every value comes from a key
 * named on its field, and a key missing from the source leaves null. Each id field also accepts an
 * ID spelling of its key, and values arrive as strings even when the source holds numbers, so 12
 * under PartyID becomes "12". When Gson writes the object back out, it uses only the first
 * spelling.
 */
package com.gartetro.waghbakri.sfa.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One retailer as the retailer detail call returns it: the keys that saveRetailer sends, with the
 * names of the picked masters beside their ids. Every value is kept as text, as the form shows and
 * posts it. The alternate keys are the PartyMaster column names, so a stored row can be read into
 * this class as well.
 */
public class RetailerDetail {

    /**
     * If a source row carries both PartyId and PartyID, the spelling read last overwrites the
     * other.
     */
    @SerializedName(value = "PartyId", alternate = {"PartyID"})
    @Expose
    private String partyId;
    /**
     * PartyCode has no alternate spelling, so only the exact key PartyCode fills it.
     */
    @SerializedName("PartyCode")
    @Expose
    private String partyCode;
    @SerializedName("PartyName")
    @Expose
    private String partyName;
    @SerializedName("ContactPersonName")
    @Expose
    private String contactPersonName;
    @SerializedName("Address")
    @Expose
    private String address;
    @SerializedName("ZipCode")
    @Expose
    private String zipCode;
    /**
     * Mobile and phone numbers are text, so a leading zero or plus sign in a string value is kept.
     */
    @SerializedName("MobileNo")
    @Expose
    private String mobileNo;
    @SerializedName("PhoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("Email")
    @Expose
    private String email;
    @SerializedName("GSTIN")
    @Expose
    private String gSTIN;
    @SerializedName("PAN")
    @Expose
    private String pAN;
    /**
     * The parent party's id and name are separate keys; nothing here checks that the name belongs
     * to the id.
     */
    @SerializedName(value = "ParentPartyId", alternate = {"ParentPartyID"})
    @Expose
    private String parentPartyId;
    @SerializedName("ParentPartyName")
    @Expose
    private String parentPartyName;
    /**
     * BeatId pairs with BeatCode rather than with a name.
     */
    @SerializedName(value = "BeatId", alternate = {"BeatID"})
    @Expose
    private String beatId;
    @SerializedName("BeatCode")
    @Expose
    private String beatCode;
    /**
     * City, district, state and country each pair an id with its name; only the ids have an ID
     * alternate, so a name key spelled any other way is not matched.
     */
    @SerializedName(value = "CityId", alternate = {"CityID"})
    @Expose
    private String cityId;
    @SerializedName("CityName")
    @Expose
    private String cityName;
    @SerializedName(value = "DistrictId", alternate = {"DistrictID"})
    @Expose
    private String districtId;
    @SerializedName("DistrictName")
    @Expose
    private String districtName;
    @SerializedName(value = "StateId", alternate = {"StateID"})
    @Expose
    private String stateId;
    @SerializedName("StateName")
    @Expose
    private String stateName;
    @SerializedName(value = "CountryId", alternate = {"CountryID"})
    @Expose
    private String countryId;
    @SerializedName("CountryName")
    @Expose
    private String countryName;
    /**
     * The sales channel id takes SalesChannelID too; SalesChannelName is matched only by its exact
     * key.
     */
    @SerializedName(value = "SalesChannelId", alternate = {"SalesChannelID"})
    @Expose
    private String salesChannelId;
    @SerializedName("SalesChannelName")
    @Expose
    private String salesChannelName;
    /**
     * SubTerritoryId has a name beside it, but TerritoryId, RegionId and ZoneId carry ids only.
     */
    @SerializedName(value = "SubTerritoryId", alternate = {"SubTerritoryID"})
    @Expose
    private String subTerritoryId;
    @SerializedName("SubTerritoryName")
    @Expose
    private String subTerritoryName;
    @SerializedName(value = "TerritoryId", alternate = {"TerritoryID"})
    @Expose
    private String territoryId;
    @SerializedName(value = "RegionId", alternate = {"RegionID"})
    @Expose
    private String regionId;
    @SerializedName(value = "ZoneId", alternate = {"ZoneID"})
    @Expose
    private String zoneId;
    /**
     * Retail type, market type and sales category follow the same id-plus-name pattern as the
     * location fields.
     */
    @SerializedName(value = "RetailTypeId", alternate = {"RetailTypeID"})
    @Expose
    private String retailTypeId;
    @SerializedName("RetailTypeName")
    @Expose
    private String retailTypeName;
    @SerializedName(value = "RetailMarketTypeId", alternate = {"RetailMarketTypeID"})
    @Expose
    private String retailMarketTypeId;
    @SerializedName("RetailMarketTypeName")
    @Expose
    private String retailMarketTypeName;
    /**
     * RetailerSalesCategoryId also accepts RetailerSalesCategoryID; its name key has no alternate.
     */
    @SerializedName(value = "RetailerSalesCategoryId", alternate = {"RetailerSalesCategoryID"})
    @Expose
    private String retailerSalesCategoryId;
    @SerializedName("RetailerSalesCategoryName")
    @Expose
    private String retailerSalesCategoryName;
    /**
     * Latitude and longitude are text; they must be parsed as numbers before use, and nothing here
     * checks that they hold numbers.
     */
    @SerializedName("GeoLocationLat")
    @Expose
    private String geoLocationLat;
    @SerializedName("GeoLocationLng")
    @Expose
    private String geoLocationLng;
    /**
     * IsActive is text too, not Boolean: Gson's String reading turns a JSON true into "true", so
     * callers must compare strings rather than test a flag.
     */
    @SerializedName("IsActive")
    @Expose
    private String isActive;

    /**
     * Returns the id as text, e.g. "12"; callers that need a number must parse it and handle null.
     */
    public String getPartyId() {
        return partyId;
    }

    public String getPartyCode() {
        return partyCode;
    }

    public String getPartyName() {
        return partyName;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public String getAddress() {
        return address;
    }

    public String getZipCode() {
        return zipCode;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getEmail() {
        return email;
    }

    public String getGSTIN() {
        return gSTIN;
    }

    public String getPAN() {
        return pAN;
    }

    public String getParentPartyId() {
        return parentPartyId;
    }

    public String getParentPartyName() {
        return parentPartyName;
    }

    public String getBeatId() {
        return beatId;
    }

    public String getBeatCode() {
        return beatCode;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public String getDistrictId() {
        return districtId;
    }

    public String getDistrictName() {
        return districtName;
    }

    public String getStateId() {
        return stateId;
    }

    public String getStateName() {
        return stateName;
    }

    public String getCountryId() {
        return countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getSalesChannelId() {
        return salesChannelId;
    }

    public String getSalesChannelName() {
        return salesChannelName;
    }

    public String getSubTerritoryId() {
        return subTerritoryId;
    }

    public String getSubTerritoryName() {
        return subTerritoryName;
    }

    public String getTerritoryId() {
        return territoryId;
    }

    public String getRegionId() {
        return regionId;
    }

    public String getZoneId() {
        return zoneId;
    }

    public String getRetailTypeId() {
        return retailTypeId;
    }

    public String getRetailTypeName() {
        return retailTypeName;
    }

    public String getRetailMarketTypeId() {
        return retailMarketTypeId;
    }

    public String getRetailMarketTypeName() {
        return retailMarketTypeName;
    }

    public String getRetailerSalesCategoryId() {
        return retailerSalesCategoryId;
    }

    public String getRetailerSalesCategoryName() {
        return retailerSalesCategoryName;
    }

    public String getGeoLocationLat() {
        return geoLocationLat;
    }

    public String getGeoLocationLng() {
        return geoLocationLng;
    }

    /**
     * Returns the flag as the stored string, or null when IsActive was absent.
     */
    public String getIsActive() {
        return isActive;
    }

}
