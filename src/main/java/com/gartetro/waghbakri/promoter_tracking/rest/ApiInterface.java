/*
 * Declares the server calls of promoter tracking, for Retrofit to turn into a proxy through
 * RetrofitClient.getApiEndPoint. Each method is a POST to a path relative to the base URL. Most
 * send form-encoded fields, while addActivity, startDay and endDay send multipart bodies so a file
 * can travel with the text parts. Every call sends EnterprisesCode, DeviceToken, SecretKey and
 * CallFrom alongside its own values, and Gson turns the reply into the named pojo. Calling a
 * method sends nothing by itself: the returned Call must be run with execute or enqueue, and each
 * Call runs only once.
 */
package com.gartetro.waghbakri.promoter_tracking.rest;

import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.AgencyListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.AttendanceListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DayStartedPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.DayTypePojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.LocationListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.MasterActivityListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.NotificationPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.ProductDetailPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.ProductListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.PromoterListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.SalesDetailPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.SalesListPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.SalesTargetPojo;
import com.gartetro.waghbakri.promoter_tracking.pojo.UserActivityListPojo;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface ApiInterface {

    /**
     * Every text value must be wrapped as a RequestBody by the caller, and Retrofit skips any part
     * whose value is null, so an omitted value is simply absent from the body. filePart is a list,
     * so zero, one or several files can go, each MultipartBody.Part carrying its own name and
     * filename in its headers. Parts are written in parameter order, so CallFrom follows the
     * files.
     */
    @Multipart
    @POST("api/PromoterActivity/Add")
    Call<CommonResponsePojo> addActivity(
            @Part("EnterprisesCode") RequestBody EnterprisesCode,
            @Part("DeviceToken") RequestBody DeviceToken,
            @Part("SecretKey") RequestBody SecretKey,
            @Part("UserActivityDate") RequestBody UserActivityDate,
            @Part("ActivityID") RequestBody ActivityID,
            @Part("AgencyId") RequestBody AgencyId,
            @Part("PromoterId") RequestBody PromoterId,
            @Part("LocationID") RequestBody LocationID,
            @Part("LocationName") RequestBody LocationName,
            @Part("PhoneNo") RequestBody PhoneNo,
            @Part("Remarks") RequestBody Remarks,
            @Part("Lat") RequestBody Lat,
            @Part("Lng") RequestBody Lng,
            @Part("Time") RequestBody Time,
            @Part List<MultipartBody.Part> filePart,
            @Part("CallFrom") RequestBody CallFrom
    );


    @FormUrlEncoded
    @POST("api/Agency/List")
    Call<AgencyListPojo> agencyList(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("FirstRec") int FirstRec,
            @Field("LastRec") int LastRec,
            @Field("AgencyName") String AgencyName,
            @Field("ContactPersonName") String ContactPersonName,
            @Field("Address") String Address,
            @Field("City") String City,
            @Field("ContactNumber") String ContactNumber,
            @Field("EmailAddress") String EmailAddress,
            @Field("CallFrom") String CallFrom
    );

    /**
     * Sends only the four common fields, with no filter or paging.
     */
    @FormUrlEncoded
    @POST("api/Product/List")
    Call<ProductListPojo> getProductList(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("CallFrom") String CallFrom
    );

    /**
     * RequestType is a primitive int here and in several other calls, but resetPassword sends it
     * as a String. Both encode the same way in a form body: 2 becomes RequestType=2.
     */
    @FormUrlEncoded
    @POST("api/User/PromoterList")
    Call<PromoterListPojo> promoterList(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("RequestType") int RequestType,
            @Field("CallFrom") String CallFrom
    );

    /**
     * The form key is sent verbatim, so ModeluSelection must keep exactly this spelling, which
     * also appears in SalesTargetPojo.
     */
    @FormUrlEncoded
    @POST("api/Location/LocationListOfAgency")
    Call<LocationListPojo> locationListFromAgency(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("RequestType") int RequestType,
            @Field("AgencyId") int AgencyId,
            @Field("ModeluSelection") String ModeluSelection,
            @Field("CallFrom") String CallFrom
    );

    /**
     * Shares LocationListPojo with locationListFromAgency, so a change to that pojo affects both
     * replies.
     */
    @FormUrlEncoded
    @POST("api/Location/List")
    Call<LocationListPojo> locationList(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("FirstRec") int FirstRec,
            @Field("LastRec") int LastRec,
            @Field("StoreName") String StoreName,
            @Field("CallFrom") String CallFrom
    );


    /**
     * ProductId is an int, so an absent id cannot be expressed; 0 is sent as ProductId=0.
     */
    @FormUrlEncoded
    @POST("api/Product/GetProductDetailsByProductId")
    Call<ProductDetailPojo> getProductDetails(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("ProductId") int ProductId,
            @Field("CallFrom") String CallFrom
    );

    /**
     * Products is a single String field, so any list of products must be encoded into it by the
     * caller before the call. Form encoding then percent-escapes its reserved characters.
     */
    @FormUrlEncoded
    @POST("api/PromoterSales")
    Call<CommonResponsePojo> createSales(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("AgencyID") int AgencyID,
            @Field("PromoterID") int PromoterID,
            @Field("LocationID") int LocationID,
            @Field("AttendanceDate") String AttendanceDate,
            @Field("Products") String Products,
            @Field("CallFrom") String CallFrom
    );

    /**
     * CreatedById has a lowercase d here but is CreatedByID in attendanceList and dayStartedList.
     * Form keys are sent exactly as written, so the two spellings are different keys.
     */
    @FormUrlEncoded
    @POST("api/MyPromotersSales")
    Call<SalesListPojo> getPromotersSales(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("CreatedById") int CreatedById,
            @Field("AttendanceDate") String AttendanceDate,
            @Field("RequestType") int RequestType,
            @Field("CallFrom") String CallFrom
    );

    /**
     * Sends only the four common fields, with no promoter or date filter.
     */
    @FormUrlEncoded
    @POST("api/Dashboard/GetSFAPromoterSalesTargetDetails")
    Call<SalesTargetPojo> promoterSalesTargetDetails(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("CallFrom") String CallFrom
    );

    /**
     * Lat and Lng are boxed Double, so a null coordinate is left out of the form. A value is sent
     * through its toString: 18.5 becomes Lat=18.5 and 73.0 becomes Lng=73.0.
     */
    @FormUrlEncoded
    @POST("api/Lunch")
    Call<CommonResponsePojo> lunchTime(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("AgencyID") int AgencyID,
            @Field("PromoterID") int PromoterID,
            @Field("LocationID") int LocationID,
            @Field("AttendanceDate") String AttendanceDate,
            @Field("LunchTimeStart") String LunchTimeStart,
            @Field("LunchTimeEnd") String LunchTimeEnd,
            @Field("MorningCode") String MorningCode,
            @Field("Remarks") String Remarks,
            @Field("Lat") Double Lat,
            @Field("Lng") Double Lng,
            @Field("LocationName") String LocationName,
            @Field("CallFrom") String CallFrom
    );

    @FormUrlEncoded
    @POST("api/Attendance/List")
    Call<AttendanceListPojo> attendanceList(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("AttendanceDate") String AttendanceDate,
            @Field("RequestType") int RequestType,
            @Field("CreatedByID") int CreatedByID,
            @Field("CallFrom") String CallFrom
    );

    @FormUrlEncoded
    @POST("api/Activity/List")
    Call<MasterActivityListPojo> listActivity(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("CallFrom") String CallFrom
    );

    /**
     * OldPassword and Password travel as form fields in the request body. RequestType is a String
     * here, unlike the int used by the list calls.
     */
    @FormUrlEncoded
    @POST("api/User/ResetPassword")
    Call<CommonResponsePojo> resetPassword(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("Key") String Key,
            @Field("OldPassword") String OldPassword,
            @Field("Password") String Password,
            @Field("RequestType") String RequestType,
            @Field("CallFrom") String CallFrom
    );

    /**
     * UserID is a String, unlike the int ids of other calls, so the caller passes it already
     * formatted.
     */
    @FormUrlEncoded
    @POST("api/Notification/List")
    Call<NotificationPojo> getNotificationList(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("UserID") String UserID,
            @Field("CallFrom") String CallFrom
    );

    /**
     * As in addActivity, every value is a RequestBody the caller builds. The single file part may
     * be null, in which case Retrofit writes no file part.
     */
    @Multipart
    @POST("api/DayStart")
    Call<CommonResponsePojo> startDay(
            @Part("EnterprisesCode") RequestBody EnterprisesCode,
            @Part("DeviceToken") RequestBody DeviceToken,
            @Part("SecretKey") RequestBody SecretKey,
            @Part("AgencyID") RequestBody AgencyID,
            @Part("PromoterID") RequestBody PromoterID,
            @Part("LocationID") RequestBody LocationID,
            @Part("AttendanceDate") RequestBody AttendanceDate,
            @Part("Time") RequestBody Time,
            @Part("MorningCode") RequestBody MorningCode,
            @Part("Remarks") RequestBody Remarks,
            @Part MultipartBody.Part file,
            @Part("Lat") RequestBody Lat,
            @Part("Lng") RequestBody Lng,
            @Part("LocationName") RequestBody LocationName,
            @Part("DayTypeId") RequestBody DayTypeId,
            @Part("CallFrom") RequestBody CallFrom
    );


    /**
     * Counts such as TotalCalls and ProductiveCalls travel as RequestBody text, so the caller
     * converts them first; for example, 12 becomes the text 12.
     */
    @Multipart
    @POST("api/DayEnd")
    Call<CommonResponsePojo> endDay(
            @Part("EnterprisesCode") RequestBody EnterprisesCode,
            @Part("DeviceToken") RequestBody DeviceToken,
            @Part("SecretKey") RequestBody SecretKey,
            @Part("AgencyID") RequestBody AgencyID,
            @Part("PromoterID") RequestBody PromoterID,
            @Part("LocationID") RequestBody LocationID,
            @Part("AttendanceDate") RequestBody AttendanceDate,
            @Part("OutTime") RequestBody OutTime,
            @Part("Remarks") RequestBody Remarks,
            @Part("Lat") RequestBody Lat,
            @Part("Lng") RequestBody Lng,
            @Part("LocationName") RequestBody LocationName,
            @Part("TotalCalls") RequestBody TotalCalls,
            @Part("ProductiveCalls") RequestBody ProductiveCalls,
            @Part MultipartBody.Part file,
            @Part("CallFrom") RequestBody CallFrom
    );

    /**
     * Looks up one record by its int AttendanceID and reads the reply as SalesDetailPojo.
     */
    @FormUrlEncoded
    @POST("api/DayDetails")
    Call<SalesDetailPojo> dayDetails(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("AttendanceID") int AttendanceID,
            @Field("CallFrom") String CallFrom
    );

    /**
     * Uses the same date and CreatedByID filters as attendanceList, but without RequestType.
     */
    @FormUrlEncoded
    @POST("api/Attendance/DayStartedList")
    Call<DayStartedPojo> dayStartedList(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("AttendanceDate") String AttendanceDate,
            @Field("CreatedByID") int CreatedByID,
            @Field("CallFrom") String CallFrom
    );

    @FormUrlEncoded
    @POST("api/DayTypes/List")
    Call<DayTypePojo> dayTypesList(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("CallFrom") String CallFrom
    );

    /**
     * FromDate and ToDate pass through unchanged as strings, so their format is entirely up to the
     * caller. The reply is the UserActivityListPojo wrapper holding UserActivity records.
     */
    @FormUrlEncoded
    @POST("api/PromoterActivity/UserActivitiesList")
    Call<UserActivityListPojo> listUserActivity(
            @Field("EnterprisesCode") String EnterprisesCode,
            @Field("DeviceToken") String DeviceToken,
            @Field("SecretKey") String SecretKey,
            @Field("FromDate") String FromDate,
            @Field("ToDate") String ToDate,
            @Field("CallFrom") String CallFrom
    );

}
