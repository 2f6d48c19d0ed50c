/*
 * Declares the Retrofit service behind the travel plan, team report, location lookup, claim and
 * contact screens, with one relative POST path per method. Each method returns an unexecuted Call;
 * nothing is sent until the caller runs execute or enqueue on the proxy from
 * RetrofitClient.getApiEndPoint(), and Gson then maps the JSON reply onto the named pojo. Every
 * call but uploadDoc is form-encoded and begins with EnterprisesCode, a token and SecretKey. The
 * token key is Token on the travel, team, location, deleteClaim and contactUs calls, and
 * DeviceToken on the others from daAmount onward. Because the paths have no leading slash, they
 * are appended to the path of the base URL that RetrofitClient sets.
 */
package com.gartetro.waghbakri.travel_management.rest;

import com.gartetro.waghbakri.pojo.AreaListPojo;
import com.gartetro.waghbakri.pojo.CityListPojo;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.sfa.pojo.StateListPojo;
import com.gartetro.waghbakri.travel_management.pojo.ClaimEntryPojo;
import com.gartetro.waghbakri.travel_management.pojo.CreateClaimExpenseDetailPojo;
import com.gartetro.waghbakri.travel_management.pojo.DATypePojo;
import com.gartetro.waghbakri.travel_management.pojo.DAamountPojo;
import com.gartetro.waghbakri.travel_management.pojo.DateAndUserWiseTravelPlanPojo;
import com.gartetro.waghbakri.travel_management.pojo.DesignationPojo;
import com.gartetro.waghbakri.travel_management.pojo.MyMonthlyTravelPlanPojo;
import com.gartetro.waghbakri.travel_management.pojo.MyTravelPlanListPojo;
import com.gartetro.waghbakri.travel_management.pojo.OtherExpenseTypePojo;
import com.gartetro.waghbakri.travel_management.pojo.TeamCalendarPojo;
import com.gartetro.waghbakri.travel_management.pojo.TeamMemberPojo;
import com.gartetro.waghbakri.travel_management.pojo.TeamPojo;
import com.gartetro.waghbakri.travel_management.pojo.TransportModePojo;
import com.gartetro.waghbakri.travel_management.pojo.TravelPlanVsActualComparisionPojo;
import com.gartetro.waghbakri.travel_management.pojo.TravellingSummaryPojo;
import com.gartetro.waghbakri.travel_management.pojo.UploadDocumentPojo;
import com.gartetro.waghbakri.travel_management.pojo.WhoIsWherePojo;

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
    @FormUrlEncoded
    @POST("api/Team/MyTeamList")
    Call<TeamPojo> getTeamList(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token, @Field("SecretKey") String secretKey, @Field("CallFrom") String callFrom);

    /**
     * Int fields go out as decimal text, so planType 1 and requestedMonth 3 become
     * PlanType=1&RequestedMonth=3 in the body. No range check is done here, so any month or year
     * value is sent as given.
     */
    @FormUrlEncoded
    @POST("api/Travel/MyMonthlyTravelPlan")
    Call<MyMonthlyTravelPlanPojo> getMyMonthlyTravelPlan(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                                         @Field("SecretKey") String secretKey, @Field("PlanType") int planType,
                                                         @Field("RequestedMonth") int requestedMonth, @Field("RequestedYear") int requestedYear, @Field("CallFrom") String callFrom);

    /**
     * FromDate and ToDate are plain strings sent verbatim, so the caller must format them.
     * TeamMembersId and DesignationId are also strings and can carry whatever combined value the
     * caller builds. A null string drops that key from the body.
     */
    @FormUrlEncoded
    @POST("api/Travel/TravelPlanVsActualComparisionReport")
    Call<TravelPlanVsActualComparisionPojo> travelPlanVsActualComparision(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                                                          @Field("SecretKey") String secretKey, @Field("TeamID") int teamID, @Field("FromDate") String fromDate,
                                                                          @Field("ToDate") String toDate, @Field("TeamMembersId") String teamMembersId, @Field("DesignationId") String designationId, @Field("CallFrom") String callFrom);

    /**
     * Takes the same field set as travelPlanVsActualComparision under the same keys, so the two
     * reports can be fed from one set of filter values and differ only in path and result type.
     */
    @FormUrlEncoded
    @POST("api/Travel/WhoisWhereReport")
    Call<WhoIsWherePojo> getWhoIsWhereReport(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                             @Field("SecretKey") String secretKey, @Field("TeamID") int teamId, @Field("FromDate") String fromDate,
                                             @Field("ToDate") String toDate, @Field("TeamMembersId") String teamMembersId,
                                             @Field("DesignationId") String designationId, @Field("CallFrom") String callFrom);

    /**
     * Takes a single int TeamID besides credentials and CallFrom.
     */
    @FormUrlEncoded
    @POST("api/Team/GetTeamDetails")
    Call<TeamMemberPojo> getTeamMemberList(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                           @Field("SecretKey") String secretKey, @Field("TeamID") int teamId, @Field("CallFrom") String callFrom);

    /**
     * Returns the same MyMonthlyTravelPlanPojo as getMyMonthlyTravelPlan, but its keys are
     * TravelMonth and TravelYear instead of RequestedMonth and RequestedYear, and it adds UsersID.
     * Switching only the path between the two would therefore send the wrong keys.
     */
    @FormUrlEncoded
    @POST("api/Travel/TravelEventList")
    Call<MyMonthlyTravelPlanPojo> getMyTeamsMonthlyTravelPlan(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                                              @Field("SecretKey") String secretKey, @Field("PlanType") int planType,
                                                              @Field("TravelMonth") int travelMonth, @Field("TravelYear") int travelYear, @Field("UsersID") int usersID, @Field("CallFrom") String callFrom);

    /**
     * The year and month keys here are upper-case YEAR and MONTH, and PlanType is a String, while
     * other calls send it as an int. Form keys go out exactly as written, so the case must not be
     * changed.
     */
    @FormUrlEncoded
    @POST("api/Team/TeamMembersPlanList")
    Call<TeamCalendarPojo> getTeamMembersPlanList(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                                  @Field("SecretKey") String secretKey, @Field("TeamID") int teamId, @Field("YEAR") int year,
                                                  @Field("MONTH") int month, @Field("PlanType") String planType,
                                                  @Field("TeamMembersId") String teamMembersId, @Field("DesignationId") String designationId, @Field("CallFrom") String callFrom);

    /**
     * The period is four separate ints (FromYear, ToYear, FromMonth, ToMonth) rather than date
     * strings. For example, a range from month 4 of one year to month 3 of the next sends
     * FromMonth=4 and ToMonth=3 with two different year values.
     */
    @FormUrlEncoded
    @POST("api/Travel/TravellingGridCalendar")
    Call<TravellingSummaryPojo> getTravellingSummaryList(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                                         @Field("SecretKey") String secretKey, @Field("TeamID") int teamId, @Field("FromYear") int fromYear,
                                                         @Field("ToYear") int toYear, @Field("FromMonth") int fromMonth, @Field("ToMonth") int toMonth,
                                                         @Field("TeamMembersId") String teamMembersId, @Field("DesignationId") String designationId, @Field("CallFrom") String callFrom);

    /**
     * Same parameters and result type as getMyTravelPlanList, differing only in path. Neither of
     * the two sends CallFrom.
     */
    @FormUrlEncoded
    @POST("api/Travel/MyTeamsTravelPlans")
    Call<MyTravelPlanListPojo> getMyTeamsTravelPlan(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                                    @Field("SecretKey") String secretKey, @Field("PlanType") int planType, @Field("ApprovalStatus") int approvalStatus);

    /**
     * ApprovalStatus is an int here, while the claim list calls send it as a String.
     */
    @FormUrlEncoded
    @POST("api/Travel/MyTravelPlanList")
    Call<MyTravelPlanListPojo> getMyTravelPlanList(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                                   @Field("SecretKey") String secretKey, @Field("PlanType") int planType, @Field("ApprovalStatus") int approvalStatus);

    /**
     * First step of a cascade: states are fetched by CountryID, then cities by StateID, then areas
     * by CityID. Each step takes the chosen ID from the level above.
     */
    @FormUrlEncoded
    @POST("api/State/List")
    Call<StateListPojo> getListOfState(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                       @Field("SecretKey") String secretKey, @Field("RequestType") int requestType, @Field("CountryID") int countryID, @Field("CallFrom") String callFrom);

    /**
     * Takes the same RequestType and CallFrom fields as getListOfState, with StateID as the only
     * filter.
     */
    @FormUrlEncoded
    @POST("api/City/List")
    Call<CityListPojo> getListOfCityBySelectedState(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                                    @Field("SecretKey") String secretKey, @Field("RequestType") int requestType, @Field("StateID") int stateID, @Field("CallFrom") String callFrom);

    /**
     * Takes the same RequestType and CallFrom fields as getListOfState, with CityID as the only
     * filter.
     */
    @FormUrlEncoded
    @POST("api/Area/List")
    Call<AreaListPojo> getListOfAreaBySelectedCity(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                                   @Field("SecretKey") String secretKey, @Field("RequestType") int requestType, @Field("CityID") int cityID, @Field("CallFrom") String callFrom);

    /**
     * IsFullDay, HasFiles, DAAmount, FareAmount and TotalKM are boxed types, so a null leaves that
     * key out of the body instead of sending a value. OtherExpensesJSON and TADaFiles are each one
     * form value, so any JSON must be serialized by the caller first. This call sends only text;
     * file bytes go through uploadDoc. TravelPlanID is a String, while StateID, CityID and
     * TransportMode are ints.
     */
    @FormUrlEncoded
    @POST("api/Travel/SubmitTravelPlan")
    Call<CommonResponsePojo> createTravelPlan(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                              @Field("SecretKey") String secretKey, @Field("PlanType") int planType,
                                              @Field("TravelPlanID") String travelPlanId, @Field("Note") String note,
                                              @Field("ToWorkWith") String toWorkWith, @Field("TravelDate") String travelDate,
                                              @Field("ThemeColor") String themeColor, @Field("StateID") int stateId,
                                              @Field("CityID") int cityId, @Field("TravelAreaName") String travelAreaName,
                                              @Field("TransportMode") int transportMode, @Field("IsFullDay") Boolean isFullDay,
                                              @Field("DAAmount") Double DAAmount, @Field("FareAmount") Double fareAmount,
                                              @Field("TotalKM") Double totalKM, @Field("DATypeId") String daTypeId, @Field("TravelStartTime") String travelStartTime,
                                              @Field("TravelEndTime") String travelEndTime, @Field("HasFiles") Boolean hasFiles, @Field("OtherExpensesJSON") String otherExpensesJSON,
                                              @Field("TADaFiles") String taDaFiles, @Field("RequestType") int requestType, @Field("IpAddress") String ipAddress, @Field("CallFrom") String callFrom);

    /**
     * IpAddress is whatever string the caller passes; nothing here fills it in.
     */
    @FormUrlEncoded
    @POST("api/Travel/GetTravelPlansByUserIdAndTravelDate")
    Call<DateAndUserWiseTravelPlanPojo> getDateWiseTravelPlansByUserId(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                                                       @Field("SecretKey") String secretKey, @Field("PlanType") int planType,
                                                                       @Field("UsersID") int usersId, @Field("TravelDate") String travelDate,
                                                                       @Field("IpAddress") String ipAddress, @Field("CallFrom") String callFrom);

    /**
     * The Java parameters year and month are bound to the keys TravelYear and TravelMonth. With
     * UsersID they identify the month plan the action applies to. No CallFrom is sent.
     */
    @FormUrlEncoded
    @POST("api/Travel/TravelPlanApproveSendBack")
    Call<CommonResponsePojo> approvalOfTravelPlan(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                                  @Field("SecretKey") String secretKey, @Field("PlanType") int planType,
                                                  @Field("TravelYear") int year, @Field("TravelMonth") int month, @Field("UsersID") int usersId,
                                                  @Field("RequestType") int requestType, @Field("Remarks") String remarks,
                                                  @Field("IpAddress") String ipAddress);

    /**
     * Posts to the UpdateTravelApprovedStatus path, not SubmitTravelPlan. It sends no UsersID and
     * no CallFrom, so the plan is picked by the credentials, PlanType, year and month alone.
     */
    @FormUrlEncoded
    @POST("api/Travel/UpdateTravelApprovedStatus")
    Call<CommonResponsePojo> submitTravelPlan(@Field("EnterprisesCode") String enterprisesCode, @Field("Token") String token,
                                              @Field("SecretKey") String secretKey, @Field("PlanType") int planType,
                                              @Field("Note") String note, @Field("TravelYear") int year, @Field("TravelMonth") int month, @Field("IpAddress") String ipAddress);

    /**
     * The only multipart call: EnterprisesCode and CallFrom are RequestBody parts named by their
     * annotations, and no token or secret key is sent. The unnamed list parts are added as built,
     * so each MultipartBody.Part must carry its own form-data name, for example one made with
     * MultipartBody.Part.createFormData. An empty list sends only the two text parts.
     */
    @Multipart
    @POST("api/Travel/DAFareAttachment")
    Call<UploadDocumentPojo> uploadDoc(@Part("EnterprisesCode") RequestBody enterprisesCode, @Part("CallFrom") RequestBody callFrom,
                                       @Part List<MultipartBody.Part> files);

    /**
     * CityId and DATypeId are Strings here, while the travel plan calls send city IDs as ints. The
     * caller must pass them already formatted.
     */
    @FormUrlEncoded
    @POST("api/DAType/DAamountOfCityDAType")
    Call<DAamountPojo> daAmount(@Field("EnterprisesCode") String enterprisesCode,
                                @Field("DeviceToken") String deviceToken,
                                @Field("SecretKey") String secretKey,
                                @Field("CityId") String cityId,
                                @Field("DATypeId") String dATypeId,
                                @Field("CallFrom") String callFrom);

    /**
     * RequestType is a String on this and the other lookup lists. Any of the name filters left
     * null is omitted from the body.
     */
    @FormUrlEncoded
    @POST("api/DAType/List")
    Call<DATypePojo> daTypeList(@Field("EnterprisesCode") String enterprisesCode,
                                @Field("DeviceToken") String deviceToken,
                                @Field("SecretKey") String secretKey,
                                @Field("RequestType") String requestType,
                                @Field("CityId") String StateId,
                                @Field("CityTypeName") String cityTypeName,
                                @Field("DATypeName") String DATypeName,
                                @Field("CallFrom") String callFrom);


    /**
     * Same shape as designationList: credentials, a String RequestType and CallFrom, with no other
     * filter.
     */
    @FormUrlEncoded
    @POST("api/TransportMode/ModeList")
    Call<TransportModePojo> transportModeList(@Field("EnterprisesCode") String enterprisesCode,
                                              @Field("DeviceToken") String deviceToken,
                                              @Field("SecretKey") String secretKey,
                                              @Field("RequestType") String requestType,
                                              @Field("CallFrom") String callFrom);


    /**
     * Takes no search text despite the autocomplete path. Only credentials, RequestType and
     * CallFrom are sent.
     */
    @FormUrlEncoded
    @POST("api/AutoComplete/DesignationAutoCompleteList")
    Call<DesignationPojo> designationList(@Field("EnterprisesCode") String enterprisesCode,
                                          @Field("DeviceToken") String deviceToken,
                                          @Field("SecretKey") String secretKey,
                                          @Field("RequestType") String requestType,
                                          @Field("CallFrom") String callFrom);


    /**
     * Adds one filter, OtherExpenseTypeName, to the common lookup fields.
     */
    @FormUrlEncoded
    @POST("api/OtherExpenseType/List")
    Call<OtherExpenseTypePojo> otherExpenseType(@Field("EnterprisesCode") String enterprisesCode,
                                                @Field("DeviceToken") String deviceToken,
                                                @Field("SecretKey") String secretKey,
                                                @Field("RequestType") String requestType,
                                                @Field("OtherExpenseTypeName") String otherExpenseTypeName,
                                                @Field("CallFrom") String callFrom);


    /**
     * Sends only ToDate, with no FromDate or ClaimEntryId. It yields the same pojo type as
     * claimExpenseDetails, so one parsing path can handle both the new-claim and the
     * existing-claim detail.
     */
    @FormUrlEncoded
    @POST("api/ClaimEntry/ClaimExpenseDetails")
    Call<CreateClaimExpenseDetailPojo> createClaimExpenseDetails(@Field("EnterprisesCode") String enterprisesCode,
                                                                 @Field("DeviceToken") String deviceToken,
                                                                 @Field("SecretKey") String secretKey,
                                                                 @Field("ToDate") String toDate,
                                                                 @Field("CallFrom") String callFrom);

    /**
     * Unlike the other ClaimEntry calls, this sends the token under Token rather than DeviceToken.
     * ClaimEntryId is a String.
     */
    @FormUrlEncoded
    @POST("api/ClaimEntry/Delete")
    Call<CommonResponsePojo> deleteClaim(@Field("EnterprisesCode") String enterprisesCode,
                                         @Field("Token") String token,
                                         @Field("SecretKey") String secretKey,
                                         @Field("RequestType") int requestType,
                                         @Field("ClaimEntryId") String claimEntryId,
                                         @Field("CallFrom") String callFrom);


    /**
     * ExpenseAmountJson and DAAmountJson are single form values, so the caller must serialize both
     * arrays to JSON text beforehand. Retrofit then percent-encodes characters such as braces and
     * quotes in the body. ClaimEntryId is sent together with RequestType and an int UserId.
     */
    @FormUrlEncoded
    @POST("api/ClaimEntry/Save")
    Call<CommonResponsePojo> saveClaimEntry(@Field("EnterprisesCode") String enterprisesCode,
                                            @Field("DeviceToken") String deviceToken,
                                            @Field("SecretKey") String secretKey,
                                            @Field("RequestType") int requestType,
                                            @Field("ClaimEntryId") String claimEntryId,
                                            @Field("UserId") int userId,
                                            @Field("FromDate") String fromDate,
                                            @Field("ToDate") String toDate,
                                            @Field("Remarks") String remarks,
                                            @Field("ExpenseAmountJson") String expenseAmountJson,
                                            @Field("DAAmountJson") String daAmountJson,
                                            @Field("CallFrom") String callFrom);


    /**
     * Lists claims for a FromDate to ToDate range passed as caller-formatted strings.
     */
    @FormUrlEncoded
    @POST("api/ClaimEntry/List")
    Call<ClaimEntryPojo> claimEntryList(@Field("EnterprisesCode") String enterprisesCode,
                                        @Field("DeviceToken") String deviceToken,
                                        @Field("SecretKey") String secretKey,
                                        @Field("RequestType") int requestType,
                                        @Field("FromDate") String fromDate,
                                        @Field("ToDate") String toDate,
                                        @Field("CallFrom") String callFrom);

    /**
     * Fetches one claim by ClaimEntryId.
     */
    @FormUrlEncoded
    @POST("api/ClaimEntry/GetDetails")
    Call<CreateClaimExpenseDetailPojo> claimExpenseDetails(@Field("EnterprisesCode") String enterprisesCode,
                                                           @Field("DeviceToken") String deviceToken,
                                                           @Field("SecretKey") String secretKey,
                                                           @Field("ClaimEntryId") String claimEntryId,
                                                           @Field("CallFrom") String callFrom);

    /**
     * ApprovalStatus is a String here. UserName is sent as a filter alongside the date range.
     */
    @FormUrlEncoded
    @POST("api/ClaimEntry/PendingTravelClaimEntryApprovalsList")
    Call<ClaimEntryPojo> pendingTravelClaimEntryList(@Field("EnterprisesCode") String enterprisesCode,
                                                     @Field("DeviceToken") String deviceToken,
                                                     @Field("SecretKey") String secretKey,
                                                     @Field("RequestType") int requestType,
                                                     @Field("UserName") String userName,
                                                     @Field("ApprovalStatus") String approvalStatus,
                                                     @Field("FromDate") String fromDate,
                                                     @Field("ToDate") String toDate,
                                                     @Field("CallFrom") String callFrom);


    /**
     * ConfirmAmount is a String, so number formatting is up to the caller. IsApprove and StageId
     * are ints written as decimal text.
     */
    @FormUrlEncoded
    @POST("api/ClaimEntry/ClaimApproveConfirmation")
    Call<CommonResponsePojo> approveRejectClaimRequest(@Field("EnterprisesCode") String enterprisesCode,
                                                       @Field("DeviceToken") String deviceToken,
                                                       @Field("SecretKey") String secretKey,
                                                       @Field("ClaimEntryId") String claimEntryId,
                                                       @Field("ConfirmAmount") String confirmAmount,
                                                       @Field("IsApprove") int userName,
                                                       @Field("StageId") int stageId,
                                                       @Field("Remarks") String remarks,
                                                       @Field("CallFrom") String callFrom);

    /**
     * Posts to the same path as pendingTravelClaimEntryList but leaves out UserName. The two
     * differ only in that key and in parameter order.
     */
    @FormUrlEncoded
    @POST("api/ClaimEntry/PendingTravelClaimEntryApprovalsList")
    Call<ClaimEntryPojo> myTeamClaimEntryList(@Field("EnterprisesCode") String enterprisesCode,
                                              @Field("DeviceToken") String deviceToken,
                                              @Field("SecretKey") String secretKey,
                                              @Field("RequestType") int requestType,
                                              @Field("FromDate") String fromDate,
                                              @Field("ToDate") String toDate,
                                              @Field("ApprovalStatus") String approvalStatus,
                                              @Field("CallFrom") String callFrom);

    /**
     * All visitor fields are free text. Retrofit form-encodes them, so spaces and symbols in
     * VisiterMessage are percent-escaped in the body.
     */
    @FormUrlEncoded
    @POST("api/User/ContactUs")
    Call<CommonResponsePojo> contactUs(@Field("EnterprisesCode") String enterprisesCode,
                                       @Field("Token") String token,
                                       @Field("SecretKey") String secretKey, @Field("EmailAddress") String emailAddress,
                                       @Field("VisiterName") String visiterName, @Field("CompanyName") String companyName,
                                       @Field("ContactNo") String contactNo, @Field("VisiterMessage") String visiterMessage,
                                       @Field("CallFrom") String callFrom);


}
