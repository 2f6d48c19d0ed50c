/*
 * Declares the Retrofit contract the app uses to reach its sales back end. Each method maps one
 * POST endpoint, resolved against the base URL set when the interface is instantiated, onto a
 * typed Call. Most methods send form-encoded fields; those marked multipart upload text parts and,
 * in some cases, image files. Every request carries EnterprisesCode. All but the login request
 * also carry a DeviceToken or Token field, a SecretKey field and a CallFrom tag, so callers need
 * these values before calling anything except login. Nothing is sent until the returned Call is
 * executed or enqueued, and each reply is converted into the named pojo type by the converter
 * registered on the Retrofit instance.
 */
package com.gartetro.waghbakri.sfa.rest;

import com.gartetro.waghbakri.pojo.CityListPojo;
import com.gartetro.waghbakri.pojo.CommonResponsePojo;
import com.gartetro.waghbakri.pojo.DashboardPojo;
import com.gartetro.waghbakri.pojo.LoginPojo;
import com.gartetro.waghbakri.pojo.UserInfoPojo;
import com.gartetro.waghbakri.sfa.pojo.ActivityLogDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.ActivityLogListPojo;
import com.gartetro.waghbakri.sfa.pojo.ActivityTypeListPojo;
import com.gartetro.waghbakri.sfa.pojo.BeatListPojo;
import com.gartetro.waghbakri.sfa.pojo.BeatPlanningListPojo;
import com.gartetro.waghbakri.sfa.pojo.BeatRetailerListPojo;
import com.gartetro.waghbakri.sfa.pojo.CheckInDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.CheckInListPojo;
import com.gartetro.waghbakri.sfa.pojo.CheckInTypeListPojo;
import com.gartetro.waghbakri.sfa.pojo.CompetitorBrandListPojo;
import com.gartetro.waghbakri.sfa.pojo.CompetitorDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.CompetitorListPojo;
import com.gartetro.waghbakri.sfa.pojo.CreateGoodsIssuePojo;
import com.gartetro.waghbakri.sfa.pojo.CreateInvoicePojo;
import com.gartetro.waghbakri.sfa.pojo.CustomerLedgerPojo;
import com.gartetro.waghbakri.sfa.pojo.CustomerListPojo;
import com.gartetro.waghbakri.sfa.pojo.DailySubUserWorkStatusPojo;
import com.gartetro.waghbakri.sfa.pojo.DailyWorkStatusPojo;
import com.gartetro.waghbakri.sfa.pojo.DashboardDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.DistributorLocationWiseProductListPojo;
import com.gartetro.waghbakri.sfa.pojo.DistributorWiseProductPricesPojo;
import com.gartetro.waghbakri.sfa.pojo.FilteredPartyListPojo;
import com.gartetro.waghbakri.sfa.pojo.GeneralSettingsPojo;
import com.gartetro.waghbakri.sfa.pojo.GoodsIssueListPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.InvoiceProductDetailMasterPojo;
import com.gartetro.waghbakri.sfa.pojo.ItemDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.LeaveRequestsPojo;
import com.gartetro.waghbakri.sfa.pojo.MyBeatPlanningDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.NotificationDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.NotificationListPojo;
import com.gartetro.waghbakri.sfa.pojo.PartyListPojo;
import com.gartetro.waghbakri.sfa.pojo.PartyLocationListPojo;
import com.gartetro.waghbakri.sfa.pojo.PaymentModePojo;
import com.gartetro.waghbakri.sfa.pojo.PaymentReceiptDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.PaymentReceiptEntryListPojo;
import com.gartetro.waghbakri.sfa.pojo.PendingConsumptionDetailsPojo;
import com.gartetro.waghbakri.sfa.pojo.PenidngSIListPojo;
import com.gartetro.waghbakri.sfa.pojo.PrintDeliveryChallanPojo;
import com.gartetro.waghbakri.sfa.pojo.PrintInvoicePojo;
import com.gartetro.waghbakri.sfa.pojo.ProductDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.ProductInformationPojo;
import com.gartetro.waghbakri.sfa.pojo.ProductListDropdownPojo;
import com.gartetro.waghbakri.sfa.pojo.ProductListPojo;
import com.gartetro.waghbakri.sfa.pojo.ProductMasterPojo;
import com.gartetro.waghbakri.sfa.pojo.RetailMarketTypeListPojo;
import com.gartetro.waghbakri.sfa.pojo.RetailerCategoryListPojo;
import com.gartetro.waghbakri.sfa.pojo.RetailerDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.RetailerListPojo;
import com.gartetro.waghbakri.sfa.pojo.RetailerSalesCategoryListPojo;
import com.gartetro.waghbakri.sfa.pojo.RetailerTypeListPojo;
import com.gartetro.waghbakri.sfa.pojo.RunningSchemesPojo;
import com.gartetro.waghbakri.sfa.pojo.SRInvoiceNumberPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesChannelAutoCompleteListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesChannelListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesExecutiveListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesInvoiceTypePojo;
import com.gartetro.waghbakri.sfa.pojo.SalesProductListPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesRegisterReportPojo;
import com.gartetro.waghbakri.sfa.pojo.SalesReturnReasonsListPojo;
import com.gartetro.waghbakri.sfa.pojo.SavePaymentReceiptEntryPojo;
import com.gartetro.waghbakri.sfa.pojo.SaveRetailerPojo;
import com.gartetro.waghbakri.sfa.pojo.SchemeDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.SchemeDetails;
import com.gartetro.waghbakri.sfa.pojo.SchemeDetailsOfflinePojo;
import com.gartetro.waghbakri.sfa.pojo.StateListPojo;
import com.gartetro.waghbakri.sfa.pojo.StateWiseGSTINCodePojo;
import com.gartetro.waghbakri.sfa.pojo.StockLedgerPojo;
import com.gartetro.waghbakri.sfa.pojo.StockSummaryPojo;
import com.gartetro.waghbakri.sfa.pojo.SubTerritoryListPojo;
import com.gartetro.waghbakri.sfa.pojo.SubUserListPojo;
import com.gartetro.waghbakri.sfa.pojo.TodaysAttendancePojo;
import com.gartetro.waghbakri.sfa.pojo.TransportModePojo;
import com.gartetro.waghbakri.sfa.pojo.VANLoadedProductListPojo;
import com.gartetro.waghbakri.sfa.pojo.VANLoadingListPojo;
import com.gartetro.waghbakri.sfa.pojo.VanDetailPojo;
import com.gartetro.waghbakri.sfa.pojo.VanLoadUnLoadListPojo;
import com.gartetro.waghbakri.sfa.pojo.VanProductListPojo;
import com.gartetro.waghbakri.sfa.pojo.ViewGoodsIssuePojo;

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
    //All Sales force Automation Rest Api
    @FormUrlEncoded
    @POST("api/Activity/UserActivitiesList")
    Call<ActivityLogListPojo> activityLog(@Field("EnterprisesCode") String enterprisesCode,
                                          @Field("DeviceToken") String deviceToken,
                                          @Field("SecretKey") String secretKey,
                                          @Field("RequestType") int requestType,
                                          @Field("ActivityDetails") String activityDetails,
                                          @Field("FromDate") String fromDate,
                                          @Field("ToDate") String ToDate,
                                          @Field("CallFrom") String CallFrom);

    /**
     * Fetches one activity entry by UserActivityID, sent as decimal text, so an id of 57 becomes
     * "57". Because it is a primitive int, the key is always present in the form. The reply is
     * read as ActivityLogDetailPojo, not the list type the activity log call returns.
     */
    @FormUrlEncoded
    @POST("api/Activity/UserActivityGetDetails")
    Call<ActivityLogDetailPojo> activityLogDetail(@Field("EnterprisesCode") String enterprisesCode,
                                                  @Field("DeviceToken") String deviceToken,
                                                  @Field("SecretKey") String secretKey,
                                                  @Field("UserActivityID") int userActivityID,
                                                  @Field("CallFrom") String CallFrom);

    /**
     * Requests activity types from api/Activity/List. It sends the same RequestType and
     * ActivityDetails keys as the activity log list but no FromDate or ToDate, and it reads
     * ActivityTypeListPojo. A null ActivityDetails is left out of the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("api/Activity/List")
    Call<ActivityTypeListPojo> activityType(@Field("EnterprisesCode") String enterprisesCode,
                                            @Field("DeviceToken") String deviceToken,
                                            @Field("SecretKey") String secretKey,
                                            @Field("RequestType") int requestType,
                                            @Field("ActivityDetails") String activityDetails,
                                            @Field("CallFrom") String CallFrom);

    /**
     * Posts a new activity as multipart so images can travel with it. Each named RequestBody
     * becomes a form-data part whose text is the body content, so the caller must wrap ids and
     * coordinates in RequestBody values. The latitude goes under Lat, and the parameter named Lang
     * goes under Lng. The file list is added without a name, so every MultipartBody.Part in it
     * must carry its own name and filename. A null list adds no file parts, and HasImage is a
     * separate text part the caller sets itself.
     */
    @Multipart
    @POST("api/Activity/Add")
    Call<CommonResponsePojo> addActivityLog(@Part("EnterprisesCode") RequestBody enterprisesCode,
                                            @Part("DeviceToken") RequestBody deviceToken,
                                            @Part("SecretKey") RequestBody secretKey,
                                            @Part("RequestType") RequestBody requestType,
                                            @Part("ActivityID") RequestBody activityID,
                                            @Part("DistributorId") RequestBody distributorId,
                                            @Part("RetailerId") RequestBody retailerId,
                                            @Part("BeatId") RequestBody beatId,
                                            @Part("DistributorSalesExecutiveId") RequestBody distributorSalesExecutiveId,
                                            @Part("CompanySalesExecutiveId") RequestBody companySalesExecutiveId,
                                            @Part("ActivityNote") RequestBody activityNote,
                                            @Part("Lat") RequestBody latitude,
                                            @Part("Lng") RequestBody Lang,
                                            @Part("GeoLocation") RequestBody geoLocation,
                                            @Part("CallFrom") RequestBody callFrom,
                                            @Part("HasImage") RequestBody HasImage,
                                            @Part List<MultipartBody.Part> file);

    /**
     * Asks which schemes apply to a whole prospective invoice. The vendor and customer party and
     * location ids identify both sides, InvoiceDate is sent as the caller formats it, and Products
     * carries all lines in one string field. PartyType and CustomerSalesChannel are sent
     * alongside. The reply type, SchemeDetailPojo, is shared with checkSchemeAvailability and
     * processSchemeOnInvoice.
     */
    @FormUrlEncoded
    @POST("api/Scheme/AvailableSchemes")
    Call<SchemeDetailPojo> availableSchemes(@Field("EnterprisesCode") String enterprisesCode,
                                            @Field("DeviceToken") String DeviceToken,
                                            @Field("SecretKey") String SecretKey,
                                            @Field("InvoiceDate") String InvoiceDate,
                                            @Field("VendorPartyId") int VendorPartyId,
                                            @Field("VendorLocationId") int VendorLocationId,
                                            @Field("CustomerPartyId") int CustomerPartyId,
                                            @Field("CustomerLocationId") int CustomerLocationId,
                                            @Field("Products") String Products,
                                            @Field("PartyType") int PartyType,
                                            @Field("CustomerSalesChannel") String CustomerSalesChannel,
                                            @Field("CallFrom") String CallFrom);

    /**
     * Lists beats filtered by BeatCode text and an int distributor id. The distributor key here is
     * plain Distributor, unlike the DistributorId key the beat planning calls use, so keys copied
     * between these methods must stay as written.
     */
    @FormUrlEncoded
    @POST("api/Beat/List")
    Call<BeatListPojo> beatList(@Field("EnterprisesCode") String enterprisesCode,
                                @Field("DeviceToken") String deviceToken,
                                @Field("SecretKey") String secretKey,
                                @Field("RequestType") int requestType,
                                @Field("BeatCode") String BeatCode,
                                @Field("Distributor") int Distributor,
                                @Field("CallFrom") String CallFrom);

    /**
     * Reads beat planning for one distributor, with only DistributorId added to the common fields.
     * It posts to GetBeatPlanningInBeatCodeDetails and returns BeatPlanningListPojo.
     * myBeatCodeListDetails posts the same keys to GetMultipleBeatCodeDetails and returns a
     * different type.
     */
    @FormUrlEncoded
    @POST("api/BeatPlanning/GetBeatPlanningInBeatCodeDetails")
    Call<BeatPlanningListPojo> beatPlanningList(@Field("EnterprisesCode") String enterprisesCode,
                                                @Field("DeviceToken") String deviceToken,
                                                @Field("SecretKey") String secretKey,
                                                @Field("DistributorId") int distributorId,
                                                @Field("CallFrom") String CallFrom);

    /**
     * Ends a break for the user given by UserID. Lat and Lng are boxed Doubles written with
     * Double.toString, so 18.5204 is sent as "18.5204", and a null coordinate leaves that key out
     * of the form. Apart from the path, the field set is identical to the break start call below.
     */
    @FormUrlEncoded
    @POST("api/ExecutiveAttendance/ExecutiveLunchEnd")
    Call<CommonResponsePojo> breakEndExecutive(@Field("EnterprisesCode") String enterprisesCode,
                                               @Field("DeviceToken") String deviceToken,
                                               @Field("SecretKey") String secretKey,
                                               @Field("Remarks") String Remarks,
                                               @Field("Lat") Double Lat,
                                               @Field("Lng") Double Lng,
                                               @Field("LocationName") String LocationName,
                                               @Field("UserID") int UserID,
                                               @Field("CallFrom") String CallFrom);

    /**
     * Starts a break with the same Remarks, Lat, Lng, LocationName and UserID keys as the break
     * end call. Only the path, ExecutiveLunchStart, tells the two apart, so calling the wrong
     * method still sends a well-formed request, but to the other action.
     */
    @FormUrlEncoded
    @POST("api/ExecutiveAttendance/ExecutiveLunchStart")
    Call<CommonResponsePojo> breakStartExecutive(@Field("EnterprisesCode") String enterprisesCode,
                                                 @Field("DeviceToken") String deviceToken,
                                                 @Field("SecretKey") String secretKey,
                                                 @Field("Remarks") String Remarks,
                                                 @Field("Lat") Double Lat,
                                                 @Field("Lng") Double Lng,
                                                 @Field("LocationName") String LocationName,
                                                 @Field("UserID") int UserID,
                                                 @Field("CallFrom") String CallFrom);

    /**
     * Fetches one check-in by CheckInId. Here the id is a String field, while the multipart save
     * sends the same key as a RequestBody part; either way the server receives the caller's text,
     * so an id of 12 goes as "12".
     */
    @FormUrlEncoded
    @POST("api/CheckIn/GetDetails")
    Call<CheckInDetailPojo> checkInDetail(@Field("EnterprisesCode") String enterprisesCode,
                                          @Field("DeviceToken") String deviceToken,
                                          @Field("SecretKey") String secretKey,
                                          @Field("CheckInId") String CheckInId,
                                          @Field("CallFrom") String CallFrom);

    /**
     * Lists check-ins filtered by CheckInTypeName and IsCheckIn. IsCheckIn is a String, so
     * whatever text the caller passes, such as "true" or "1", is sent unchanged; nothing here
     * converts it.
     */
    @FormUrlEncoded
    @POST("api/CheckIn/List")
    Call<CheckInListPojo> checkInList(@Field("EnterprisesCode") String enterprisesCode,
                                      @Field("DeviceToken") String deviceToken,
                                      @Field("SecretKey") String secretKey,
                                      @Field("CheckInTypeName") String CheckInTypeName,
                                      @Field("RequestType") int requestType,
                                      @Field("IsCheckIn") String IsCheckIn,
                                      @Field("CallFrom") String CallFrom);

    /**
     * Lists check-in types, sending the same CheckInTypeName and RequestType keys as the check-in
     * list but without IsCheckIn. It reads CheckInTypeListPojo.
     */
    @FormUrlEncoded
    @POST("api/CheckInType/List")
    Call<CheckInTypeListPojo> checkInTypeList(@Field("EnterprisesCode") String enterprisesCode,
                                              @Field("DeviceToken") String deviceToken,
                                              @Field("SecretKey") String secretKey,
                                              @Field("CheckInTypeName") String CheckInTypeName,
                                              @Field("RequestType") int requestType,
                                              @Field("CallFrom") String CallFrom);

    /**
     * Checks scheme eligibility for a single product line rather than a whole invoice. ProductId,
     * ProductQty and ProductQtyUnit are ints, so a fractional quantity cannot be expressed;
     * ERPSchemeCode names the scheme to test. BatchNo is text and is dropped when null. The
     * vendor, customer, PartyType and CustomerSalesChannel keys match those of availableSchemes,
     * and the reply uses the same SchemeDetailPojo.
     */
    @FormUrlEncoded
    @POST("api/Scheme/CheckSchemeAvailability")
    Call<SchemeDetailPojo> checkSchemeAvailability(@Field("EnterprisesCode") String enterprisesCode,
                                                   @Field("DeviceToken") String DeviceToken,
                                                   @Field("SecretKey") String SecretKey,
                                                   @Field("InvoiceDate") String InvoiceDate,
                                                   @Field("ProductId") int ProductId,
                                                   @Field("ProductQty") int ProductQty,
                                                   @Field("ProductQtyUnit") int ProductQtyUnit,
                                                   @Field("VendorPartyId") int VendorPartyId,
                                                   @Field("VendorLocationId") int VendorLocationId,
                                                   @Field("CustomerPartyId") int CustomerPartyId,
                                                   @Field("CustomerLocationId") int CustomerLocationId,
                                                   @Field("ERPSchemeCode") int ERPSchemeCode,
                                                   @Field("BatchNo") String BatchNo,
                                                   @Field("PartyType") int PartyType,
                                                   @Field("CustomerSalesChannel") String CustomerSalesChannel,
                                                   @Field("CallFrom") String CallFrom);

    /**
     * Lists cities using country, state, district and city filters, each by id and by name, all
     * sent as strings. Any null filter is omitted, so a caller setting only StateName posts a body
     * without the other filter keys. CountryID is a String here, whereas stateList sends CountryID
     * as an int.
     */
    @FormUrlEncoded
    @POST("api/City/List")
    Call<CityListPojo> cityList(@Field("EnterprisesCode") String enterprisesCode,
                                @Field("DeviceToken") String deviceToken,
                                @Field("SecretKey") String secretKey,
                                @Field("RequestType") int requestType,
                                @Field("CountryID") String CountryID,
                                @Field("CountryName") String CountryName,
                                @Field("StateID") String StateID,
                                @Field("StateName") String StateName,
                                @Field("DistrictId") String DistrictId,
                                @Field("DistrictName") String DistrictName,
                                @Field("CityId") String CityId,
                                @Field("CityName") String CityName,
                                @Field("CallFrom") String CallFrom);

    /**
     * Lists competitor brands filtered by CompetitorBrandName text and an int RequestType, and
     * reads CompetitorBrandListPojo.
     */
    @FormUrlEncoded
    @POST("api/CompetitorBrands/List")
    Call<CompetitorBrandListPojo> competitorBrandList(@Field("EnterprisesCode") String enterprisesCode,
                                                      @Field("DeviceToken") String deviceToken,
                                                      @Field("SecretKey") String secretKey,
                                                      @Field("RequestType") int requestType,
                                                      @Field("CompetitorBrandName") String CompetitorBrandName,
                                                      @Field("CallFrom") String CallFrom);

    /**
     * Fetches one competitor entry by CompetitorDetailsId, sent as text. saveCompetitor sends the
     * same key, but as a multipart part.
     */
    @FormUrlEncoded
    @POST("api/CompetitorDetails/GetDetails")
    Call<CompetitorDetailPojo> competitorDetail(@Field("EnterprisesCode") String enterprisesCode,
                                                @Field("DeviceToken") String deviceToken,
                                                @Field("SecretKey") String secretKey,
                                                @Field("CompetitorDetailsId") String CompetitorDetailsId,
                                                @Field("CallFrom") String CallFrom);

    /**
     * Lists competitor entries with only RequestType added to the common fields, so this method
     * sends no name filter and no paging keys.
     */
    @FormUrlEncoded
    @POST("api/CompetitorDetails/List")
    Call<CompetitorListPojo> competitorDetailList(@Field("EnterprisesCode") String enterprisesCode,
                                                  @Field("DeviceToken") String deviceToken,
                                                  @Field("SecretKey") String secretKey,
                                                  @Field("RequestType") int requestType,
                                                  @Field("CallFrom") String CallFrom);

    /**
     * Requests van data to copy for the given VanLoadingId from the GetCopyVanDataFromBeat action
     * and reads VANLoadedProductListPojo. getVanLoadDataFromBeat is keyed by BeatId and returns
     * VANLoadingListPojo instead. The key here is spelled VanLoadingId, while loadVan and
     * vanDetailList use VANLoadingId, so the casing must be kept as written.
     */
    @FormUrlEncoded
    @POST("api/VANLoading/GetCopyVanDataFromBeat")
    Call<VANLoadedProductListPojo> copyVanDataFromBeat(@Field("EnterprisesCode") String enterprisesCode,
                                                       @Field("DeviceToken") String deviceToken,
                                                       @Field("SecretKey") String secretKey,
                                                       @Field("VanLoadingId") String VanLoadingId,
                                                       @Field("CallFrom") String CallFrom);

    /**
     * Saves a check-in as multipart with optional images. Coordinates go as the Lat and Lang
     * parts, plus LatLocation text, and the parameter isCheck travels under IsCheckIn. As with the
     * activity upload, the unnamed file list must hold parts built with their own form names.
     * HasImage is set by the caller and is not derived from whether the list is empty.
     */
    @Multipart
    @POST("api/CheckIn/Save")
    Call<CommonResponsePojo> createCheckIn(@Part("EnterprisesCode") RequestBody enterprisesCode,
                                           @Part("DeviceToken") RequestBody deviceToken,
                                           @Part("SecretKey") RequestBody secretKey,
                                           @Part("RequestType") RequestBody requestType,
                                           @Part("CheckInId") RequestBody CheckInId,
                                           @Part("CheckInTypeId") RequestBody CheckInTypeId,
                                           @Part("CheckInTypeName") RequestBody CheckInTypeName,
                                           @Part("Lat") RequestBody lat,
                                           @Part("Lang") RequestBody lang,
                                           @Part("LatLocation") RequestBody LatLocation,
                                           @Part("Remarks") RequestBody remarks,
                                           @Part("IsCheckIn") RequestBody isCheck,
                                           @Part("PartyId") RequestBody PartyId,
                                           @Part("HasImage") RequestBody HasImage,
                                           @Part("CallFrom") RequestBody CallFrom,
                                           @Part List<MultipartBody.Part> file);

    /**
     * Issues goods to a customer in one form post. IssueDate, GoodsIssueId, IssueNumber and
     * ProvisionalGoodsIssueNo are caller-formatted text, and Products holds every line in one
     * string. Vendor and customer each send party and location ids, and CustomerLocation is sent
     * in addition to CustomerPartyLocationId. Lat and Lng are nullable Doubles, while
     * SalesChannelId is a primitive int and is always written. The reply is CreateGoodsIssuePojo.
     */
    @FormUrlEncoded
    @POST("api/GoodsIssue/IssueProducts")
    Call<CreateGoodsIssuePojo> createGoodsIssue(@Field("EnterprisesCode") String enterprisesCode,
                                                @Field("DeviceToken") String deviceToken,
                                                @Field("SecretKey") String secretKey,
                                                @Field("IssueDate") String IssueDate,
                                                @Field("GoodsIssueId") String GoodsIssueId,
                                                @Field("IssueNumber") String IssueNumber,
                                                @Field("Products") String Products,
                                                @Field("VendorPartyId") int VendorPartyId,
                                                @Field("VendorPartyLocationId") int VendorPartyLocationId,
                                                @Field("PartyType") int PartyType,
                                                @Field("CustomerPartyId") int CustomerPartyId,
                                                @Field("CustomerPartyLocationId") int CustomerPartyLocationId,
                                                @Field("CustomerLocation") int CustomerLocation,
                                                @Field("SalesExecutiveId") String SalesExecutiveId,
                                                @Field("YearKey") String YearKey,
                                                @Field("Lat") Double Lat,
                                                @Field("Lng") Double Lng,
                                                @Field("LocationName") String LocationName,
                                                @Field("SalesChannelId") int SalesChannelId,
                                                @Field("CustomerSalesChannel") String CustomerSalesChannel,
                                                @Field("ProvisionalGoodsIssueNo") String ProvisionalGoodsIssueNo,
                                                @Field("IssueSource") String IssueSource,
                                                @Field("CallFrom") String CallFrom);

    /**
     * Creates an invoice with the largest field set in this interface. InvoiceEntryNumber,
     * InvoiceNumber, EntryNumber and ProvisionalInvoiceNo, along with the Invoice, Products,
     * Charges and RefInvoices strings, are sent verbatim. Totals, discount, round-off, TCS and
     * each payment amount are boxed Doubles: null drops the key, and Double.toString turns
     * 12345678.0 into "1.2345678E7". Payment is split over ModeOfPayments plus separate debit,
     * cash, cheque and e-payment keys. RequestThru, RequestType, TransportMode, PartyType and
     * SalesChannelId are primitive ints and are always written.
     */
    @FormUrlEncoded
    @POST("api/Invoice/CreateInvoice")
    Call<CreateInvoicePojo> createInvoice(
            @Field("EnterprisesCode") String enterprisesCode,
            @Field("DeviceToken") String deviceToken,
            @Field("SecretKey") String secretKey,
            @Field("InvoiceEntryNumber") String InvoiceEntryNumber,
            @Field("InvoiceNumber") String InvoiceNumber,
            @Field("Invoice") String Invoice,
            @Field("Products") String Products,
            @Field("Charges") String Charges,
            @Field("RequestThru") int RequestThru,
            @Field("InvoiceType") String InvoiceType,
            @Field("RequestType") int RequestType,
            @Field("VendorPartyId") int VendorPartyId,
            @Field("VendorPartyLocationId") int VendorPartyLocationId,
            @Field("CustomerPartyId") int CustomerPartyId,
            @Field("SalesExecutiveId") String SalesExecutiveId,
            @Field("CustomerPartyLocationId") int CustomerPartyLocationId,
            @Field("CustomerLocation") int CustomerLocation,
            @Field("CustomerLocationGSTN") String CustomerLocationGSTN,
            @Field("VendorGSTN") String VendorGSTN,
            @Field("RequestidGen") String RequestidGen,
            @Field("InvoiceTypeId") String InvoiceTypeId,
            @Field("YearKey") String YearKey,
            @Field("EntryDate") String EntryDate,
            @Field("InvoiceDate") String InvoiceDate,
            @Field("EntryNumber") String EntryNumber,
            @Field("SalesReturnReason") String SalesReturnReason,
            @Field("SalesReturnReasonRemarks") String SalesReturnReasonRemarks,
            @Field("SubTotalAmount") Double SubTotalAmount,
            @Field("TotalAmount") Double TotalAmount,
            @Field("TaxableAmount") Double TaxableAmount,
            @Field("DiscountAmount") Double DiscountAmount,
            @Field("RoundoffAmount") Double RoundoffAmount,
            @Field("PackingSlipNo") String PackingSlipNo,
            @Field("PackingSlipDate") String PackingSlipDate,
            @Field("TransportMode") int TransportMode,
            @Field("VehicleNumber") String VehicleNumber,
            @Field("PaymentDueDate") String PaymentDueDate,
            @Field("HasFile") String HasFile,
            @Field("IsConfirmed") String IsConfirmed,
            @Field("Lat") Double Lat,
            @Field("Lng") Double Lng,
            @Field("GeoLocationName") String GeoLocationName,
            @Field("SalesOrderRefNo") String SalesOrderRefNo,
            @Field("PartyType") int PartyType,
            @Field("PonPScheme") String PonPScheme,
            @Field("AppliedPOnP") String AppliedPOnP,
            @Field("ModeOfPayments") String ModeOfPayments,
            @Field("DebitAmount") Double DebitAmount,
            @Field("CashAmount") Double CashAmount,
            @Field("ChequeAmount") Double ChequeAmount,
            @Field("ChequeNo") String ChequeNo,
            @Field("ChequeDate") String ChequeDate,
            @Field("BankName") String BankName,
            @Field("EPaymentRowBankName") String EPaymentRowBankName,
            @Field("EPaymentRefrenceNo") String EPaymentRefrenceNo,
            @Field("EPaymentDate") String EPaymentDate,
            @Field("EPaymentAmount") Double EPaymentAmount,
            @Field("InvoiceSource") String InvoiceSource,
            @Field("BeatId") String BeatId,
            @Field("TCSRateonBill") Double TCSRateonBill,
            @Field("TCSonBill") Double TCSonBill,
            @Field("ProvisionalInvoiceNo") String ProvisionalInvoiceNo,
            @Field("SalesChannelId") int SalesChannelId,
            @Field("CustomerSalesChannel") String CustomerSalesChannel,
            @Field("RefInvoices") String RefInvoices,
            @Field("CallFrom") String CallFrom

    );

    /**
     * Saves a leave request for LeaveRequestDate. RequestType is a String in this method, unlike
     * the int most calls use, so the caller supplies its exact text.
     */
    @FormUrlEncoded
    @POST("api/LeaveRequest/Save")
    Call<CommonResponsePojo> createLeaveRequest(@Field("EnterprisesCode") String enterprisesCode,
                                                @Field("DeviceToken") String deviceToken,
                                                @Field("SecretKey") String secretKey,
                                                @Field("RequestType") String requestType,
                                                @Field("LeaveRequestDate") String LeaveRequestDate,
                                                @Field("CallFrom") String CallFrom);

    /**
     * Lists the invoices of one InvoiceType between a vendor party and a customer party, both int
     * ids. The reply from the MyInvoiceList endpoint is read as SRInvoiceNumberPojo.
     */
    @FormUrlEncoded
    @POST("api/Invoice/MyInvoiceList")
    Call<SRInvoiceNumberPojo> customerInvoice(@Field("EnterprisesCode") String enterprisesCode,
                                              @Field("DeviceToken") String deviceToken,
                                              @Field("SecretKey") String secretKey,
                                              @Field("InvoiceType") String invoiceType,
                                              @Field("VendorPartyId") int VendorPartyId,
                                              @Field("CustomerPartyId") int CustomerPartyId,
                                              @Field("CallFrom") String CallFrom);

    /**
     * Lists customers under ParentPartyId. Both it and RequestType are primitive ints, so both
     * keys are always present, and 0 is sent as "0".
     */
    @FormUrlEncoded
    @POST("api/Party/CustomerList")
    Call<CustomerListPojo> customerList(@Field("EnterprisesCode") String enterprisesCode,
                                        @Field("DeviceToken") String deviceToken,
                                        @Field("SecretKey") String secretKey,
                                        @Field("RequestType") int requestType,
                                        @Field("ParentPartyId") int parentPartyId,
                                        @Field("CallFrom") String CallFrom);

    /**
     * Records the end of the working day as a multipart post made of text parts only, with no
     * file. The caller must wrap each value in a RequestBody, and a null RequestBody omits that
     * part. Unlike the day start call, it sends no distributor, executive or beat parts.
     */
    @Multipart
    @POST("api/ExecutiveAttendance/ExecutivePunchOut")
    Call<CommonResponsePojo> dayEndExecutive(@Part("EnterprisesCode") RequestBody enterprisesCode,
                                             @Part("DeviceToken") RequestBody deviceToken,
                                             @Part("SecretKey") RequestBody secretKey,
                                             @Part("Remarks") RequestBody remarks,
                                             @Part("Lat") RequestBody Lat,
                                             @Part("Lng") RequestBody Lng,
                                             @Part("LocationName") RequestBody LocationName,
                                             @Part("UserID") RequestBody UserID,
                                             @Part("CallFrom") RequestBody CallFrom);

    /**
     * Records the start of the working day, all as text parts with no file. On top of the Remarks,
     * Lat, Lng, LocationName and UserID parts the day end call sends, it adds DistributorId,
     * SalesExecutiveId and BeatId.
     */
    @Multipart
    @POST("api/ExecutiveAttendance/ExecutivePunchIn")
    Call<CommonResponsePojo> dayStartExecutive(@Part("EnterprisesCode") RequestBody enterprisesCode,
                                               @Part("DeviceToken") RequestBody deviceToken,
                                               @Part("SecretKey") RequestBody secretKey,
                                               @Part("DistributorId") RequestBody DistributorId,
                                               @Part("SalesExecutiveId") RequestBody SalesExecutiveId,
                                               @Part("BeatId") RequestBody BeatId,
                                               @Part("Remarks") RequestBody Remarks,
                                               @Part("Lat") RequestBody Lat,
                                               @Part("Lng") RequestBody Lng,
                                               @Part("LocationName") RequestBody LocationName,
                                               @Part("UserID") RequestBody UserID,
                                               @Part("CallFrom") RequestBody CallFrom);

    /**
     * Posts to the retailer InsertUpdateDelete endpoint with PartyId and RequestType added to the
     * common fields; the path itself does not single out deletion. The reply type,
     * SaveRetailerPojo, is shared with saveRetailer and updateRetailerStatus.
     */
    @FormUrlEncoded
    @POST("api/Retailer/InsertUpdateDelete")
    Call<SaveRetailerPojo> deleteRetailer(@Field("EnterprisesCode") String enterprisesCode,
                                          @Field("DeviceToken") String deviceToken,
                                          @Field("SecretKey") String secretKey,
                                          @Field("RequestType") int requestType,
                                          @Field("PartyId") int PartyId,
                                          @Field("CallFrom") String CallFrom);

    /**
     * Fetches delivery challan print data keyed by VanLoadingId and reads
     * PrintDeliveryChallanPojo. goodsIssuePrint instead hits the DeliveryChallan Print action
     * keyed by GoodsIssueId and returns PrintInvoicePojo, so the two take different ids and return
     * different types.
     */
    @FormUrlEncoded
    @POST("api/DeliveryChallanPrint/GetDeliveryChallanPrint")
    Call<PrintDeliveryChallanPojo> deliveryChallanPrint(@Field("EnterprisesCode") String enterprisesCode,
                                                        @Field("DeviceToken") String deviceToken,
                                                        @Field("SecretKey") String secretKey,
                                                        @Field("VanLoadingId") String VanLoadingId,
                                                        @Field("CallFrom") String CallFrom);

    /**
     * Searches products by Prefix for a party and a party location, narrowed by the InvoiceType
     * and Type strings. promotionalProductList takes exactly the same parameters and reply type
     * but posts to another path, so switching between them changes only the endpoint.
     */
    @FormUrlEncoded
    @POST("api/Product/MyProductsByPrefix")
    Call<DistributorLocationWiseProductListPojo> distributorLocationWiseProductList(@Field("EnterprisesCode") String enterprisesCode,
                                                                              @Field("DeviceToken") String deviceToken,
                                                                              @Field("SecretKey") String secretKey,
                                                                              @Field("Prefix") String Prefix,
                                                                              @Field("InvoiceType") String InvoiceType,
                                                                              @Field("PartyId") int PartyId,
                                                                              @Field("PartyLocationId") int PartyLocationId,
                                                                              @Field("Type") String Type,
                                                                              @Field("CallFrom") String CallFrom);

    /**
     * Lists sales executive users for an int PartyId, filtered by UserName text. It shares
     * SalesExecutiveListPojo with salesExecutiveListOfCompany, which sends neither RequestType nor
     * PartyId.
     */
    @FormUrlEncoded
    @POST("api/User/SalesExecutiveUserList")
    Call<SalesExecutiveListPojo> distributorSalesExecutiveList(@Field("EnterprisesCode") String enterprisesCode,
                                                               @Field("DeviceToken") String deviceToken,
                                                               @Field("SecretKey") String secretKey,
                                                               @Field("RequestType") int requestType,
                                                               @Field("UserName") String UserName,
                                                               @Field("PartyId") int PartyId,
                                                               @Field("CallFrom") String CallFrom);

    /**
     * Gets product prices for a pair of int ids, DistributorId and RetailerId. Both are primitive
     * ints, so both keys are written even when 0.
     */
    @FormUrlEncoded
    @POST("api/DistributorWiseProductPrice/GetDistributorIdAndRetailerIdOnDistributorProductPriceListDetails")
    Call<DistributorWiseProductPricesPojo> distributorWiseProductPriceList(@Field("EnterprisesCode") String enterprisesCode,
                                                                           @Field("DeviceToken") String deviceToken,
                                                                           @Field("SecretKey") String secretKey,
                                                                           @Field("DistributorId") int DistributorId,
                                                                           @Field("RetailerId") int RetailerId,
                                                                           @Field("CallFrom") String CallFrom);

    /**
     * Lists the distributors linked to the calling user. Only the common fields are posted; no
     * filter keys go with this request.
     */
    @FormUrlEncoded
    @POST("api/Global/GetDistributorsOfUser")
    Call<FilteredPartyListPojo> filteredPartyList(@Field("EnterprisesCode") String enterprisesCode,
                                                  @Field("DeviceToken") String deviceToken,
                                                  @Field("SecretKey") String secretKey,
                                                  @Field("CallFrom") String CallFrom);

    /**
     * Requests a password reset for EmailAddress. The token is sent under the key Token, not
     * DeviceToken, whatever the caller's parameter name suggests.
     */
    @FormUrlEncoded
    @POST("api/User/ForgotPassword")
    Call<CommonResponsePojo> forgotPassword(@Field("EnterprisesCode") String enterprisesCode,
                                            @Field("Token") String tokenOrDeviceToken,
                                            @Field("SecretKey") String SecretKey,
                                            @Field("EmailAddress") String EmailAddress,
                                            @Field("CallFrom") String CallFrom);

    /**
     * Lists retailers for a distributor and a BeatCode. BeatCode is text, so a null code omits
     * that key, while DistributorId, a primitive int, is always written.
     */
    @FormUrlEncoded
    @POST("api/AutoComplete/BeatCodeAndDistributorOnRetailerList")
    Call<BeatRetailerListPojo> getBeatRetailerList(@Field("EnterprisesCode") String enterprisesCode,
                                                   @Field("DeviceToken") String deviceToken,
                                                   @Field("SecretKey") String secretKey,
                                                   @Field("DistributorId") int DistributorId,
                                                   @Field("BeatCode") String BeatCode,
                                                   @Field("CallFrom") String CallFrom);

    /**
     * Fetches consumed scheme quantities with nothing beyond the common fields, and reads the
     * reply as PendingConsumptionDetailsPojo.
     */
    @FormUrlEncoded
    @POST("api/Scheme/GetConsumedQuantity")
    Call<PendingConsumptionDetailsPojo> getConsumedQuantity(@Field("EnterprisesCode") String enterprisesCode,
                                                            @Field("DeviceToken") String deviceToken,
                                                            @Field("SecretKey") String secretKey,
                                                            @Field("CallFrom") String CallFrom);

    /**
     * Gets customer ledger rows for PartyId and CustomerId over FromDate to ToDate. The dates are
     * plain strings, so their format is whatever the caller produces; nothing here parses or
     * checks them.
     */
    @FormUrlEncoded
    @POST("api/rptCustomerLedger/GetCustomerLedgerData")
    Call<CustomerLedgerPojo> getCustomerLedgerReportData(@Field("EnterprisesCode") String enterprisesCode,
                                                         @Field("DeviceToken") String deviceToken,
                                                         @Field("SecretKey") String secretKey,
                                                         @Field("FromDate") String FromDate,
                                                         @Field("ToDate") String ToDate,
                                                         @Field("PartyId") int PartyId,
                                                         @Field("CustomerId") int CustomerId,
                                                         @Field("CallFrom") String CallFrom);

    /**
     * Gets the work status of the users under UserId. Here UserId is a String, while the dashboard
     * data, detail and sub-user calls send the same key as an int.
     */
    @FormUrlEncoded
    @POST("api/Dashboard/GetSubUserWorkStatus")
    Call<DailySubUserWorkStatusPojo> getDailySubUsersWorkStatus(@Field("EnterprisesCode") String enterprisesCode,
                                                                @Field("DeviceToken") String deviceToken,
                                                                @Field("SecretKey") String secretKey,
                                                                @Field("UserId") String userId,
                                                                @Field("CallFrom") String CallFrom);

    /**
     * Gets the daily work status with only the common fields. Unlike getDailySubUsersWorkStatus,
     * it sends no UserId.
     */
    @FormUrlEncoded
    @POST("api/Dashboard/GetUserDailyWorkStatus")
    Call<DailyWorkStatusPojo> getDailyWorkStatus(@Field("EnterprisesCode") String enterprisesCode,
                                                 @Field("DeviceToken") String deviceToken,
                                                 @Field("SecretKey") String secretKey,
                                                 @Field("CallFrom") String CallFrom);

    /**
     * Reads a general setting by Keyword from the GetValueOfKey endpoint. Each request carries one
     * Keyword, so each setting takes its own call, and the reply is GeneralSettingsPojo.
     */
    @FormUrlEncoded
    @POST("api/Global/GetValueOfKey")
    Call<GeneralSettingsPojo> getGeneralSettings(@Field("EnterprisesCode") String enterprisesCode,
                                                 @Field("DeviceToken") String deviceToken,
                                                 @Field("SecretKey") String secretKey,
                                                 @Field("Keyword") String keyword,
                                                 @Field("CallFrom") String CallFrom);

    /**
     * Fetches the signed-in user's info. Like logOut, forgotPassword and resetPassword, it sends
     * the token under Token rather than DeviceToken.
     */
    @FormUrlEncoded
    @POST("api/User/GetUserLoginInfo")
    Call<UserInfoPojo> getLoginUserInfo(@Field("EnterprisesCode") String enterprisesCode,
                                        @Field("Token") String Token,
                                        @Field("SecretKey") String SecretKey,
                                        @Field("CallFrom") String CallFrom);

    /**
     * Lists pending invoices for autocomplete, narrowed by DocumentCode. VendorPartyId and
     * CustomerPartyId are Strings here, although most other calls send party ids as ints, and a
     * null in any of the three omits that key.
     */
    @FormUrlEncoded
    @POST("api/AutoComplete/InvoiceNumberWithAmountAutoCompleteList")
    Call<PenidngSIListPojo> getPendingSIList(@Field("EnterprisesCode") String enterprisesCode,
                                             @Field("DeviceToken") String deviceToken,
                                             @Field("SecretKey") String secretKey,
                                             @Field("VendorPartyId") String VendorPartyId,
                                             @Field("CustomerPartyId") String CustomerPartyId,
                                             @Field("DocumentCode") String DocumentCode,
                                             @Field("CallFrom") String CallFrom);

    /**
     * Loads the product autocomplete list with only the common fields. Unlike
     * distributorLocationWiseProductList, it sends no Prefix.
     */
    @FormUrlEncoded
    @POST("api/AutoComplete/ProductAutoCompleteList")
    Call<ProductListDropdownPojo> getProductAutoCompleteList(@Field("EnterprisesCode") String enterprisesCode,
                                                             @Field("DeviceToken") String deviceToken,
                                                             @Field("SecretKey") String secretKey,
                                                             @Field("CallFrom") String CallFrom);

    /**
     * Fetches the running schemes with only the common fields, reading RunningSchemesPojo.
     */
    @FormUrlEncoded
    @POST("api/Scheme/GetRunningSchemes")
    Call<RunningSchemesPojo> getRunningSchemes(@Field("EnterprisesCode") String enterprisesCode,
                                               @Field("DeviceToken") String deviceToken,
                                               @Field("SecretKey") String secretKey,
                                               @Field("CallFrom") String CallFrom);

    /**
     * Gets dashboard figures for an int UserId. getSFADashboardDetailsData adds an ObjectName key
     * to these same fields.
     */
    @FormUrlEncoded
    @POST("api/Dashboard/GetSFADashboardData")
    Call<DashboardPojo> getSFADashboardData(@Field("EnterprisesCode") String enterprisesCode,
                                            @Field("DeviceToken") String deviceToken,
                                            @Field("SecretKey") String secretKey,
                                            @Field("UserId") int userId,
                                            @Field("CallFrom") String CallFrom);

    /**
     * Gets dashboard details named by ObjectName for UserId. A null ObjectName leaves its key out,
     * while UserId, an int, is always written.
     */
    @FormUrlEncoded
    @POST("api/Dashboard/GetSFADashboardDetails")
    Call<DashboardDetailPojo> getSFADashboardDetailsData(@Field("EnterprisesCode") String enterprisesCode,
                                                         @Field("DeviceToken") String deviceToken,
                                                         @Field("SecretKey") String secretKey,
                                                         @Field("ObjectName") String ObjectName,
                                                         @Field("UserId") int userId,
                                                         @Field("CallFrom") String CallFrom);

    /**
     * Lists the sub-users of an int UserId for the dashboard. getDailySubUsersWorkStatus posts to
     * a different endpoint with the same key typed as a String.
     */
    @FormUrlEncoded
    @POST("api/Dashboard/GetSubUser")
    Call<SubUserListPojo> getSFADashboardSubUser(@Field("EnterprisesCode") String enterprisesCode,
                                                 @Field("DeviceToken") String deviceToken,
                                                 @Field("SecretKey") String secretKey,
                                                 @Field("UserId") int userId,
                                                 @Field("CallFrom") String CallFrom);

    /**
     * Gets sales register data between FromDate and ToDate for PartyId, by ReportType text and
     * SalesExecutiveId. Both ids are ints, so the form always carries a numeric value for each.
     */
    @FormUrlEncoded
    @POST("api/rptSalesRegister/GetSalesRegisterReportData")
    Call<SalesRegisterReportPojo> getSalesRegisterReportData(@Field("EnterprisesCode") String enterprisesCode,
                                                             @Field("DeviceToken") String deviceToken,
                                                             @Field("SecretKey") String secretKey,
                                                             @Field("FromDate") String FromDate,
                                                             @Field("ToDate") String ToDate,
                                                             @Field("PartyId") int PartyId,
                                                             @Field("ReportType") String ReportType,
                                                             @Field("SalesExecutiveId") int SalesExecutiveId,
                                                             @Field("CallFrom") String CallFrom);

    /**
     * Looks up entries from the GSTNCodeListStateWise endpoint by StateName. The state is
     * identified here by name, not by id.
     */
    @FormUrlEncoded
    @POST("api/AutoComplete/GSTNCodeListStateWise")
    Call<StateWiseGSTINCodePojo> getStateWiseGSTINCode(@Field("EnterprisesCode") String enterprisesCode,
                                                       @Field("DeviceToken") String deviceToken,
                                                       @Field("SecretKey") String secretKey,
                                                       @Field("StateName") String StateName,
                                                       @Field("CallFrom") String CallFrom);

    /**
     * Gets stock ledger data for PartyId and ProductId over the date range. Unlike
     * getStockSummaryReportData, it sends no LocationId.
     */
    @FormUrlEncoded
    @POST("api/rptStockLedger/GetStockLedgerData")
    Call<StockLedgerPojo> getStockLedgerReportData(@Field("EnterprisesCode") String enterprisesCode,
                                                   @Field("DeviceToken") String deviceToken,
                                                   @Field("SecretKey") String secretKey,
                                                   @Field("FromDate") String FromDate,
                                                   @Field("ToDate") String ToDate,
                                                   @Field("PartyId") int PartyId,
                                                   @Field("ProductId") int ProductId,
                                                   @Field("CallFrom") String CallFrom);

    /**
     * Gets stock summary data for a party, location and product over FromDate to ToDate. All three
     * ids are ints and are written even when 0.
     */
    @FormUrlEncoded
    @POST("api/rptStockSummary/GetStockSummaryReportData")
    Call<StockSummaryPojo> getStockSummaryReportData(@Field("EnterprisesCode") String enterprisesCode,
                                                       @Field("DeviceToken") String deviceToken,
                                                       @Field("SecretKey") String secretKey,
                                                       @Field("FromDate") String FromDate,
                                                       @Field("ToDate") String ToDate,
                                                       @Field("PartyId") int PartyId,
                                                       @Field("LocationId") int LocationId,
                                                       @Field("ProductId") int ProductId,
                                                       @Field("CallFrom") String CallFrom);

    /**
     * Gets van loading data for BeatId. BeatId is a String here, as in loadVan and createInvoice,
     * whereas saveRetailer and the day start call send it as a RequestBody part.
     */
    @FormUrlEncoded
    @POST("api/VANLoading/GetVanLoadDataFromBeat")
    Call<VANLoadingListPojo> getVanLoadDataFromBeat(@Field("EnterprisesCode") String enterprisesCode,
                                                    @Field("DeviceToken") String deviceToken,
                                                    @Field("SecretKey") String secretKey,
                                                    @Field("BeatId") String BeatId,
                                                    @Field("CallFrom") String CallFrom);

    /**
     * Fetches one goods issue by GoodsIssueId text and reads it as ViewGoodsIssuePojo;
     * createGoodsIssue returns CreateGoodsIssuePojo instead.
     */
    @FormUrlEncoded
    @POST("api/GoodsIssue/GetDetails")
    Call<ViewGoodsIssuePojo> goodsIssueDetail(@Field("EnterprisesCode") String enterprisesCode,
                                              @Field("DeviceToken") String deviceToken,
                                              @Field("SecretKey") String secretKey,
                                              @Field("GoodsIssueId") String GoodsIssueId,
                                              @Field("CallFrom") String CallFrom);

    /**
     * Lists goods issues with start and length paging strings sent as given, so a caller passing
     * "20" and "10" sends exactly those texts. ControllerName and ActionName are posted as plain
     * fields alongside the customer, issue number and executive filters, and each of these strings
     * drops out when null.
     */
    @FormUrlEncoded
    @POST("api/GoodsIssue/List")
    Call<GoodsIssueListPojo> goodsIssueList(@Field("EnterprisesCode") String enterprisesCode,
                                            @Field("DeviceToken") String deviceToken,
                                            @Field("SecretKey") String secretKey,
                                            @Field("ControllerName") String ControllerName,
                                            @Field("ActionName") String ActionName,
                                            @Field("RequestType") int requestType,
                                            @Field("CustomerName") String CustomerName,
                                            @Field("IssueNumber") String IssueNumber,
                                            @Field("SalesExecutiveId") String SalesExecutiveId,
                                            @Field("SalesExecutiveName") String SalesExecutiveName,
                                            @Field("start") String start,
                                            @Field("length") String length,
                                            @Field("CallFrom") String CallFrom);

    /**
     * Fetches printable data for a goods issue from the DeliveryChallan Print action. The reply
     * reuses PrintInvoicePojo, the same type invoicePrint returns.
     */
    @FormUrlEncoded
    @POST("api/DeliveryChallan/Print")
    Call<PrintInvoicePojo> goodsIssuePrint(@Field("EnterprisesCode") String enterprisesCode,
                                           @Field("DeviceToken") String deviceToken,
                                           @Field("SecretKey") String secretKey,
                                           @Field("GoodsIssueId") String GoodsIssueId,
                                           @Field("CallFrom") String CallFrom);

    /**
     * Fetches one invoice by InvoiceEntryNumber with an int RequestType. The entry number is text
     * and is dropped from the form if null.
     */
    @FormUrlEncoded
    @POST("api/Invoice/GetDetails")
    Call<InvoiceDetailPojo> invoiceDetail(@Field("EnterprisesCode") String enterprisesCode,
                                          @Field("DeviceToken") String deviceToken,
                                          @Field("SecretKey") String secretKey,
                                          @Field("RequestType") int requestType,
                                          @Field("InvoiceEntryNumber") String InvoiceEntryNumber,
                                          @Field("CallFrom") String CallFrom);

    /**
     * Fetches invoice print data by InvoiceEntryNumber. Unlike invoiceDetail, it sends no
     * RequestType.
     */
    @FormUrlEncoded
    @POST("api/InvoicePrint/GetInvoicePrint")
    Call<PrintInvoicePojo> invoicePrint(@Field("EnterprisesCode") String enterprisesCode,
                                        @Field("DeviceToken") String deviceToken,
                                        @Field("SecretKey") String secretKey,
                                        @Field("InvoiceEntryNumber") String InvoiceEntryNumber,
                                        @Field("CallFrom") String CallFrom);

    /**
     * Saves a van loading entry. VANType and VANLoadingId are text, and VANLoadingProductsJson
     * holds every product line in one string. The transport mode goes both as TransportMode text
     * and as the int TransportModeId. GeoLocationLat and GeoLocationLng are nullable Doubles.
     * TotalCashCollected is a String, so the caller's formatting, such as "1500.00", is sent as
     * is. The reply is VanDetailPojo, the same type vanDetailList reads.
     */
    @FormUrlEncoded
    @POST("api/VANLoading/Save")
    Call<VanDetailPojo> loadVan(@Field("EnterprisesCode") String enterprisesCode,
                                @Field("DeviceToken") String deviceToken,
                                @Field("SecretKey") String secretKey,
                                @Field("RequestType") int requestType,
                                @Field("VANType") String VANType,
                                @Field("VANLoadingId") String VANLoadingId,
                                @Field("No") String No,
                                @Field("EntryDate") String EntryDate,
                                @Field("DistributorId") int DistributorId,
                                @Field("SalesExecutiveId") int SalesExecutiveId,
                                @Field("BeatId") String BeatId,
                                @Field("LocationId") int LocationId,
                                @Field("Remarks") String Remarks,
                                @Field("VehicleId") int VehicleId,
                                @Field("VehicleName") String VehicleName,
                                @Field("VANLoadingProductsJson") String VANLoadingProductsJson,
                                @Field("TotalCashCollected") String TotalCashCollected,
                                @Field("TransportMode") String TransportMode,
                                @Field("TransportModeId") int TransportModeId,
                                @Field("PackingSlipNo") String PackingSlipNo,
                                @Field("PackingSlipDate") String PackingSlipDate,
                                @Field("GeoLocationLat") Double GeoLocationLat,
                                @Field("GeoLocationLng") Double GeoLocationLng,
                                @Field("GeoLocationDesc") String GeoLocationDesc,
                                @Field("RequestSource") String RequestSource,
                                @Field("CallFrom") String CallFrom);

    /**
     * Signs the session out, sending the token under Token with only the common fields.
     */
    @FormUrlEncoded
    @POST("api/User/SignOut")
    Call<CommonResponsePojo> logOut(@Field("EnterprisesCode") String enterprisesCode,
                                    @Field("Token") String Token,
                                    @Field("SecretKey") String SecretKey,
                                    @Field("CallFrom") String CallFrom);

    /**
     * Authenticates a user. It is the one method without SecretKey or CallFrom: it sends DeviceId,
     * UserName, Password and ApplicationVersion, with LoginFrom in place of CallFrom. The
     * credentials travel as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("api/Login/Authenticate")
    Call<LoginPojo> login(
            @Field("EnterprisesCode") String enterprisesCode,
            @Field("DeviceToken") String deviceToken,
            @Field("DeviceId") String deviceId,
            @Field("UserName") String userName,
            @Field("Password") String password,
            @Field("ApplicationVersion") String ApplicationVersion,
            @Field("LoginFrom") String loginFrom
    );

    /**
     * Downloads the product master from GetProductListOfMobileOffline with only the common fields,
     * so no filter narrows what is requested. The reply is ProductMasterPojo.
     */
    @FormUrlEncoded
    @POST("api/Product/GetProductListOfMobileOffline")
    Call<ProductMasterPojo> masterProductList(@Field("EnterprisesCode") String enterprisesCode,
                                              @Field("DeviceToken") String deviceToken,
                                              @Field("SecretKey") String secretKey,
                                              @Field("CallFrom") String CallFrom);

    /**
     * Fetches one notification by Id, sent as text.
     */
    @FormUrlEncoded
    @POST("api/MobileNotifications/GetDetails")
    Call<NotificationDetailPojo> mobileNotificationDetails(@Field("EnterprisesCode") String enterprisesCode,
                                                           @Field("DeviceToken") String deviceToken,
                                                           @Field("SecretKey") String secretKey,
                                                           @Field("Id") String Id,
                                                           @Field("CallFrom") String CallFrom);

    /**
     * Lists notifications for UserId, filtered by Title and Description. Null filter strings are
     * left out, while UserId and RequestType are ints and are always sent.
     */
    @FormUrlEncoded
    @POST("api/MobileNotifications/List")
    Call<NotificationListPojo> mobileNotificationList(@Field("EnterprisesCode") String enterprisesCode,
                                                      @Field("DeviceToken") String deviceToken,
                                                      @Field("SecretKey") String secretKey,
                                                      @Field("RequestType") int requestType,
                                                      @Field("Title") String Title,
                                                      @Field("Description") String Description,
                                                      @Field("UserId") int UserId,
                                                      @Field("CallFrom") String CallFrom);

    /**
     * Gets beat codes for a distributor from GetMultipleBeatCodeDetails. It posts the same keys as
     * beatPlanningList but reads the reply as MyBeatPlanningDetailPojo.
     */
    @FormUrlEncoded
    @POST("api/BeatPlanning/GetMultipleBeatCodeDetails")
    Call<MyBeatPlanningDetailPojo> myBeatCodeListDetails(@Field("EnterprisesCode") String enterprisesCode,
                                                         @Field("DeviceToken") String deviceToken,
                                                         @Field("SecretKey") String secretKey,
                                                         @Field("DistributorId") int distributorId,
                                                         @Field("CallFrom") String CallFrom);

    /**
     * Lists leave requests with only the common fields, so the caller sends no date or status
     * filter.
     */
    @FormUrlEncoded
    @POST("api/LeaveRequest/List")
    Call<LeaveRequestsPojo> myLeaveRequest(@Field("EnterprisesCode") String enterprisesCode,
                                           @Field("DeviceToken") String deviceToken,
                                           @Field("SecretKey") String secretKey,
                                           @Field("CallFrom") String CallFrom);

    /**
     * Lists parties with filters for id, code, name, address, phones, email, website and type.
     * PartyId is a String here, while PartyTypeId is an int; the int is always written, and each
     * text filter appears only when non-null.
     */
    @FormUrlEncoded
    @POST("api/Party/List")
    Call<PartyListPojo> partyList(@Field("EnterprisesCode") String enterprisesCode,
                                  @Field("DeviceToken") String deviceToken,
                                  @Field("SecretKey") String secretKey,
                                  @Field("RequestType") int requestType,
                                  @Field("PartyId") String PartyId,
                                  @Field("PartyCode") String PartyCode,
                                  @Field("PartyName") String PartyName,
                                  @Field("Address") String Address,
                                  @Field("MobileNo") String MobileNo,
                                  @Field("PhoneNo") String PhoneNo,
                                  @Field("Email") String Email,
                                  @Field("Website") String Website,
                                  @Field("PartyTypeId") int PartyTypeId,
                                  @Field("PartyTypeName") String PartyTypeName,
                                  @Field("CallFrom") String CallFrom);

    /**
     * Lists the locations of CustomerId, sending a Type key as an int alongside RequestType, and
     * reads PartyLocationListPojo.
     */
    @FormUrlEncoded
    @POST("api/Party/PartyLocationList")
    Call<PartyLocationListPojo> partyLocationList(@Field("EnterprisesCode") String enterprisesCode,
                                                  @Field("DeviceToken") String deviceToken,
                                                  @Field("SecretKey") String secretKey,
                                                  @Field("RequestType") int requestType,
                                                  @Field("Type") int type,
                                                  @Field("CustomerId") int CustomerId,
                                                  @Field("CallFrom") String CallFrom);

    /**
     * Lists sales channels for the vendor given by VendorPartyId from the autocomplete endpoint.
     * salesChannelList instead filters by SalesChannelName and reads SalesChannelListPojo.
     */
    @FormUrlEncoded
    @POST("api/AutoComplete/PartySalesChannelList")
    Call<SalesChannelAutoCompleteListPojo> partySalesChannelList(@Field("EnterprisesCode") String enterprisesCode,
                                                                 @Field("DeviceToken") String deviceToken,
                                                                 @Field("SecretKey") String secretKey,
                                                                 @Field("VendorPartyId") int VendorPartyId,
                                                                 @Field("CallFrom") String CallFrom);

    /**
     * Lists payment modes from the PaymentGetway endpoint, filtered by ModeOfPayment text. The
     * path must stay spelled as written to reach that route.
     */
    @FormUrlEncoded
    @POST("api/PaymentGetway/List")
    Call<PaymentModePojo> paymentModeList(@Field("EnterprisesCode") String enterprisesCode,
                                          @Field("DeviceToken") String deviceToken,
                                          @Field("SecretKey") String secretKey,
                                          @Field("RequestType") int requestType,
                                          @Field("ModeOfPayment") String ModeOfPayment,
                                          @Field("CallFrom") String CallFrom);

    /**
     * Fetches one receipt entry by EntryNo text, the same key savePaymentReceipt sends.
     */
    @FormUrlEncoded
    @POST("api/ReceiptEntry/GetDetails")
    Call<PaymentReceiptDetailPojo> paymentReceiptEntryDetails(@Field("EnterprisesCode") String enterprisesCode,
                                                              @Field("DeviceToken") String deviceToken,
                                                              @Field("SecretKey") String secretKey,
                                                              @Field("EntryNo") String EntryNo,
                                                              @Field("CallFrom") String CallFrom);

    /**
     * Lists receipt entries using the same start and length paging strings as goodsIssueList. The
     * customer, vendor and executive filters are left out when null.
     */
    @FormUrlEncoded
    @POST("api/ReceiptEntry/List")
    Call<PaymentReceiptEntryListPojo> paymentReceiptEntryList(@Field("EnterprisesCode") String enterprisesCode,
                                                              @Field("DeviceToken") String deviceToken,
                                                              @Field("SecretKey") String secretKey,
                                                              @Field("RequestType") int requestType,
                                                              @Field("CustomerName") String CustomerName,
                                                              @Field("VendorName") String VendorName,
                                                              @Field("SalesExecutiveId") String SalesExecutiveId,
                                                              @Field("SalesExecutiveName") String SalesExecutiveName,
                                                              @Field("start") String start,
                                                              @Field("length") String length,
                                                              @Field("CallFrom") String CallFrom);

    /**
     * Runs scheme processing for an invoice being built. It sends the same party, location,
     * PartyType and channel keys as availableSchemes, plus TaxableAmount, SubTotal and TotalAmount
     * as nullable Doubles. The subtotal key here is SubTotal, whereas createInvoice sends
     * SubTotalAmount, so keys copied between the two methods need care.
     */
    @FormUrlEncoded
    @POST("api/Invoice/ProcessSchemeOnInvoice")
    Call<SchemeDetailPojo> processSchemeOnInvoice(@Field("EnterprisesCode") String enterprisesCode,
                                                  @Field("DeviceToken") String deviceToken,
                                                  @Field("SecretKey") String secretKey,
                                                  @Field("InvoiceDate") String InvoiceDate,
                                                  @Field("Products") String Products,
                                                  @Field("VendorPartyId") int VendorPartyId,
                                                  @Field("VendorLocationId") int VendorLocationId,
                                                  @Field("CustomerPartyId") int CustomerPartyId,
                                                  @Field("CustomerLocationId") int CustomerLocationId,
                                                  @Field("TaxableAmount") Double TaxableAmount,
                                                  @Field("SubTotal") Double SubTotal,
                                                  @Field("TotalAmount") Double TotalAmount,
                                                  @Field("PartyType") int PartyType,
                                                  @Field("CustomerSalesChannel") String CustomerSalesChannel,
                                                  @Field("CallFrom") String CallFrom);

    /**
     * Fetches details for one int ProductId. The offline variant that follows takes vendor,
     * customer, RequestType and RequestDate instead of a product id and returns
     * InvoiceProductDetailMasterPojo.
     */
    @FormUrlEncoded
    @POST("api/Product/GetProductDetails")
    Call<ProductDetailPojo> productDetail(@Field("EnterprisesCode") String enterprisesCode,
                                          @Field("DeviceToken") String deviceToken,
                                          @Field("SecretKey") String secretKey,
                                          @Field("ProductId") int ProductId,
                                          @Field("CallFrom") String CallFrom);

    // Get Product details Of Invoice Offline
    @FormUrlEncoded
    @POST("api/Product/GetProductDetailsForInvoiceOffline")
    Call<InvoiceProductDetailMasterPojo> productDetailMasterSI(@Field("EnterprisesCode") String enterprisesCode,
                                                               @Field("DeviceToken") String deviceToken,
                                                               @Field("SecretKey") String secretKey,
                                                               @Field("VendorPartyId") int VendorPartyId,
                                                               @Field("CustomerPartyId") int CustomerPartyId,
                                                               @Field("RequestType") int RequestType,
                                                               @Field("RequestDate") String RequestDate,
                                                               @Field("CallFrom") String CallFrom);

    /**
     * Fetches one product's invoice details for a vendor and customer on RequestDate. It combines
     * the product id of productDetail with the party and date keys of the offline variant, and the
     * reply is ItemDetailPojo.
     */
    @FormUrlEncoded
    @POST("api/Product/GetProductDetailsForInvoice")
    Call<ItemDetailPojo> productDetailSI(@Field("EnterprisesCode") String enterprisesCode,
                                         @Field("DeviceToken") String deviceToken,
                                         @Field("SecretKey") String secretKey,
                                         @Field("ProductId") int ProductId,
                                         @Field("VendorPartyId") int VendorPartyId,
                                         @Field("CustomerPartyId") int CustomerPartyId,
                                         @Field("RequestType") int RequestType,
                                         @Field("RequestDate") String RequestDate,
                                         @Field("CallFrom") String CallFrom);

    /**
     * Fetches products for a sales return for a party and a customer location. InvoiceEntryNumbers
     * carries the invoice entry numbers in one string field. The reply reuses
     * DistributorLocationWiseProductListPojo, the type the prefix searches return.
     */
    @FormUrlEncoded
    @POST("api/Product/GetProductDetailsBySalesReturnWithBatch")
    Call<DistributorLocationWiseProductListPojo> productDetailsForSalesReturnWithBatch(@Field("EnterprisesCode") String enterprisesCode,
                                                                   @Field("DeviceToken") String deviceToken,
                                                                   @Field("SecretKey") String secretKey,
                                                                   @Field("PartyId") int PartyId,
                                                                   @Field("CustomerPartyId") int CustomerPartyId,
                                                                   @Field("CustomerPartyLocationId") int CustomerPartyLocationId,
                                                                   @Field("InvoiceEntryNumbers") String InvoiceEntryNumbers,
                                                                   @Field("CallFrom") String CallFrom);

    /**
     * Fetches scheme details for an int ProductId and an int ERPSchemeCode.
     * checkSchemeAvailability sends the same two keys among many more.
     */
    @FormUrlEncoded
    @POST("api/Scheme/GetSchemeDetailForProduct")
    Call<ProductInformationPojo> productInformation(@Field("EnterprisesCode") String enterprisesCode,
                                                    @Field("DeviceToken") String deviceToken,
                                                    @Field("SecretKey") String secretKey,
                                                    @Field("ProductId") int ProductId,
                                                    @Field("ERPSchemeCode") int ERPSchemeCode,
                                                    @Field("CallFrom") String CallFrom);

    /**
     * Lists products filtered by the PRODUCT_DESCRIPTION key, which is spelled in upper snake
     * case, unlike the ProductDescription key vanProductList sends.
     */
    @FormUrlEncoded
    @POST("api/Product/GetProducts")
    Call<ProductListPojo> productList(@Field("EnterprisesCode") String enterprisesCode,
                                      @Field("DeviceToken") String deviceToken,
                                      @Field("SecretKey") String secretKey,
                                      @Field("RequestType") int requestType,
                                      @Field("PRODUCT_DESCRIPTION") String PRODUCT_DESCRIPTION,
                                      @Field("CallFrom") String CallFrom);

    /**
     * Lists promotional products for goods issue. Its parameters and reply type match
     * distributorLocationWiseProductList exactly; only the path differs.
     */
    @FormUrlEncoded
    @POST("api/Product/PromotionalProductListForGoodsIssue")
    Call<DistributorLocationWiseProductListPojo> promotionalProductList(@Field("EnterprisesCode") String enterprisesCode,
                                                                  @Field("DeviceToken") String deviceToken,
                                                                  @Field("SecretKey") String secretKey,
                                                                  @Field("Prefix") String Prefix,
                                                                  @Field("InvoiceType") String InvoiceType,
                                                                  @Field("PartyId") int PartyId,
                                                                  @Field("PartyLocationId") int PartyLocationId,
                                                                  @Field("Type") String Type,
                                                                  @Field("CallFrom") String CallFrom);

    /**
     * Changes the password, sending the token under Token. OldPassword, Password and
     * ConfirmPassword all go to the server as posted, with no comparison made here. RequestType is
     * a String in this method.
     */
    @FormUrlEncoded
    @POST("api/User/Changepassword")
    Call<CommonResponsePojo> resetPassword(@Field("EnterprisesCode") String enterprisesCode,
                                           @Field("Token") String Token,
                                           @Field("SecretKey") String SecretKey,
                                           @Field("OldPassword") String OldPassword,
                                           @Field("Password") String Password,
                                           @Field("ConfirmPassword") String ConfirmPassword,
                                           @Field("RequestType") String RequestType,
                                           @Field("CallFrom") String CallFrom);

    /**
     * Lists retailer categories, with RetailerCategoryID as an int and RetailerCategoryName as
     * text.
     */
    @FormUrlEncoded
    @POST("api/RetailerCategory/List")
    Call<RetailerCategoryListPojo> retailerCategoryList(@Field("EnterprisesCode") String enterprisesCode,
                                                        @Field("DeviceToken") String deviceToken,
                                                        @Field("SecretKey") String secretKey,
                                                        @Field("RequestType") int requestType,
                                                        @Field("RetailerCategoryID") int RetailerCategoryID,
                                                        @Field("RetailerCategoryName") String RetailerCategoryName,
                                                        @Field("CallFrom") String CallFrom);

    /**
     * Fetches one retailer by PartyId. As an int, the key is always present.
     */
    @FormUrlEncoded
    @POST("api/Retailer/GetDetails")
    Call<RetailerDetailPojo> retailerDetail(@Field("EnterprisesCode") String enterprisesCode,
                                            @Field("DeviceToken") String deviceToken,
                                            @Field("SecretKey") String secretKey,
                                            @Field("PartyId") int partyId,
                                            @Field("CallFrom") String CallFrom);

    /**
     * Lists retailers using text filters and an int Type. retailerMasterList posts to
     * RetailerListForOfflineMobile with the same filters but PartyTypeId in place of Type, and
     * both fill RetailerListPojo.
     */
    @FormUrlEncoded
    @POST("api/Retailer/List")
    Call<RetailerListPojo> retailerList(@Field("EnterprisesCode") String enterprisesCode,
                                        @Field("DeviceToken") String deviceToken,
                                        @Field("SecretKey") String secretKey,
                                        @Field("RequestType") int requestType,
                                        @Field("PartyCode") String PartyCode,
                                        @Field("PartyName") String PartyName,
                                        @Field("Address") String Address,
                                        @Field("MobileNo") String MobileNo,
                                        @Field("PhoneNo") String PhoneNo,
                                        @Field("Email") String Email,
                                        @Field("Website") String Website,
                                        @Field("Type") int Type,
                                        @Field("CallFrom") String CallFrom);

    /**
     * Lists retail market types. The parameter RetailerMarketTypeID is sent under the key
     * RetailerMarketTypeId, because only the annotation text names the key. It is a String, while
     * the other retailer lookup ids are ints.
     */
    @FormUrlEncoded
    @POST("api/RetailerMarketType/List")
    Call<RetailMarketTypeListPojo> retailerMarketTypeList(@Field("EnterprisesCode") String enterprisesCode,
                                                          @Field("DeviceToken") String deviceToken,
                                                          @Field("SecretKey") String secretKey,
                                                          @Field("RequestType") int requestType,
                                                          @Field("RetailerMarketTypeId") String RetailerMarketTypeID,
                                                          @Field("RetailerMarketTypeName") String RetailerMarketTypeName,
                                                          @Field("CallFrom") String CallFrom);

    /**
     * Loads the retailer list from the offline mobile endpoint. Each text filter drops its key
     * when null, while PartyTypeId and RequestType are always written.
     */
    @FormUrlEncoded
    @POST("api/Retailer/RetailerListForOfflineMobile")
    Call<RetailerListPojo> retailerMasterList(@Field("EnterprisesCode") String enterprisesCode,
                                              @Field("DeviceToken") String deviceToken,
                                              @Field("SecretKey") String secretKey,
                                              @Field("RequestType") int requestType,
                                              @Field("PartyCode") String PartyCode,
                                              @Field("PartyName") String PartyName,
                                              @Field("Address") String Address,
                                              @Field("MobileNo") String MobileNo,
                                              @Field("PhoneNo") String PhoneNo,
                                              @Field("Email") String Email,
                                              @Field("Website") String Website,
                                              @Field("PartyTypeId") int PartyTypeId,
                                              @Field("CallFrom") String CallFrom);

    /**
     * Lists retailer sales categories from the RetailerMonthlySales endpoint, using
     * RetailerMonthlySalesID and RetailerMonthlySalesName as the id and name filters.
     */
    @FormUrlEncoded
    @POST("api/RetailerMonthlySales/List")
    Call<RetailerSalesCategoryListPojo> retailerSalesCategoryList(@Field("EnterprisesCode") String enterprisesCode,
                                                                  @Field("DeviceToken") String deviceToken,
                                                                  @Field("SecretKey") String secretKey,
                                                                  @Field("RequestType") int requestType,
                                                                  @Field("RetailerMonthlySalesID") int RetailerMonthlySalesID,
                                                                  @Field("RetailerMonthlySalesName") String RetailerMonthlySalesName,
                                                                  @Field("CallFrom") String CallFrom);

    /**
     * Lists retailer types by an int RetailerTypeID and a text RetailerTypeName.
     */
    @FormUrlEncoded
    @POST("api/RetailerType/List")
    Call<RetailerTypeListPojo> retailerTypeList(@Field("EnterprisesCode") String enterprisesCode,
                                                @Field("DeviceToken") String deviceToken,
                                                @Field("SecretKey") String secretKey,
                                                @Field("RequestType") int requestType,
                                                @Field("RetailerTypeID") int RetailerTypeID,
                                                @Field("RetailerTypeName") String RetailerTypeName,
                                                @Field("CallFrom") String CallFrom);

    /**
     * Lists sales channels filtered by SalesChannelName text with an int RequestType.
     */
    @FormUrlEncoded
    @POST("api/SalesChannel/List")
    Call<SalesChannelListPojo> salesChannelList(@Field("EnterprisesCode") String enterprisesCode,
                                                @Field("DeviceToken") String deviceToken,
                                                @Field("SecretKey") String secretKey,
                                                @Field("RequestType") int requestType,
                                                @Field("SalesChannelName") String SalesChannelName,
                                                @Field("CallFrom") String CallFrom);

    /**
     * Lists the company's sales executives filtered by UserName, with no RequestType or party key.
     */
    @FormUrlEncoded
    @POST("api/User/SalesExecutiveofCompanyList")
    Call<SalesExecutiveListPojo> salesExecutiveListOfCompany(@Field("EnterprisesCode") String enterprisesCode,
                                                             @Field("DeviceToken") String deviceToken,
                                                             @Field("SecretKey") String secretKey,
                                                             @Field("UserName") String UserName,
                                                             @Field("CallFrom") String CallFrom);

    /**
     * Lists invoices of one DocumentCode for VendorPartyId, paged by start and length. The
     * SubTotalAmount, DiscountAmount and TaxableAmount filters are strings here, whereas
     * createInvoice sends those keys as Doubles, so a filter such as "250.00" reaches the server
     * exactly as typed.
     */
    @FormUrlEncoded
    @POST("api/Invoice/List")
    Call<SalesInvoiceListPojo> salesInvoiceList(@Field("EnterprisesCode") String enterprisesCode,
                                                @Field("DeviceToken") String deviceToken,
                                                @Field("SecretKey") String secretKey,
                                                @Field("DocumentCode") String DocumentCode,
                                                @Field("VendorPartyId") int VendorPartyId,
                                                @Field("RequestType") int requestType,
                                                @Field("CustomerName") String CustomerName,
                                                @Field("InvoiceNumber") String InvoiceNumber,
                                                @Field("InvoiceDate") String InvoiceDate,
                                                @Field("VendorName") String VendorName,
                                                @Field("SubTotalAmount") String SubTotalAmount,
                                                @Field("DiscountAmount") String DiscountAmount,
                                                @Field("TaxableAmount") String TaxableAmount,
                                                @Field("SalesExecutiveId") String SalesExecutiveId,
                                                @Field("SalesExecutiveName") String SalesExecutiveName,
                                                @Field("start") String start,
                                                @Field("length") String length,
                                                @Field("CallFrom") String CallFrom);

    /**
     * Lists invoice types for an int PartyId on InvoiceDate, narrowed by InvoiceType text. The
     * date is passed as the caller formats it.
     */
    @FormUrlEncoded
    @POST("api/Invoice/TypeList")
    Call<SalesInvoiceTypePojo> salesInvoiceTypesList(@Field("EnterprisesCode") String enterprisesCode,
                                                     @Field("DeviceToken") String deviceToken,
                                                     @Field("SecretKey") String secretKey,
                                                     @Field("InvoiceType") String InvoiceType,
                                                     @Field("PartyId") int PartyId,
                                                     @Field("InvoiceDate") String InvoiceDate,
                                                     @Field("CallFrom") String CallFrom);

    /**
     * Lists available product stock for a party location. The location id comes before the party
     * id in the parameter list, so swapping the two ints at a call site still compiles.
     */
    @FormUrlEncoded
    @POST("api/Product/AvailableProductStockListWithLocation")
    Call<SalesProductListPojo> salesProductList(@Field("EnterprisesCode") String enterprisesCode,
                                                @Field("DeviceToken") String deviceToken,
                                                @Field("SecretKey") String secretKey,
                                                @Field("PartyLocationId") int partyLocationId,
                                                @Field("PartyId") int partyId,
                                                @Field("CallFrom") String CallFrom);

    /**
     * Lists sales return reasons, adding only RequestType to the common fields.
     */
    @FormUrlEncoded
    @POST("api/SalesReturnReasons/List")
    Call<SalesReturnReasonsListPojo> salesReturnReasonsList(@Field("EnterprisesCode") String enterprisesCode,
                                                            @Field("DeviceToken") String deviceToken,
                                                            @Field("SecretKey") String secretKey,
                                                            @Field("RequestType") int requestType,
                                                            @Field("CallFrom") String CallFrom);

    /**
     * Saves competitor details as multipart. CompetitorDetailsBrandJson carries all brand rows in
     * one text part. The key DistributorsSalesExecutiveId has a plural Distributors, unlike
     * DistributorSalesExecutiveId in addActivityLog. The single file part has no name in the
     * annotation, so the MultipartBody.Part must be built with its own form name; a null file part
     * is omitted.
     */
    @Multipart
    @POST("api/CompetitorDetails/Save")
    Call<CommonResponsePojo> saveCompetitor(@Part("EnterprisesCode") RequestBody enterprisesCode,
                                            @Part("DeviceToken") RequestBody deviceToken,
                                            @Part("SecretKey") RequestBody secretKey,
                                            @Part("RequestType") RequestBody requestType,
                                            @Part("CompetitorDetailsId") RequestBody CompetitorDetailsId,
                                            @Part("EntryNo") RequestBody EntryNo,
                                            @Part("SalesExecutiveId") RequestBody SalesExecutiveId,
                                            @Part("DistributorId") RequestBody DistributorId,
                                            @Part("RetailerId") RequestBody RetailerId,
                                            @Part("DistributorsSalesExecutiveId") RequestBody DistributorsSalesExecutiveId,
                                            @Part("BeatId") RequestBody BeatId,
                                            @Part("LocationId") RequestBody LocationId,
                                            @Part("Remarks") RequestBody Remarks,
                                            @Part("CompetitorDetailsBrandJson") RequestBody CompetitorDetailsBrandJson,
                                            @Part("CallFrom") RequestBody CallFrom,
                                            @Part MultipartBody.Part file);

    /**
     * Saves a payment receipt. Vendor, Customer and SalesExecutive are int ids. ReceivedAmount,
     * Lat and Lang are strings, unlike the Double coordinates elsewhere, so the caller's own
     * formatting, such as "1500.50", is sent. InvoiceNumbersjson carries invoice numbers in one
     * string, and the cheque and e-payment details are separate keys, each dropped when null.
     */
    @FormUrlEncoded
    @POST("api/ReceiptEntry/Save")
    Call<SavePaymentReceiptEntryPojo> savePaymentReceipt(@Field("EnterprisesCode") String enterprisesCode,
                                                         @Field("DeviceToken") String deviceToken,
                                                         @Field("SecretKey") String secretKey,
                                                         @Field("RequestType") int requestType,
                                                         @Field("EntryNo") String EntryNo,
                                                         @Field("EntryDate") String EntryDate,
                                                         @Field("Vendor") int Vendor,
                                                         @Field("Customer") int Customer,
                                                         @Field("SalesExecutive") int SalesExecutive,
                                                         @Field("ModeOfPayment") String ModeOfPayment,
                                                         @Field("ChequeNo") String ChequeNo,
                                                         @Field("ChequeDate") String ChequeDate,
                                                         @Field("EPaymentRefrenceNo") String EPaymentRefrenceNo,
                                                         @Field("EPaymentDate") String EPaymentDate,
                                                         @Field("CustomerBankName") String CustomerBankName,
                                                         @Field("ReceivedAmount") String ReceivedAmount,
                                                         @Field("Remarks") String Remarks,
                                                         @Field("Lat") String Lat,
                                                         @Field("Lang") String Lang,
                                                         @Field("InvoiceNumbersjson") String InvoiceNumbersjson,
                                                         @Field("ProvisionalReceiptNo") String ProvisionalReceiptNo,
                                                         @Field("RequestSource") String RequestSource,
                                                         @Field("CallFrom") String CallFrom);

    /**
     * Saves a retailer as one multipart upload of many text parts. Parts are written in parameter
     * order, so the image part lands between HasImage and IsBillToBill in the body.
     * LocationJSONData holds the location rows in one part, and the opening balance, PAN, GSTIN
     * and TCS values are text parts the caller builds. Any RequestBody left null, or a null file
     * part, is simply absent from the upload.
     */
    @Multipart
    @POST("api/Retailer/Save")
    Call<SaveRetailerPojo> saveRetailer(@Part("EnterprisesCode") RequestBody enterprisesCode,
                                        @Part("DeviceToken") RequestBody deviceToken,
                                        @Part("SecretKey") RequestBody secretKey,
                                        @Part("RequestType") RequestBody requestType,
                                        @Part("PartyId") RequestBody PartyId,
                                        @Part("PartyName") RequestBody PartyName,
                                        @Part("PartyCode") RequestBody PartyCode,
                                        @Part("Address") RequestBody Address,
                                        @Part("CountryId") RequestBody CountryId,
                                        @Part("StateId") RequestBody StateId,
                                        @Part("DistrictId") RequestBody DistrictId,
                                        @Part("CityId") RequestBody CityId,
                                        @Part("ZipCode") RequestBody ZipCode,
                                        @Part("MobileNo") RequestBody MobileNo,
                                        @Part("PhoneNo") RequestBody PhoneNo,
                                        @Part("Email") RequestBody Email,
                                        @Part("Website") RequestBody Website,
                                        @Part("PAN") RequestBody PAN,
                                        @Part("GSTIN") RequestBody GSTIN,
                                        @Part("Type") RequestBody Type,
                                        @Part("ParentPartyId") RequestBody ParentPartyId,
                                        @Part("ZoneId") RequestBody ZoneId,
                                        @Part("RegionId") RequestBody RegionId,
                                        @Part("TerritoryId") RequestBody TerritoryId,
                                        @Part("SubTerritoryId") RequestBody SubTerritoryId,
                                        @Part("SalesChannelId") RequestBody SalesChannelId,
                                        @Part("RetailCategoryId") RequestBody RetailCategoryId,
                                        @Part("RetailTypeId") RequestBody RetailTypeId,
                                        @Part("SalesExecutiveofCompanyId") RequestBody SalesExecutiveofCompanyId,
                                        @Part("SalesExecutiveofDistributorId") RequestBody SalesExecutiveofDistributorId,
                                        @Part("BeatId") RequestBody BeatId,
                                        @Part("DepotId") RequestBody DepotId,
                                        @Part("LocationJSONData") RequestBody LocationJSONData,
                                        @Part("RetailerSalesCategoryId") RequestBody RetailerSalesCategoryId,
                                        @Part("RetailMarketTypeId") RequestBody RetailMarketTypeId,
                                        @Part("ContactPersonName") RequestBody ContactPersonName,
                                        @Part("GeoLocationLat") RequestBody GeoLocationLat,
                                        @Part("GeoLocationLng") RequestBody GeoLocationLng,
                                        @Part("GeoLocationDesc") RequestBody GeoLocationDesc,
                                        @Part("OpeningBalanceAmount") RequestBody OpeningBalanceAmount,
                                        @Part("OpeningBalanceType") RequestBody OpeningBalanceType,
                                        @Part("OpeningBalanceDate") RequestBody OpeningBalanceDate,
                                        @Part("CallFrom") RequestBody CallFrom,
                                        @Part("HasImage") RequestBody HasImage,
                                        @Part MultipartBody.Part file,
                                        @Part("IsBillToBill") RequestBody IsBillToBill,
                                        @Part("IsTCSDeduct") RequestBody IsTCSDeduct,
                                        @Part("TCSRate") RequestBody TCSRate);

    /**
     * Fetches one scheme by SchemeId text. The reply type is SchemeDetails, not the
     * SchemeDetailPojo the scheme availability calls return.
     */
    @FormUrlEncoded
    @POST("api/Scheme/GetDetails")
    Call<SchemeDetails> schemeDetail(@Field("EnterprisesCode") String enterprisesCode,
                                     @Field("DeviceToken") String deviceToken,
                                     @Field("SecretKey") String secretKey,
                                     @Field("SchemeId") String SchemeId,
                                     @Field("CallFrom") String CallFrom);

    /**
     * Downloads scheme masters from the offline mobile endpoint with only the common fields,
     * reading SchemeDetailsOfflinePojo.
     */
    @FormUrlEncoded
    @POST("api/Scheme/GetSchemeDetailsForOfflineMobile")
    Call<SchemeDetailsOfflinePojo> schemeMasters(@Field("EnterprisesCode") String enterprisesCode,
                                                 @Field("DeviceToken") String deviceToken,
                                                 @Field("SecretKey") String secretKey,
                                                 @Field("CallFrom") String CallFrom);

    /**
     * Lists states for an int CountryID, filtered by CountryName. The parameter called name is
     * sent under StateName.
     */
    @FormUrlEncoded
    @POST("api/State/List")
    Call<StateListPojo> stateList(@Field("EnterprisesCode") String enterprisesCode,
                                  @Field("DeviceToken") String deviceToken,
                                  @Field("SecretKey") String secretKey,
                                  @Field("RequestType") int requestType,
                                  @Field("CountryID") int CountryID,
                                  @Field("CountryName") String CountryName,
                                  @Field("StateName") String name,
                                  @Field("CallFrom") String CallFrom);

    /**
     * Lists sub-territories for SalesTerritoryId and SalesTerritoryName. SubTerritoryName is
     * declared as an int, so it is always written as a number such as "0" and cannot be left out.
     */
    @FormUrlEncoded
    @POST("api/SubTerritory/List")
    Call<SubTerritoryListPojo> subTerritoryList(@Field("EnterprisesCode") String enterprisesCode,
                                                @Field("DeviceToken") String deviceToken,
                                                @Field("SecretKey") String secretKey,
                                                @Field("RequestType") int requestType,
                                                @Field("SalesTerritoryId") int SalesTerritoryId,
                                                @Field("SalesTerritoryName") String SalesTerritoryName,
                                                @Field("SubTerritoryName") int SubTerritoryName,
                                                @Field("CallFrom") String CallFrom);

    /**
     * Fetches today's executive attendance with only the common fields, so the caller does not
     * send a date.
     */
    @FormUrlEncoded
    @POST("api/ExecutiveAttendance/TodayExecutiveAttendanceList")
    Call<TodaysAttendancePojo> todayExecutiveAttendance(@Field("EnterprisesCode") String enterprisesCode,
                                                        @Field("DeviceToken") String deviceToken,
                                                        @Field("SecretKey") String secretKey,
                                                        @Field("CallFrom") String CallFrom);

    /**
     * Lists transport modes filtered by TransportMode text. createInvoice sends the chosen mode as
     * an int TransportMode, while loadVan sends TransportMode text plus an int TransportModeId.
     */
    @FormUrlEncoded
    @POST("api/TransportMode/ModeList")
    Call<TransportModePojo> transportModeList(@Field("EnterprisesCode") String enterprisesCode,
                                              @Field("DeviceToken") String deviceToken,
                                              @Field("SecretKey") String secretKey,
                                              @Field("RequestType") int requestType,
                                              @Field("TransportMode") String TransportMode,
                                              @Field("CallFrom") String CallFrom);

    /**
     * Toggles a retailer's status. IsActive is text, so values such as "true" or "1" are sent
     * unchanged, together with the int PartyId and RequestType.
     */
    @FormUrlEncoded
    @POST("api/Retailer/StatusToggle")
    Call<SaveRetailerPojo> updateRetailerStatus(@Field("EnterprisesCode") String enterprisesCode,
                                                @Field("DeviceToken") String deviceToken,
                                                @Field("SecretKey") String secretKey,
                                                @Field("RequestType") int requestType,
                                                @Field("PartyId") int PartyId,
                                                @Field("IsActive") String IsActive,
                                                @Field("CallFrom") String CallFrom);

    /**
     * Fetches one van loading by VANLoadingId, the same key casing loadVan uses.
     */
    @FormUrlEncoded
    @POST("api/VANLoading/GetDetails")
    Call<VanDetailPojo> vanDetailList(@Field("EnterprisesCode") String enterprisesCode,
                                      @Field("DeviceToken") String deviceToken,
                                      @Field("SecretKey") String secretKey,
                                      @Field("VANLoadingId") String VANLoadingId,
                                      @Field("CallFrom") String CallFrom);

    /**
     * Lists van loadings by VANType for VendorPartyId, paged by start and length strings.
     * DistributorName and the executive filters drop out when null.
     */
    @FormUrlEncoded
    @POST("api/VANLoading/List")
    Call<VanLoadUnLoadListPojo> vanLoadUnloadList(@Field("EnterprisesCode") String enterprisesCode,
                                                  @Field("DeviceToken") String deviceToken,
                                                  @Field("SecretKey") String secretKey,
                                                  @Field("RequestType") int requestType,
                                                  @Field("VANType") String VANType,
                                                  @Field("VendorPartyId") int VendorPartyId,
                                                  @Field("DistributorName") String DistributorName,
                                                  @Field("SalesExecutiveId") String SalesExecutiveId,
                                                  @Field("SalesExecutiveName") String SalesExecutiveName,
                                                  @Field("start") String start,
                                                  @Field("length") String length,
                                                  @Field("CallFrom") String CallFrom);

    /**
     * Lists products with batches for an int party and party location, filtered by
     * ProductDescription and ProductType text, and reads VanProductListPojo.
     */
    @FormUrlEncoded
    @POST("api/Product/ProductListWithBatch")
    Call<VanProductListPojo> vanProductList(@Field("EnterprisesCode") String enterprisesCode,
                                            @Field("DeviceToken") String deviceToken,
                                            @Field("SecretKey") String secretKey,
                                            @Field("PartyId") int PartyId,
                                            @Field("PartyLocationId") int PartyLocationId,
                                            @Field("ProductDescription") String ProductDescription,
                                            @Field("ProductType") String ProductType,
                                            @Field("CallFrom") String CallFrom);

}
