package com.gartetro.waghbakri.service;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.pojo.SaveRetailerPojo;
import com.gartetro.waghbakri.sfa.rest.ApiInterface;
import com.gartetro.waghbakri.sfa.rest.RetrofitClient;
import java.util.Calendar;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uploads a locally created retailer. After a successful save, local references are rewritten from
 * the device-side PartyID to the one the server returns.
 */
public class PendingDocumentTimerTask extends TimerTask implements Constants {

    /**
     * This is optional. When set, it is told that PartyMaster changed after a successful save;
     * when null, no notice is given.
     */
    private CallBack callback;

    /**
     * Sends a locally saved retailer with its locations to the server and, on success,
     * replaces the local party id with the one returned in every related table.
     * Any other outcome raises the party's RetryCount.
     */
    private void postRetailerToServer(final DataHolder holderOfParty) {
        // Nothing is sent for a null or empty holder. Only row 0 is read, and any further rows are
        // ignored.
        if (holderOfParty != null && holderOfParty.getmRow() != null && holderOfParty.getmRow().size() > 0) {
            // These credentials go with every request: the enterprise code comes from resources,
            // and the token and secret key come from the session.
            String strEnterprisesCode = WBTea.res.getString(R.string.lbl_enterprise_code_value);
            String strDeviceToken = SessionManager.getToken();
            String strSecretKey = SessionManager.getSecretKey();
            String strRequestType = "1";
            String strPartyId;
            if (holderOfParty.getmRow().get(0).get("PartyID") != null && !holderOfParty.getmRow().get(0).get("PartyID").equalsIgnoreCase("")) {
                // A non-numeric PartyID throws NumberFormatException here, before any request is
                // made, and nothing in this method catches it. Parsing normalises the text, so "
                // 007 " becomes "7".
                strPartyId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("PartyID")).trim()));
            } else {
                strPartyId = String.valueOf(0);
            }
            String strPartyName;
            if (holderOfParty.getmRow().get(0).get("PartyName") != null && !holderOfParty.getmRow().get(0).get("PartyName").equalsIgnoreCase("")) {
                strPartyName = String.valueOf(holderOfParty.getmRow().get(0).get("PartyName")).trim();
            } else {
                strPartyName = "";
            }
            String strPartyCode;
            if (holderOfParty.getmRow().get(0).get("PartyCode") != null && !holderOfParty.getmRow().get(0).get("PartyCode").equalsIgnoreCase("")) {
                strPartyCode = String.valueOf(holderOfParty.getmRow().get(0).get("PartyCode")).trim();
            } else {
                strPartyCode = "";
            }
            String strAddress;
            if (holderOfParty.getmRow().get(0).get("Address") != null && !holderOfParty.getmRow().get(0).get("Address").equalsIgnoreCase("")) {
                strAddress = String.valueOf(holderOfParty.getmRow().get(0).get("Address")).trim();
            } else {
                strAddress = "";
            }
            String strIsBillToBill;
            if (holderOfParty.getmRow().get(0).get("IsBillToBill") != null && !holderOfParty.getmRow().get(0).get("IsBillToBill").equalsIgnoreCase("")) {
                // Boolean.parseBoolean turns anything but "true" (in any case) into "false", so
                // "1" is sent as "false". A missing value stays empty here, whereas IsTCSDeduct
                // below falls back to "false".
                strIsBillToBill = String.valueOf(Boolean.parseBoolean(String.valueOf(holderOfParty.getmRow().get(0).get("IsBillToBill")).trim()));
            } else {
                strIsBillToBill = "";
            }
            String strCountry;
            if (holderOfParty.getmRow().get(0).get("CountryID") != null && !holderOfParty.getmRow().get(0).get("CountryID").equalsIgnoreCase("")) {
                // ID columns go through Integer.parseInt, so "012" is sent as "12" and non-numeric
                // text throws. A missing or empty column is sent as an empty string, not 0. The
                // same rule holds for the other ID fields below.
                strCountry = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("CountryID")).trim()));
            } else {
                strCountry = "";
            }
            String strState;
            if (holderOfParty.getmRow().get(0).get("StateID") != null && !holderOfParty.getmRow().get(0).get("StateID").equalsIgnoreCase("")) {
                strState = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("StateID")).trim()));
            } else {
                strState = "";
            }
            String strDistrictId;
            if (holderOfParty.getmRow().get(0).get("DistrictID") != null && !holderOfParty.getmRow().get(0).get("DistrictID").equalsIgnoreCase("")) {
                strDistrictId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("DistrictID")).trim()));
            } else {
                strDistrictId = "";
            }
            String strCity;
            if (holderOfParty.getmRow().get(0).get("CityID") != null && !holderOfParty.getmRow().get(0).get("CityID").equalsIgnoreCase("")) {
                strCity = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("CityID")).trim()));
            } else {
                strCity = "";
            }
            String strZipCode;
            if (holderOfParty.getmRow().get(0).get("ZipCode") != null && !holderOfParty.getmRow().get(0).get("ZipCode").equalsIgnoreCase("")) {
                strZipCode = String.valueOf(holderOfParty.getmRow().get(0).get("ZipCode")).trim();
            } else {
                strZipCode = "";
            }
            String strMobileNo;
            if (holderOfParty.getmRow().get(0).get("MobileNo") != null && !holderOfParty.getmRow().get(0).get("MobileNo").equalsIgnoreCase("")) {
                strMobileNo = String.valueOf(holderOfParty.getmRow().get(0).get("MobileNo")).trim();
            } else {
                strMobileNo = "";
            }
            String strPhoneNo;
            if (holderOfParty.getmRow().get(0).get("PhoneNo") != null && !holderOfParty.getmRow().get(0).get("PhoneNo").equalsIgnoreCase("")) {
                strPhoneNo = String.valueOf(holderOfParty.getmRow().get(0).get("PhoneNo")).trim();
            } else {
                strPhoneNo = "";
            }
            String strEmail;
            if (holderOfParty.getmRow().get(0).get("Email") != null && !holderOfParty.getmRow().get(0).get("Email").equalsIgnoreCase("")) {
                strEmail = String.valueOf(holderOfParty.getmRow().get(0).get("Email")).trim();
            } else {
                strEmail = "";
            }
            String strWebsite;
            if (holderOfParty.getmRow().get(0).get("Website") != null && !holderOfParty.getmRow().get(0).get("Website").equalsIgnoreCase("")) {
                strWebsite = String.valueOf(holderOfParty.getmRow().get(0).get("Website")).trim();
            } else {
                strWebsite = "";
            }
            String strPAN;
            if (holderOfParty.getmRow().get(0).get("PAN") != null && !holderOfParty.getmRow().get(0).get("PAN").equalsIgnoreCase("")) {
                strPAN = String.valueOf(holderOfParty.getmRow().get(0).get("PAN")).trim();
            } else {
                strPAN = "";
            }
            String strGSTIN;
            if (holderOfParty.getmRow().get(0).get("GSTIN") != null && !holderOfParty.getmRow().get(0).get("GSTIN").equalsIgnoreCase("")) {
                strGSTIN = String.valueOf(holderOfParty.getmRow().get(0).get("GSTIN")).trim();
            } else {
                strGSTIN = "";
            }
            // Type is fixed at "5", and RequestType at "1", for every retailer sent from here.
            String strType = "5";
            String strParentPartyId;
            if (holderOfParty.getmRow().get(0).get("ParentPartyID") != null && !holderOfParty.getmRow().get(0).get("ParentPartyID").equalsIgnoreCase("")) {
                strParentPartyId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("ParentPartyID")).trim()));
            } else {
                strParentPartyId = "";
            }
            String strZoneId;
            if (holderOfParty.getmRow().get(0).get("ZoneID") != null && !holderOfParty.getmRow().get(0).get("ZoneID").equalsIgnoreCase("")) {
                strZoneId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("ZoneID")).trim()));
            } else {
                strZoneId = "";
            }
            String strRegionId;
            if (holderOfParty.getmRow().get(0).get("RegionID") != null && !holderOfParty.getmRow().get(0).get("RegionID").equalsIgnoreCase("")) {
                strRegionId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("RegionID")).trim()));
            } else {
                strRegionId = "";
            }
            String strTerritoryId;
            if (holderOfParty.getmRow().get(0).get("TerritoryID") != null && !holderOfParty.getmRow().get(0).get("TerritoryID").equalsIgnoreCase("")) {
                strTerritoryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("TerritoryID")).trim()));
            } else {
                strTerritoryId = "";
            }
            String strSubTerritoryId;
            if (holderOfParty.getmRow().get(0).get("SubTerritoryID") != null && !holderOfParty.getmRow().get(0).get("SubTerritoryID").equalsIgnoreCase("")) {
                strSubTerritoryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("SubTerritoryID")).trim()));
            } else {
                strSubTerritoryId = "";
            }
            String strSalesChannelId;
            if (holderOfParty.getmRow().get(0).get("SalesChannelID") != null && !holderOfParty.getmRow().get(0).get("SalesChannelID").equalsIgnoreCase("")) {
                strSalesChannelId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("SalesChannelID")).trim()));
            } else {
                strSalesChannelId = "";
            }
            String strRetailCategoryId;
            if (holderOfParty.getmRow().get(0).get("RetailCategoryID") != null && !holderOfParty.getmRow().get(0).get("RetailCategoryID").equalsIgnoreCase("")) {
                strRetailCategoryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("RetailCategoryID")).trim()));
            } else {
                strRetailCategoryId = "";
            }
            String strRetailTypeId;
            if (holderOfParty.getmRow().get(0).get("RetailTypeID") != null && !holderOfParty.getmRow().get(0).get("RetailTypeID").equalsIgnoreCase("")) {
                strRetailTypeId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("RetailTypeID")).trim()));
            } else {
                strRetailTypeId = "";
            }
            String strSalesExecutiveofCompanyId;
            if (holderOfParty.getmRow().get(0).get("SalesExecutiveOfCompanyID") != null && !holderOfParty.getmRow().get(0).get("SalesExecutiveOfCompanyID").equalsIgnoreCase("")) {
                strSalesExecutiveofCompanyId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("SalesExecutiveOfCompanyID")).trim()));
            } else {
                strSalesExecutiveofCompanyId = "";
            }
            String strSalesExecutiveofDistributorId;
            if (holderOfParty.getmRow().get(0).get("SalesExecutiveOfDistributorID") != null && !holderOfParty.getmRow().get(0).get("SalesExecutiveOfDistributorID").equalsIgnoreCase("")) {
                strSalesExecutiveofDistributorId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("SalesExecutiveOfDistributorID")).trim()));
            } else {
                strSalesExecutiveofDistributorId = "";
            }
            // BeatID is taken from the first matching row only. PartyID is put into the query
            // untrimmed, unlike strPartyId. A party with no beat row is sent with an empty BeatId.
            String strQuery = "SELECT * FROM BeatRetailerMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
            DataHolder holderOfBeatRetailerMaster = WBTea.mDBAdapter.read(strQuery);
            String strBeatId;
            if (holderOfBeatRetailerMaster != null && holderOfBeatRetailerMaster.getmRow() != null && holderOfBeatRetailerMaster.getmRow().size() > 0 && holderOfBeatRetailerMaster.getmRow().get(0).get("BeatID") != null && !holderOfBeatRetailerMaster.getmRow().get(0).get("BeatID").equalsIgnoreCase("")) {
                strBeatId = String.valueOf(holderOfBeatRetailerMaster.getmRow().get(0).get("BeatID")).trim();
            } else {
                strBeatId = "";
            }
            String strDepotId;
            if (holderOfParty.getmRow().get(0).get("DepotID") != null && !holderOfParty.getmRow().get(0).get("DepotID").equalsIgnoreCase("")) {
                strDepotId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("DepotID")).trim()));
            } else {
                strDepotId = "";
            }
            String strContactPersonName;
            if (holderOfParty.getmRow().get(0).get("ContactPersonName") != null && !holderOfParty.getmRow().get(0).get("ContactPersonName").equalsIgnoreCase("")) {
                strContactPersonName = String.valueOf(holderOfParty.getmRow().get(0).get("ContactPersonName")).trim();
            } else {
                strContactPersonName = "";
            }
            String strRetailerSalesCategoryId;
            if (holderOfParty.getmRow().get(0).get("RetailerSalesCategoryID") != null && !holderOfParty.getmRow().get(0).get("RetailerSalesCategoryID").equalsIgnoreCase("")) {
                strRetailerSalesCategoryId = String.valueOf(Integer.parseInt(String.valueOf(holderOfParty.getmRow().get(0).get("RetailerSalesCategoryID")).trim()));
            } else {
                strRetailerSalesCategoryId = "";
            }
            String strRetailMarketTypeId;
            if (holderOfParty.getmRow().get(0).get("RetailMarketTypeID") != null && !holderOfParty.getmRow().get(0).get("RetailMarketTypeID").equalsIgnoreCase("")) {
                // Unlike the other IDs, this value is sent as stored, without integer parsing.
                strRetailMarketTypeId = String.valueOf(holderOfParty.getmRow().get(0).get("RetailMarketTypeID")).trim();
            } else {
                strRetailMarketTypeId = "";
            }
            String strGeoLocationLat;
            if (holderOfParty.getmRow().get(0).get("GeoLocationLat") != null && !holderOfParty.getmRow().get(0).get("GeoLocationLat").equalsIgnoreCase("")) {
                strGeoLocationLat = String.valueOf(holderOfParty.getmRow().get(0).get("GeoLocationLat")).trim();
            } else {
                // Missing coordinates are sent as "0.0" rather than empty.
                strGeoLocationLat = String.valueOf(0.0);
            }
            String strGeoLocationLng;
            if (holderOfParty.getmRow().get(0).get("GeoLocationLng") != null && !holderOfParty.getmRow().get(0).get("GeoLocationLng").equalsIgnoreCase("")) {
                strGeoLocationLng = String.valueOf(holderOfParty.getmRow().get(0).get("GeoLocationLng")).trim();
            } else {
                strGeoLocationLng = String.valueOf(0.0);
            }
            String strGeoLocationDesc;
            if (holderOfParty.getmRow().get(0).get("GeoLocationDesc") != null && !holderOfParty.getmRow().get(0).get("GeoLocationDesc").equalsIgnoreCase("")) {
                strGeoLocationDesc = String.valueOf(holderOfParty.getmRow().get(0).get("GeoLocationDesc")).trim();
            } else {
                strGeoLocationDesc = "";
            }
            String strOpeningBalanceAmount;
            if (holderOfParty.getmRow().get(0).get("OpeningBalanceAmount") != null && !holderOfParty.getmRow().get(0).get("OpeningBalanceAmount").equalsIgnoreCase("")) {
                // The amount is parsed as a double, so "1500" is sent as "1500.0". A non-numeric
                // value throws before the request is built.
                strOpeningBalanceAmount = String.valueOf(Double.parseDouble(String.valueOf(holderOfParty.getmRow().get(0).get("OpeningBalanceAmount")).trim()));
            } else {
                strOpeningBalanceAmount = String.valueOf(0.0);
            }
            String strOpeningBalanceType;
            if (holderOfParty.getmRow().get(0).get("OpeningBalanceType") != null && !holderOfParty.getmRow().get(0).get("OpeningBalanceType").equalsIgnoreCase("")) {
                strOpeningBalanceType = String.valueOf(holderOfParty.getmRow().get(0).get("OpeningBalanceType")).trim();
            } else {
                // An empty or missing balance type is sent as "Dr".
                strOpeningBalanceType = "Dr";
            }
            String strOpeningBalanceDate;
            if (holderOfParty.getmRow().get(0).get("OpeningBalanceDate") != null && !holderOfParty.getmRow().get(0).get("OpeningBalanceDate").equalsIgnoreCase("")) {
                strOpeningBalanceDate = String.valueOf(holderOfParty.getmRow().get(0).get("OpeningBalanceDate")).trim();
            } else {
                strOpeningBalanceDate = "";
            }
            String strIsTCSDeduct;
            if (holderOfParty.getmRow().get(0).get("IsTCSDeduct") != null && !holderOfParty.getmRow().get(0).get("IsTCSDeduct").equalsIgnoreCase("")) {
                strIsTCSDeduct = String.valueOf(Boolean.parseBoolean(String.valueOf(holderOfParty.getmRow().get(0).get("IsTCSDeduct")).trim()));
            } else {
                strIsTCSDeduct = "false";
            }
            String strTCSRate;
            if (holderOfParty.getmRow().get(0).get("TCSRate") != null && !holderOfParty.getmRow().get(0).get("TCSRate").equalsIgnoreCase("")) {
                // The same double parsing applies: "1" is sent as "1.0", and a missing rate is
                // sent as "0.0".
                strTCSRate = String.valueOf(Double.parseDouble(String.valueOf(holderOfParty.getmRow().get(0).get("TCSRate")).trim()));
            } else {
                strTCSRate = "0.0";
            }
            String strCallFrom = WBTea.res.getString(R.string.lbl_mobile);
            // No image goes out from this path. HasImage is always false, and the image argument
            // of saveRetailer is null.
            boolean strHasImage = false;
            String strLocationJSONData = "";
            String strQueryOfPartyLocation = "SELECT * FROM PartyLocationMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
            DataHolder holderOfPartyLocation = WBTea.mDBAdapter.read(strQueryOfPartyLocation);
            JSONObject jsonObjectOfRetailerLocation = new JSONObject();
            JSONArray retailerLocationArray;
            // With no location rows, LocationJSONData is sent as an empty string, not as an object
            // holding an empty array. Otherwise it has the shape
            // {"RetailerLocation":[{"PartyLocationId":12,"LocationType":"...",...}]}.
            if (holderOfPartyLocation != null && holderOfPartyLocation.getmRow() != null && holderOfPartyLocation.getmRow().size() > 0) {
                retailerLocationArray = new JSONArray();
                for (int iForRetailer = 0; iForRetailer < holderOfPartyLocation.getmRow().size(); iForRetailer++) {
                    JSONObject jsonObjectOfRetailerLocationField = new JSONObject();
                    // Only JSONException is caught. A non-numeric PartyLocationID or
                    // LocationStateID throws NumberFormatException out of the method. After a
                    // caught JSONException, the partly filled object is still added to the array.
                    try {
                        // An empty or missing id is sent as 0. The text fields fall back to "",
                        // and LocationStateId falls back to 0.
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("PartyLocationID") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("PartyLocationID")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("PartyLocationId", Integer.parseInt(String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("PartyLocationID")).trim()));
                        } else {
                            jsonObjectOfRetailerLocationField.put("PartyLocationId", 0);
                        }
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationType") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationType")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("LocationType", String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationType")).trim());
                        } else {
                            jsonObjectOfRetailerLocationField.put("LocationType", "");
                        }
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationName") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationName")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("LocationName", String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationName")).trim());
                        } else {
                            jsonObjectOfRetailerLocationField.put("LocationName", "");
                        }
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationAddress") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationAddress")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("LocationAddress", String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationAddress")).trim());
                        } else {
                            jsonObjectOfRetailerLocationField.put("LocationAddress", "");
                        }
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("GSTIN") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("GSTIN")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("GSTIN", String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("GSTIN")).trim());
                        } else {
                            jsonObjectOfRetailerLocationField.put("GSTIN", "");
                        }
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationStateID") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationStateID")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("LocationStateId", Integer.parseInt(String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationStateID")).trim()));
                        } else {
                            jsonObjectOfRetailerLocationField.put("LocationStateId", 0);
                        }
                        if (holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationStateName") != null && !String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationStateName")).trim().equalsIgnoreCase("")) {
                            jsonObjectOfRetailerLocationField.put("LocationStateName", String.valueOf(holderOfPartyLocation.getmRow().get(iForRetailer).get("LocationStateName")).trim());
                        } else {
                            jsonObjectOfRetailerLocationField.put("LocationStateName", "");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    retailerLocationArray.put(jsonObjectOfRetailerLocationField);
                }
                try {
                    jsonObjectOfRetailerLocation.put("RetailerLocation", retailerLocationArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                strLocationJSONData = jsonObjectOfRetailerLocation.toString();
            }
            ApiInterface apiInterface = RetrofitClient.getApiEndPoint();
            Logg.e("EnterprisesCode", "==>" + strEnterprisesCode);
            Logg.e("RequestType", "==>" + strRequestType);
            Logg.e("PartyId", "==>" + strPartyId);
            Logg.e("PartyName", "==>" + strPartyName);
            Logg.e("PartyCode", "==>" + strPartyCode);
            Logg.e("Address", "==>" + strAddress);
            Logg.e("CountryId", "==>" + strCountry);
            Logg.e("StateId", "==>" + strState);
            Logg.e("DistrictId", "==>" + strDistrictId);
            Logg.e("CityId", "==>" + strCity);
            Logg.e("ZipCode", "==>" + strZipCode);
            Logg.e("MobileNo", "==>" + strMobileNo);
            Logg.e("PhoneNo", "==>" + strPhoneNo);
            Logg.e("Email", "==>" + strEmail);
            Logg.e("Website", "==>" + strWebsite);
            Logg.e("PAN", "==>" + strPAN);
            Logg.e("GSTIN", "==>" + strGSTIN);
            Logg.e("Type", "==>" + strType);
            Logg.e("ParentPartyId", "==>" + strParentPartyId);
            Logg.e("ZoneId", "==>" + strZoneId);
            Logg.e("RegionId", "==>" + strRegionId);
            Logg.e("TerritoryId", "==>" + strTerritoryId);
            Logg.e("SubTerritoryId", "==>" + strSubTerritoryId);
            Logg.e("SalesChannelId", "==>" + strSalesChannelId);
            Logg.e("RetailCategoryId", "==>" + strRetailCategoryId);
            Logg.e("RetailTypeId", "==>" + strRetailTypeId);
            Logg.e("SalesExecutiveofCompanyId", "==>" + strSalesExecutiveofCompanyId);
            Logg.e("SalesExecutiveofDistributorId", "==>" + strSalesExecutiveofDistributorId);
            Logg.e("BeatId", "==>" + strBeatId);
            Logg.e("DepotId", "==>" + strDepotId);
            Logg.e("LocationJSONData", "==>" + strLocationJSONData);
            Logg.e("RetailerSalesCategoryId", "==>" + strRetailerSalesCategoryId);
            Logg.e("RetailMarketTypeId", "==>" + strRetailMarketTypeId);
            Logg.e("ContactPersonName", "==>" + strContactPersonName);
            Logg.e("HasImage", "==>" + strHasImage);
            Logg.e("GeoLocationLat", "==>" + strGeoLocationLat);
            Logg.e("GeoLocationLng", "==>" + strGeoLocationLng);
            Logg.e("GeoLocationDesc", "==>" + strGeoLocationDesc);
            Logg.e("OpeningBalanceAmount", "==>" + strOpeningBalanceAmount);
            Logg.e("OpeningBalanceType", "==>" + strOpeningBalanceType);
            Logg.e("OpeningBalanceDate", "==>" + strOpeningBalanceDate);
            Logg.e("CallFrom", "==>" + strCallFrom);

            // Every field goes out as a text/plain part, so numbers and booleans are sent in their
            // string form.
            RequestBody requestBodyEnterpriseCode = RequestBody.create(MediaType.parse("text/plain"), strEnterprisesCode);
            RequestBody requestBodyDeviceToken = RequestBody.create(MediaType.parse("text/plain"), strDeviceToken);
            RequestBody requestBodySecretKey = RequestBody.create(MediaType.parse("text/plain"), strSecretKey);
            RequestBody requestBodyRequestType = RequestBody.create(MediaType.parse("text/plain"), strRequestType);
            // PartyId is always sent as "0" and PartyCode as empty, whatever the local row holds.
            // strPartyId and strPartyCode only reach the log. On success, the server's id and code
            // replace the local ones.
            RequestBody requestBodyPartyId = RequestBody.create(MediaType.parse("text/plain"), "0");
            RequestBody requestBodyPartyName = RequestBody.create(MediaType.parse("text/plain"), strPartyName);
            RequestBody requestBodyPartyCode = RequestBody.create(MediaType.parse("text/plain"), "");
            RequestBody requestBodyAddress = RequestBody.create(MediaType.parse("text/plain"), strAddress);
            RequestBody requestBodyCountryId = RequestBody.create(MediaType.parse("text/plain"), strCountry);
            RequestBody requestBodyStateId = RequestBody.create(MediaType.parse("text/plain"), strState);
            RequestBody requestBodyDistrictId = RequestBody.create(MediaType.parse("text/plain"), strDistrictId);
            RequestBody requestBodyCityId = RequestBody.create(MediaType.parse("text/plain"), strCity);
            RequestBody requestBodyZipCode = RequestBody.create(MediaType.parse("text/plain"), strZipCode);
            RequestBody requestBodyMobileNo = RequestBody.create(MediaType.parse("text/plain"), strMobileNo);
            RequestBody requestBodyPhoneNo = RequestBody.create(MediaType.parse("text/plain"), strPhoneNo);
            RequestBody requestBodyEmail = RequestBody.create(MediaType.parse("text/plain"), strEmail);
            RequestBody requestBodyWebsite = RequestBody.create(MediaType.parse("text/plain"), strWebsite);
            RequestBody requestBodyPAN = RequestBody.create(MediaType.parse("text/plain"), strPAN);
            RequestBody requestBodyGSTIN = RequestBody.create(MediaType.parse("text/plain"), strGSTIN);
            RequestBody requestBodyType = RequestBody.create(MediaType.parse("text/plain"), strType);
            RequestBody requestBodyParentPartyId = RequestBody.create(MediaType.parse("text/plain"), strParentPartyId);
            RequestBody requestBodyZoneId = RequestBody.create(MediaType.parse("text/plain"), strZoneId);
            RequestBody requestBodyRegionId = RequestBody.create(MediaType.parse("text/plain"), strRegionId);
            RequestBody requestBodyTerritoryId = RequestBody.create(MediaType.parse("text/plain"), strTerritoryId);
            RequestBody requestBodySubTerritoryId = RequestBody.create(MediaType.parse("text/plain"), strSubTerritoryId);
            RequestBody requestBodySalesChannelId = RequestBody.create(MediaType.parse("text/plain"), strSalesChannelId);
            RequestBody requestBodyRetailCategoryId = RequestBody.create(MediaType.parse("text/plain"), strRetailCategoryId);
            RequestBody requestBodyRetailTypeId = RequestBody.create(MediaType.parse("text/plain"), strRetailTypeId);
            RequestBody requestBodySalesExecutiveofCompanyId = RequestBody.create(MediaType.parse("text/plain"), strSalesExecutiveofCompanyId);
            RequestBody requestBodySalesExecutiveofDistributorId = RequestBody.create(MediaType.parse("text/plain"), strSalesExecutiveofDistributorId);
            RequestBody requestBodyBeatId = RequestBody.create(MediaType.parse("text/plain"), strBeatId);
            RequestBody requestBodyDepotId = RequestBody.create(MediaType.parse("text/plain"), strDepotId);
            RequestBody requestBodyLocationJSONData = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strLocationJSONData));
            RequestBody requestBodyRetailerSalesCategoryId = RequestBody.create(MediaType.parse("text/plain"), strRetailerSalesCategoryId);
            RequestBody requestBodyRetailMarketTypeId = RequestBody.create(MediaType.parse("text/plain"), strRetailMarketTypeId);
            RequestBody requestBodyContactPersonName = RequestBody.create(MediaType.parse("text/plain"), strContactPersonName);
            RequestBody requestBodyHasImage = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strHasImage));
            RequestBody requestBodyGeoLocationLat = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strGeoLocationLat));
            RequestBody requestBodyGeoLocationLng = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strGeoLocationLng));
            RequestBody requestBodyGeoLocationDesc = RequestBody.create(MediaType.parse("text/plain"), strGeoLocationDesc);
            RequestBody requestBodyOpeningBalanceAmount = RequestBody.create(MediaType.parse("text/plain"), strOpeningBalanceAmount);
            RequestBody requestBodyOpeningBalanceType = RequestBody.create(MediaType.parse("text/plain"), strOpeningBalanceType);
            RequestBody requestBodyOpeningBalanceDate = RequestBody.create(MediaType.parse("text/plain"), strOpeningBalanceDate);
            RequestBody requestBodyCallFrom = RequestBody.create(MediaType.parse("text/plain"), strCallFrom);

            // IsBillToBill may go out as an empty string, while IsTCSDeduct and TCSRate always
            // carry a value.
            RequestBody requestIsBillToBill = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strIsBillToBill));
            RequestBody requestIsTCSDeduct = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(strIsTCSDeduct));
            RequestBody requestTCSRate = RequestBody.create(MediaType.parse("text/plain"), strTCSRate);


            // The arguments are positional and must keep the exact order of saveRetailer's
            // parameters. HasImage comes after CallFrom, and the null that follows it stands in
            // the image slot.
            Call<SaveRetailerPojo> saveRetailerPojoCall = apiInterface.saveRetailer(requestBodyEnterpriseCode, requestBodyDeviceToken, requestBodySecretKey, requestBodyRequestType,
                    requestBodyPartyId, requestBodyPartyName, requestBodyPartyCode, requestBodyAddress,
                    requestBodyCountryId, requestBodyStateId, requestBodyDistrictId, requestBodyCityId, requestBodyZipCode,
                    requestBodyMobileNo, requestBodyPhoneNo, requestBodyEmail, requestBodyWebsite, requestBodyPAN, requestBodyGSTIN, requestBodyType, requestBodyParentPartyId,
                    requestBodyZoneId, requestBodyRegionId, requestBodyTerritoryId, requestBodySubTerritoryId, requestBodySalesChannelId,
                    requestBodyRetailCategoryId, requestBodyRetailTypeId, requestBodySalesExecutiveofCompanyId, requestBodySalesExecutiveofDistributorId,
                    requestBodyBeatId, requestBodyDepotId, requestBodyLocationJSONData, requestBodyRetailerSalesCategoryId, requestBodyRetailMarketTypeId,
                    requestBodyContactPersonName, requestBodyGeoLocationLat, requestBodyGeoLocationLng, requestBodyGeoLocationDesc,
                    requestBodyOpeningBalanceAmount, requestBodyOpeningBalanceType, requestBodyOpeningBalanceDate, requestBodyCallFrom,
                    requestBodyHasImage, null,requestIsBillToBill,requestIsTCSDeduct,requestTCSRate);
            // The request runs asynchronously, and both callbacks use the captured holderOfParty.
            // Row 0 of that holder decides which local rows are touched, even if PartyMaster has
            // changed in the meantime.
            saveRetailerPojoCall.enqueue(new Callback<SaveRetailerPojo>() {
                @Override
                public void onResponse(Call<SaveRetailerPojo> call, Response<SaveRetailerPojo> response) {
                    try {
                        DataHolder holderOfRetryCount;
                        int intRetryCount;
                        if (response.body() != null) {
                            if (response.body().getMessage() != null) {
                                // response code -5 is handled the same way as a success (1)
                                if (response.body().getMessage().getResponseCode() == 1 || response.body().getMessage().getResponseCode() == -5) {
                                    // RetryCount rises by one here too, even though the save
                                    // succeeded. For example, "3" becomes 4, and a missing value
                                    // gives 0 rather than 1. A non-numeric value throws and lands
                                    // in the catch block below.
                                    String strQueryForRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
                                    holderOfRetryCount = WBTea.mDBAdapter.read(strQueryForRetryCount);
                                    if (holderOfRetryCount != null && holderOfRetryCount.getmRow().size() > 0 && holderOfRetryCount.getmRow().get(0).get("RetryCount") != null) {
                                        intRetryCount = Integer.parseInt((String) holderOfRetryCount.getmRow().get(0).get("RetryCount"));
                                        intRetryCount = intRetryCount + 1;
                                    } else {
                                        intRetryCount = 0;
                                    }
                                    // These defaults apply when the response omits a field. With
                                    // no PartyId, 0 is the id written into PartyMaster and into
                                    // every related table below.
                                    int strRetailerId = 0;
                                    String strRetailerCode = "";
                                    String strRetailerGSTIN = "";
                                    String strRetailerPAN = "";
                                    int strRetailerLocationId = 0;
                                    if (response.body().getPartyId() != null) {
                                        strRetailerId = response.body().getPartyId();
                                        Logg.e("PARTY_ID", "==>" + strRetailerId);
                                    }
                                    if (response.body().getPartyCode() != null && !response.body().getPartyCode().trim().equalsIgnoreCase("")) {
                                        strRetailerCode = response.body().getPartyCode().trim();
                                        Logg.e("PARTY_CODE", "==>" + strRetailerCode);
                                    }
                                    if (response.body().getGSTIN() != null && !response.body().getGSTIN().trim().equalsIgnoreCase("")) {
                                        strRetailerGSTIN = response.body().getGSTIN().trim();
                                        Logg.e("GSTIN", "==>" + strRetailerGSTIN);
                                    }
                                    if (response.body().getPAN() != null && !response.body().getPAN().trim().equalsIgnoreCase("")) {
                                        strRetailerPAN = response.body().getPAN().trim();
                                        Logg.e("PAN", "==>" + strRetailerPAN);
                                    }
                                    // Only the first returned location's id is kept. It becomes
                                    // CustomerPartyLocationId on the invoice and payment rows
                                    // further down.
                                    if (response.body().getGrid() != null && response.body().getGrid().getRetailerLocation() != null && response.body().getGrid().getRetailerLocation().size() > 0 && response.body().getGrid().getRetailerLocation().get(0).getPartyLocationId() != null) {
                                        strRetailerLocationId = response.body().getGrid().getRetailerLocation().get(0).getPartyLocationId();
                                        Logg.e("PARTY_LOCATION_ID", "==>" + strRetailerLocationId);
                                    }
                                    // Local location rows keyed by the old PartyID are removed
                                    // before the server's list is inserted under the new id. If
                                    // the response carries no locations, the party is left with
                                    // none in PartyLocationMaster.
                                    WBTea.mDBAdapter.delete("PartyLocationMaster", "PartyID =? ", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                                    if (response.body().getGrid() != null && response.body().getGrid().getRetailerLocation() != null && response.body().getGrid().getRetailerLocation().size() > 0) {
                                        // One timestamp is shared by every location row inserted
                                        // in this pass.
                                        String strUpdatedDateTime = WBTea.sdf_date_time.format(Calendar.getInstance().getTime());
                                        for (int iForRetailer = 0; iForRetailer < response.body().getGrid().getRetailerLocation().size(); iForRetailer++) {
                                            String strRetailerLocationID;
                                            String strLocationType;
                                            String strLocationName;
                                            String strLocationAddress;
                                            String strGSTIN;
                                            String strLocationStateID;
                                            String strLocationStateName;
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getPartyLocationId() != null) {
                                                strRetailerLocationID = response.body().getGrid().getRetailerLocation().get(iForRetailer).getPartyLocationId().toString().trim();
                                            } else {
                                                // A location without an id is stored with "0". A
                                                // missing state id is stored as empty text.
                                                strRetailerLocationID = "0";
                                            }
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationType() != null && !response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationType().trim().equalsIgnoreCase("")) {
                                                strLocationType = response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationType().trim();
                                            } else {
                                                strLocationType = "";
                                            }
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationName() != null && !response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationName().trim().equalsIgnoreCase("")) {
                                                strLocationName = response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationName().trim();
                                            } else {
                                                strLocationName = "";
                                            }
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationAddress() != null && !response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationAddress().trim().equalsIgnoreCase("")) {
                                                strLocationAddress = response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationAddress().trim();
                                            } else {
                                                strLocationAddress = "";
                                            }
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getGSTIN() != null && !response.body().getGrid().getRetailerLocation().get(iForRetailer).getGSTIN().trim().equalsIgnoreCase("")) {
                                                strGSTIN = response.body().getGrid().getRetailerLocation().get(iForRetailer).getGSTIN().trim();
                                            } else {
                                                strGSTIN = "";
                                            }
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationStateId() != null) {
                                                strLocationStateID = response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationStateId().toString();
                                            } else {
                                                strLocationStateID = "";
                                            }
                                            if (response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationStateName() != null && !response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationStateName().trim().equalsIgnoreCase("")) {
                                                strLocationStateName = response.body().getGrid().getRetailerLocation().get(iForRetailer).getLocationStateName().trim();
                                            } else {
                                                strLocationStateName = "";
                                            }
                                            WBTea.mDBAdapter.insert("PartyLocationMaster", new String[]{"PartyLocationID", "PartyID", "LocationType", "LocationName", "LocationAddress",
                                                            "GSTIN", "LocationStateID", "LocationStateName", "UpdatedDateTime"},
                                                    new String[]{strRetailerLocationID, String.valueOf(strRetailerId), strLocationType, strLocationName, strLocationAddress,
                                                            strGSTIN, strLocationStateID, strLocationStateName, strUpdatedDateTime});
                                        }
                                    }
                                    // The local PartyMaster row is re-keyed to the server's id and
                                    // marked IsSubmit "true". PartyCode, GSTIN and PAN are
                                    // overwritten with the server's values, so an empty value in
                                    // the response clears the local one. Every later update still
                                    // matches on the old local PartyID taken from holderOfParty,
                                    // because the other tables have not been re-keyed yet.
                                    WBTea.mDBAdapter.update("PartyMaster", new String[]{"PartyID", "PartyCode", "GSTIN", "PAN", "IsSubmit", "RetryCount"},
                                            new String[]{String.valueOf(strRetailerId), strRetailerCode, strRetailerGSTIN, strRetailerPAN, String.valueOf(true), String.valueOf(intRetryCount)},
                                            "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});

                                    WBTea.mDBAdapter.update("BeatRetailerMaster", new String[]{"PartyID"}, new String[]{String.valueOf(strRetailerId)}, "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});

                                    // Booleans are compared as text, so this query matches rows
                                    // stored as 'false' and 'true'. Only unsubmitted, valid
                                    // invoices of the old local PartyID are re-linked.
                                    String strQueryOfInvoiceMasterRetailer = "SELECT * FROM InvoiceMaster WHERE CustomerPartyId ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'" + " AND " + "IsSubmit" + " ='" + false + "'" + " AND " + "IsValid" + " ='" + true + "'";
                                    DataHolder holderOfInvoiceMasterRetailer = WBTea.mDBAdapter.read(strQueryOfInvoiceMasterRetailer);
                                    if (holderOfInvoiceMasterRetailer != null && holderOfInvoiceMasterRetailer.getmRow() != null && holderOfInvoiceMasterRetailer.getmRow().size() > 0) {
                                        for (int iForRetailerInvoice = 0; iForRetailerInvoice < holderOfInvoiceMasterRetailer.getmRow().size(); iForRetailerInvoice++) {
                                            if (holderOfInvoiceMasterRetailer.getmRow().get(iForRetailerInvoice).get("CustomerPartyLocationName") != null && !String.valueOf(holderOfInvoiceMasterRetailer.getmRow().get(iForRetailerInvoice).get("CustomerPartyLocationName")).trim().equalsIgnoreCase("")) {
                                                // The lookup uses the new id because the rows
                                                // deleted above were re-inserted under
                                                // strRetailerId. Single quotes in the name are
                                                // doubled for the SQL literal, so Shop's becomes
                                                // Shop''s.
                                                String strQueryOfPartyLocationMaster = "SELECT * FROM PartyLocationMaster WHERE PartyID ='" + strRetailerId + "' AND LocationName ='" + String.valueOf(holderOfInvoiceMasterRetailer.getmRow().get(iForRetailerInvoice).get("CustomerPartyLocationName")).trim().replace("'", "''") + "'";
                                                DataHolder holderOfPartyLocationMaster = WBTea.mDBAdapter.read(strQueryOfPartyLocationMaster);

                                                if (holderOfPartyLocationMaster != null && holderOfPartyLocationMaster.getmRow() != null && holderOfPartyLocationMaster.getmRow().size() > 0) {
                                                    for (int iForLocationMaster = 0; iForLocationMaster < holderOfPartyLocationMaster.getmRow().size(); iForLocationMaster++) {
                                                        // The WHERE clause selects by party, not by invoice.
                                                        // Each match therefore writes the same location id
                                                        // to every unsubmitted, valid invoice of the old
                                                        // PartyID, and the last matching row wins.
                                                        WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"CustomerPartyLocationId"}, new String[]{String.valueOf(holderOfPartyLocationMaster.getmRow().get(iForLocationMaster).get("PartyLocationID"))}, "CustomerPartyId=? AND IsSubmit=? AND IsValid=? ", new String[]{holderOfParty.getmRow().get(0).get("PartyID"), String.valueOf(false), String.valueOf(true)});
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // This must run after the per-invoice loop above. It moves
                                    // CustomerPartyId to the server's id, and the loop's updates
                                    // match on the old id, so running this first would leave them
                                    // nothing to match. It also sets CustomerPartyLocationId to
                                    // the first returned location for every unsubmitted, valid
                                    // invoice of the party, and that is the value these rows hold
                                    // at the end.
                                    WBTea.mDBAdapter.update("InvoiceMaster", new String[]{"CustomerPartyId", "CustomerPartyLocationId", "CustomerLocationGSTN"}, new String[]{String.valueOf(strRetailerId), String.valueOf(strRetailerLocationId), strRetailerGSTIN}, "CustomerPartyId=? AND IsSubmit=? AND IsValid=? ", new String[]{holderOfParty.getmRow().get(0).get("PartyID"), String.valueOf(false), String.valueOf(true)});

                                    // Consumption rows are re-keyed whatever their submit state.
                                    WBTea.mDBAdapter.update("PendingConsumptionDetailsOfPartyTrans", new String[]{"CustomerPartyId"}, new String[]{String.valueOf(strRetailerId)}, "CustomerPartyId=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                                    WBTea.mDBAdapter.update("ConsumptionDetailsOfPartyTrans", new String[]{"CustomerPartyId"}, new String[]{String.valueOf(strRetailerId)}, "CustomerPartyId=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});

                                    // Payments are matched on IsSubmit alone, with no IsValid
                                    // filter. They get the first returned location id.
                                    WBTea.mDBAdapter.update("InvoicePaymentMaster", new String[]{"CustomerPartyId", "CustomerPartyLocationId"},
                                            new String[]{String.valueOf(strRetailerId), String.valueOf(strRetailerLocationId)},
                                            "CustomerPartyId=? AND IsSubmit=? ", new String[]{holderOfParty.getmRow().get(0).get("PartyID"), String.valueOf(false)});
                                    // The UI is refreshed only after a successful save, and only
                                    // when a callback is set.
                                    if (callback != null) {
                                        callback.updateUI("PartyMaster", "", "");
                                    }
                                } else {
                                    // Any other response code only raises RetryCount. The party
                                    // and all related rows stay keyed by the local id.
                                    String strQueryForRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
                                    holderOfRetryCount = WBTea.mDBAdapter.read(strQueryForRetryCount);
                                    if (holderOfRetryCount != null && holderOfRetryCount.getmRow().size() > 0 && holderOfRetryCount.getmRow().get(0).get("RetryCount") != null) {
                                        intRetryCount = Integer.parseInt((String) holderOfRetryCount.getmRow().get(0).get("RetryCount"));
                                        intRetryCount = intRetryCount + 1;
                                    } else {
                                        intRetryCount = 0;
                                    }
                                    WBTea.mDBAdapter.update("PartyMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(intRetryCount)}, "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                                }
                            } else {
                                // A body without a message is treated like a rejected save.
                                String strQueryForRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
                                holderOfRetryCount = WBTea.mDBAdapter.read(strQueryForRetryCount);
                                if (holderOfRetryCount != null && holderOfRetryCount.getmRow().size() > 0 && holderOfRetryCount.getmRow().get(0).get("RetryCount") != null) {
                                    intRetryCount = Integer.parseInt((String) holderOfRetryCount.getmRow().get(0).get("RetryCount"));
                                    intRetryCount = intRetryCount + 1;
                                } else {
                                    intRetryCount = 0;
                                }
                                WBTea.mDBAdapter.update("PartyMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(intRetryCount)}, "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                            }
                        } else {
                            // Retrofit gives a null body for non-2xx HTTP responses, so those
                            // responses also only raise RetryCount.
                            String strQueryForRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
                            holderOfRetryCount = WBTea.mDBAdapter.read(strQueryForRetryCount);
                            if (holderOfRetryCount != null && holderOfRetryCount.getmRow().size() > 0 && holderOfRetryCount.getmRow().get(0).get("RetryCount") != null) {
                                intRetryCount = Integer.parseInt((String) holderOfRetryCount.getmRow().get(0).get("RetryCount"));
                                intRetryCount = intRetryCount + 1;
                            } else {
                                intRetryCount = 0;
                            }
                            WBTea.mDBAdapter.update("PartyMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(intRetryCount)}, "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                        }
                    } catch (Exception e) {
                        // Any exception in the blocks above ends here and raises RetryCount.
                        // Updates already written before the exception are not undone. The re-read
                        // and parse in this block run outside any try, so a non-numeric RetryCount
                        // throws out of onResponse.
                        e.printStackTrace();
                        String strQueryForRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
                        DataHolder holderOfRetryCount = WBTea.mDBAdapter.read(strQueryForRetryCount);
                        int intRetryCount;
                        if (holderOfRetryCount != null && holderOfRetryCount.getmRow().size() > 0 && holderOfRetryCount.getmRow().get(0).get("RetryCount") != null) {
                            intRetryCount = Integer.parseInt((String) holderOfRetryCount.getmRow().get(0).get("RetryCount"));
                            intRetryCount = intRetryCount + 1;
                        } else {
                            intRetryCount = 0;
                        }
                        WBTea.mDBAdapter.update("PartyMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(intRetryCount)}, "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                    }
                }

                // This is reached when no usable HTTP response arrives, such as on a network
                // error. It is handled like a rejected save: only RetryCount changes.
                @Override
                public void onFailure(Call<SaveRetailerPojo> call, Throwable t) {
                    Logg.e("FAIL", t.getMessage());
                    String strQueryForRetryCount = "SELECT RetryCount FROM PartyMaster WHERE PartyID ='" + holderOfParty.getmRow().get(0).get("PartyID") + "'";
                    DataHolder holderOfRetryCount = WBTea.mDBAdapter.read(strQueryForRetryCount);
                    int intRetryCount;
                    if (holderOfRetryCount != null && holderOfRetryCount.getmRow().size() > 0 && holderOfRetryCount.getmRow().get(0).get("RetryCount") != null) {
                        intRetryCount = Integer.parseInt((String) holderOfRetryCount.getmRow().get(0).get("RetryCount"));
                        intRetryCount = intRetryCount + 1;
                    } else {
                        intRetryCount = 0;
                    }
                    WBTea.mDBAdapter.update("PartyMaster", new String[]{"RetryCount"}, new String[]{String.valueOf(intRetryCount)}, "PartyID=?", new String[]{holderOfParty.getmRow().get(0).get("PartyID")});
                }
            });
        }
    }

}
