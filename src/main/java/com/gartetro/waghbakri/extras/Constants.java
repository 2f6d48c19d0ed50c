/*
 * Holds, as interface constants, the strings that the file's own comments label as local database
 * table and column names, plus a database file name, a backup folder path, a version number and
 * one count. Fields declared in an interface are implicitly public, static and final, so any class
 * can read them by qualified name or by implementing the interface, and none of them can be
 * reassigned. There are no methods and no mutable state, so call order never matters. Each String
 * and int here is set from a literal, so the compiler copies the value into every class that reads
 * it. A changed value reaches a reader only once that reader is recompiled.
 */
package com.gartetro.waghbakri.extras;

/**
 * <p>
 * Interface for all the constants used in the application
 * </p>
 *
 */
public interface Constants {

    /**
     * FILL ALL THE LOCAL DATABASE TABLES
     * */
    String DB_BACKUP_LOCATION = "WBTea/Database Backup/";
    /**
     * The backup path above is relative and ends with a slash, so appending a file name needs no
     * extra separator: the backup path followed by this name gives "WBTea/Database Backup/SFA.db".
     * The folder name contains a space, so any code that splits paths on whitespace would break
     * it.
     */
    String DB_NAME = "SFA.db";
    /**
     * A plain int set from a literal, so it is a compile-time constant copied into each class that
     * reads it. Raising it from 18 to 19 affects only classes compiled after the change.
     */
    int DB_VERSION = 18;

    /**
     * From here on, each TABLE_ constant's string value, not its Java identifier, is the name that
     * has to match. Two constants may read alike yet hold different strings, as several below do.
     */
    String TABLE_SYNC_MASTER = "SyncMaster";

    String TABLE_STATE_MASTER = "StateMaster";

    String TABLE_COUNTRY_MASTER = "CountryMaster";

    String TABLE_CITY_MASTER = "CityMaster";

    String TABLE_DISTRICT_MASTER = "DistrictMaster";

    String TABLE_PRODUCT_TAXES = "ProductTaxes";

    String TABLE_PRODUCT_PRICES = "ProductPrices";

    String TABLE_DISTRIBUTOR_MASTER = "DistributorMaster";

    String TABLE_DISTRIBUTOR_LOCATIONS = "DistributorLocations";

    /**
     * The invoice tables come in a master and its transaction tables: tax, input tax, input
     * product, input margin, product tax, payment, scheme, batch and discount. Each is a separate
     * name even where the identifiers share a prefix.
     */
    String TABLE_INVOICE_MASTER = "InvoiceMaster";

    String TABLE_INVOICE_TAX_TRANS = "InvoiceTaxTrans";

    String TABLE_RETAILER_CATEGORIES = "RetailerCategories";

    String TABLE_SALES_CHANNEL = "SalesChannel";

    String TABLE_RETAILER_TYPE = "RetailerType";

    String TABLE_COMPANY_SALES_EXECUTIVE = "CompanySalesExecutive";

    String TABLE_DISTRIBUTOR_SALES_EXECUTIVE = "DistributorSalesExecutive";
    /**
     * The identifier mentions sales, but the stored value is "InvoiceTypeMaster" with no sales
     * prefix, so a search by string has to use that value.
     */
    String TABLE_SALES_INVOICE_TYPE_MASTER = "InvoiceTypeMaster";

    String TABLE_PARTY_MASTER = "PartyMaster";
    String TABLE_PARTY_LOCATION_MASTER = "PartyLocationMaster";
    String TABLE_STATE_WISE_GSTIN_CODE_MASTER = "StateWiseGSTINCodeMaster";
    String TABLE_BEAT_MASTER = "BeatMaster";
    String TABLE_SCHEME_RETAILER_MASTER = "SchemeRetailerMaster";
    String TABLE_SCHEME_PRODUCT_MASTER = "SchemeProductMaster";
    String TABLE_SCHEME_FREE_PRODUCT_MASTER = "SchemeFreeProductMaster";
    String TABLE_SCHEME_SLAB_MASTER = "SchemeSlabMaster";
    String TABLE_SCHEME_MASTER = "SchemeMaster";
    String TABLE_SCHEME_PROD_ON_PROD_MASTER = "SchemeProdOnProdMaster";
    String TABLE_BEAT_RETAILER_MASTER = "BeatRetailerMaster";
    String TABLE_BEAT_PLANNING_TRANS = "BeatPlanningTrans";
    String TABLE_RETAILER_SALES_CATEGORY = "RetailerSalesCategory";
    String TABLE_RETAILER_MARKET_TYPE = "RetailerMarketType";
    String TABLE_INTERMEDIATE_PACK_MASTER = "IntermediatePackMaster";
    String TABLE_SALES_PRODUCT_MASTER = "SalesProductMaster";
    String TABLE_TRANSPORT_MODE_MASTER = "TransportModeMaster";
    String TABLE_ZONE_MASTER = "ZoneMaster";
    String TABLE_REGION_MASTER = "RegionMaster";
    String TABLE_TERRITORY_MASTER = "TerritoryMaster";
    String TABLE_SUB_TERRITORY_MASTER = "SubTerritoryMaster";
    String TABLE_PAYMENT_MODE_MASTER = "PaymentModeMaster";
    String TABLE_INVOICE_INPUT_TAX_TRANS = "InvoiceInputTaxTrans";
    String TABLE_INVOICE_INPUT_PRODUCT_TRANS = "InvoiceInputProductTrans";
    String TABLE_INVOICE_INPUT_MARGIN_TRANS = "InvoiceInputMarginTrans";
    /**
     * "ProductMasterOffline" and the later "ProductMaster" are two distinct table names. Code that
     * picks one cannot stand in for the other.
     */
    String TABLE_PRODUCT_MASTER_OFFLINE = "ProductMasterOffline";
    String TABLE_SALES_INVOICE_TRANS ="SalesInvoiceTrans";

    String TABLE_INVOICE_PRODUCT_TAX_TRANS="InvoiceProductTaxTrans";

    /**
     * The two pending-consumption names are longer strings than the two consumption names further
     * down. All four values are distinct, so each refers to its own table.
     */
    String TABLE_PENDING_CONSUMPTION_PARTY_DETAILS = "PendingConsumptionDetailsOfParty";
    String TABLE_PENDING_CONSUMPTION_PARTY_DETAILS_TRANS = "PendingConsumptionDetailsOfPartyTrans";

    /**
     * The stored value is spelled "VanLodaingMaster", which differs from the identifier's wording.
     * Matching works only through this exact string, so refer to it by the constant rather than
     * retyping it.
     */
    String TABLE_VAN_LOADING_MASTER = "VanLodaingMaster";
    String TABLE_VAN_LOADING_PRODUCT_TRANS = "VanLoadingProductTrans";
    String TABLE_VAN_LOADING_TAX_TRANS = "VanLoadingTaxTrans";

    String TABLE_INVOICE_PAYMENT_MASTER = "InvoicePaymentMaster";
    String TABLE_INVOICE_PAYMENT_TRANS = "InvoicePaymentTrans";
    String TABLE_INVOICE_PRODUCT_SCHEME_TRANS = "InvoiceProductSchemeTrans";
    String TABLE_PRODUCT_MASTER = "ProductMaster";
    String TABLE_CONSUMPTION_PARTY_DETAILS = "ConsumptionDetailsOfParty";
    String TABLE_CONSUMPTION_PARTY_DETAILS_TRANS = "ConsumptionDetailsOfPartyTrans";
    String TABLE_INVOICE_PRODUCT_BATCH_TRANS = "InvoiceProductBatchTrans";

    String TABLE_DISTRIBUTOR_WISE_PRODUCT_PRICE_MASTER = "DistributorWiseProductPriceMaster";
/**
 * Its missing indentation changes nothing: it is still an implicit public static final member,
 * paired by name with the master constant just above.
 */
String TABLE_DISTRIBUTOR_WISE_PRODUCT_PRICE_TRANS = "DistributorWiseProductPriceTrans";

    String TABLE_INVOICE_PRODUCT_DISCOUNT_TRANS = "InvoiceProductDiscountTrans";

    /**
     * All the column names from master tables
     */
    String COLUMN_ID = "Id";
    /**
     * Declared as a boxed Integer rather than int, so it is not a compile-time constant.
     * Autoboxing sets it when the interface is first initialized, and it unboxes whenever it is
     * used in arithmetic. It is a count of 100, not a column name, despite where it sits.
     */
    Integer DOCUMENT_POSTING_COUNT = 100;
    /**
     * These five names carry no table prefix, so the same string serves as a column in whichever
     * table the caller chooses. The values keep their mixed casing: "PType", "PID", "IsDelete".
     */
    String COLUMN_P_TYPE = "PType";
    String COLUMN_P_ID = "PID";
    String COLUMN_UPDATED_DATE_TIME = "UpdatedDateTime";
    String COLUMN_IS_DELETE = "IsDelete";
    String COLUMN_IS_UPDATED = "IsUpdated";

    /**
     * "SrNo" is the bare serial-number column. The parent, invoice and discount variants further
     * down are separate strings.
     */
    String COLUMN_SR_NO = "SrNo";

    String COLUMN_COUNTRY_ID = "CountryID";
    String COLUMN_COUNTRY_NAME = "CountryName";


    String COLUMN_STATE_ID = "StateID";
    String COLUMN_STATE_NAME = "StateName";
    String COLUMN_STATE_CODE = "StateCode";

    String COLUMN_CITY_ID = "CityID";
    String COLUMN_CITY_NAME = "CityName";

    String COLUMN_DISTRICT_ID = "DistrictID";
    String COLUMN_DISTRICT_NAME = "DistrictName";

    String COLUMN_PRODUCT_ID = "ProductID";
    String COLUMN_PRODUCT_NAME = "ProductName";
    /**
     * "PRODUCTCD" here and "ProductCD" two lines down differ only in letter case. Any comparison
     * that respects case treats them as different names.
     */
    String COLUMN_PRODUCTCD = "PRODUCTCD";
    String COLUMN_PRODUCT_VARIANT_ID = "ProductVariantID";
    String COLUMN_PRODUCT_VARIANT_NAME = "ProductVariantName";
    String COLUMN_PRODUCTCD_OFFLINE = "ProductCD";
    String COLUMN_PRODUCT_SHORT_DESCRIPTION = "ProductShortDescription";
    /**
     * "ProductDescription" is distinct from the upper-case, underscored "PRODUCT_DESCRIPTION" near
     * the end of the file and from "ProductShortDescription".
     */
    String COLUMN_PRODUCT_DESC = "ProductDescription";

    String COLUMN_PRODUCT_VARIETY_ID = "ProductVarietyID";
    String COLUMN_PRODUCT_VARIETY_NAME = "ProductVarietyName";

    /**
     * Both values start with the upper-case "TAX" prefix, unlike the "TaxID"-style names further
     * down, so copy the casing exactly.
     */
    String COLUMN_TAX_DISCOUNT = "TAXDiscount";
    String COLUMN_TAX_DISC_PERCENTAGE = "TAXDiscPercentage";


    //----------------------------------------------------------
    String COLUMN_PACK_TYPES_ID = "PackTypesID";
    /**
     * The pack-related names come in ID and Name pairs, as in "PackTypesID" and "PackTypesName".
     * "PackSize" is a third name with no ID or Name suffix.
     */
    String COLUMN_PACK_TYPES_NAME = "PackTypesName";

    String COLUMN_VARIETY_NAME = "VarietyName";
    String COLUMN_VARIETY_ID = "VarietyID";

    String COLUMN_PACK_SIZE = "PackSize";
    String COLUMN_PACK_SIZE_ID = "PackSizeID";
    String COLUMN_PACK_SIZE_NAME = "PackSizeName";

    String COLUMN_PACK_GROUP_ID = "PackGroupID";
    String COLUMN_PACK_GROUP_NAME = "PackGroupName";

    String COLUMN_PACK_UNIT_NAME = "PackUnitName";
    String COLUMN_PACK_UNIT_ID = "PackUnitID";

    String COLUMN_REGION_ID = "RegionID";
    String COLUMN_REGION_NAME = "RegionName";
    /**
     * "ProductRegionID" and "RegionID" are separate strings, so the product-specific region column
     * is not the same as the plain region column.
     */
    String COLUMN_PRODUCT_REGION_ID = "ProductRegionID";
    String COLUMN_PRODUCT_REGION_NAME = "ProductRegionName";

    String COLUMN_MRP_PER_KG = "MRPPerKG";
    /**
     * This value mixes camel case with an underscore, "MRP_NRPBased", so it cannot be built from
     * the identifier by a naming rule.
     */
    String COLUMN_MRP_NRP_BASED = "MRP_NRPBased";
    String COLUMN_RS = "Rs";
    String COLUMN_PKTS_PRICE = "PKTSPrice";
    String COLUMN_KG_PRICE = "KGPrice";
    String COLUMN_FROM_QTY = "FromQty";

    String COLUMN_TO_QTY = "ToQty";
    String COLUMN_FROM_KG = "FromKg";

    String COLUMN_TO_KG = "ToKg";
    String COLUMN_IS_APPLIED = "IsApplied";
    String COLUMN_REFERENCE_INVOICE_ID = "ReferenceInvoiceId";
    String COLUMN_APPLIED_QUANTITY = "AppliedQuantity";
    String COLUMN_SCHEME_TRANS_ID = "SchemeTransId";
    String COLUMN_CONSUMED_QUANTITY = "ConsumedQuantity";

    String COLUMN_LAST_3_MONTH_SALES = "Last3MonthSales";
    /**
     * The FG_ group keeps upper-case, underscored values such as "FG_PRODUCT_GROUP", while its
     * neighbours use camel case. The two styles have to stay as written.
     */
    String COLUMN_FG_PRODUCT_GROUP = "FG_PRODUCT_GROUP";


    String COLUMN_FG_VARIETY = "FG_VARIETY";
    String COLUMN_FG_PUNIT = "FG_PUNIT";
    String COLUMN_FG_PSIZE = "FG_PSIZE";


    //----------------------------------------------------------

    String COLUMN_PRODUCT_TAX_ID = "ProductTaxID";
    /**
     * "TaxID" and "ProductTaxID" on the line above are distinct names for two separate identifier
     * columns.
     */
    String COLUMN_TAX_ID = "TaxID";
    String COLUMN_TAX_NAME = "TaxName";
    String COLUMN_TAX_PERCENTAGE = "TaxPercentage";
    String COLUMN_TAX_EFFECTIVE_DATE = "TaxEffectiveDate";
    /**
     * "EffectiveDate" is the generic column. "TaxEffectiveDate" and "PriceListEffectiveDate" are
     * separate strings, so none of the three can replace another.
     */
    String COLUMN_EFFECTIVE_DATE = "EffectiveDate";
    String COLUMN_RETAILER_NAME = "RetailerName";
    String COLUMN_RETAILER_ID = "RetailerID";

    String COLUMN_PRICE_LIST_ID = "PriceListID";
    String COLUMN_PRODUCT_PRICE_LIST_ID = "ProductPriceListID";
    String COLUMN_PRICE_LIST_EFFECTIVE_DATE = "PriceListEffectiveDate";
    String COLUMN_BEAT_DESCRIPTION = "BeatDescription";
    String COLUMN_BEAT_CODE = "BeatCode";
    String COLUMN_BEAT_ID = "BeatID";

    String COLUMN_PRODUCT_MARGIN_ID = "ProductMarginID";
    String COLUMN_VEHICLE_NAME = "VehicleName";
    String COLUMN_VEHICLE_ID = "VehicleID";
    //=============
    String COLUMN_PRODUCT_IMAGE = "ProductImage";
    String COLUMN_USER_NAME = "UserName";
    String COLUMN_USER_ID = "UserID";
    //=============
    String COLUMN_ADDRESS = "Address";

    String COLUMN_PRODUCT_UNIT_ID = "ProductUnitID";
    String COLUMN_PRODUCT_UNIT_NAME = "ProductUnitName";
    String COLUMN_PRODUCT_BRAND_ID = "ProductBrandID";
    String COLUMN_PRODUCT_BRAND_NAME = "ProductBrandName";
    String COLUMN_PRODUCT_TYPE_ID = "ProductTypeID";
    String COLUMN_PRODUCT_TYPE_NAME = "ProductTypeName";
    String COLUMN_PARTY_ID = "PartyID";
    String COLUMN_PARTY_NAME = "PartyName";
    String COLUMN_PARTY_LOCATION_ID = "PartyLocationID";
    String COLUMN_PARTY_TYPE_ID = "PartyTypeID";
    String COLUMN_PARTY_TYPE_NAME = "PartyTypeName";
    String COLUMN_STATE_TYPE = "StateType";
    /**
     * The vendor-party names spell "Id" in lower case and the GSTN column drops the "I", unlike
     * "PartyID" and "GSTIN" nearby. Use the exact values.
     */
    String COLUMN_VENDOR_PARTY_ID = "VendorPartyId";
    String COLUMN_VENDOR_PARTY_NAME = "VendorPartyName";
    String COLUMN_VENDOR_PARTY_LOCATION_ID = "VendorPartyLocationId";
    String COLUMN_VENDOR_PARTY_LOCATION_NAME = "VendorPartyLocationName";
    String COLUMN_VENDOR_GSTN = "VendorGSTN";
    String COLUMN_EMAIL = "Email";
    String COLUMN_WEBSITE = "Website";
    String COLUMN_EXTERNAL_LINK = "ExternalLink";
    String COLUMN_GSTIN = "GSTIN";
    String COLUMN_PAN = "PAN";
    String COLUMN_PHONE_NO = "PhoneNo";
    String COLUMN_MOBILE_NO = "MobileNo";
    String COLUMN_FSSAI_NUMBER = "FSSAINumber";
    String COLUMN_TERMS_CONDITION = "TermsCondition";
    String COLUMN_REMARKS = "Remarks";
    String COLUMN_DECLARATION = "Declaration";
    String COLUMN_PHOTO = "Photo";
    String COLUMN_GEO_LOCATION_LAT = "GeoLocationLat";
    String COLUMN_GEO_LOCATION_LNG = "GeoLocationLng";
    String COLUMN_GEO_LOCATION_DESC = "GeoLocationDesc";
    String COLUMN_ZIP_CODE = "ZipCode";
    /**
     * The identifier leaves out the "Is" that the stored value "IsIncludeInScheme" starts with.
     */
    String COLUMN_INCLUDE_IN_SCHEME = "IsIncludeInScheme";
    String COLUMN_IS_TCS_DEDUCT = "IsTCSDeduct";
    String COLUMN_IS_VALID = "IsValid";
    String COLUMN_SUB_TERRITORY_ID = "SubTerritoryID";
    String COLUMN_SUB_TERRITORY_NAME = "SubTerritoryName";
    String COLUMN_TERRITORY_ID = "TerritoryID";
    String COLUMN_TERRITORY_NAME = "TerritoryName";
    String COLUMN_ZONE_ID = "ZoneID";
    String COLUMN_ZONE_NAME = "ZoneName";


    String COLUMN_PRODUCT_CATEGORY_ID = "ProductCategoryID";
    String COLUMN_PRODUCT_CATEGORY_NAME = "ProductCategoryName";
    String COLUMN_MARKET_SEGMENTS_ID = "MarketSegmentsID";
    String COLUMN_MARKET_SEGMENTS_NAME = "MarketSegmentsName";
    /**
     * "RetailMarketTypeID" and the later "RetailerMarketTypeID" differ by the letters "er" and are
     * distinct. The same holds for the retail and retailer type and category pairs.
     */
    String COLUMN_RETAIL_MARKET_TYPE_ID = "RetailMarketTypeID";
    String COLUMN_RETAIL_MARKET_TYPE_NAME = "RetailMarketTypeName";


    /**
     * "RetailTypeID" is not "RetailerTypeID", which is declared among the scheme names. Each
     * identifier maps to only one of these strings.
     */
    String COLUMN_RETAIL_TYPE_ID = "RetailTypeID";
    String COLUMN_RETAIL_TYPE_NAME = "RetailTypeName";
    String COLUMN_RETAIL_CATEGORY_ID = "RetailCategoryID";
    String COLUMN_RETAIL_CATEGORY_NAME = "RetailCategoryName";
    String COLUMN_SALES_CHANNEL_ID = "SalesChannelID";
    String COLUMN_SALES_CHANNEL_NAME = "SalesChannelName";


    String COLUMN_DISTRIBUTOR_ID = "DistributorID";
    String COLUMN_DISTRIBUTOR_NAME = "DistributorName";

    String COLUMN_CONTACT_PERSON_ID = "ContactPersonID";
    String COLUMN_CONTACT_PERSON_NAME = "ContactPersonName";


    String COLUMN_IS_CONFIRMED = "IsConfirmed";
    String COLUMN_IS_SUBMIT = "IsSubmit";
    String COLUMN_IS_CANCELLED = "IsCancelled";
    String COLUMN_IS_ACTIVE = "IsActive";

    String COLUMN_MOVE_TYPE = "MoveType";

    String COLUMN_PENDING_AMOUNT = "PendingAmount";
    String COLUMN_RECEIVED_AMOUNT = "ReceivedAmount";
    String COLUMN_MRP = "MRP";
    String COLUMN_TRANSPORT_MODE_ID = "TransportModeId";
    String COLUMN_TRANSPORT_MODE_NAME = "TransportModeName";

    String COLUMN_SCHEME_SLAB_ID = "SchemeSlabId";
    //====================================
    String COLUMN_UNIT = "Unit";
    String COLUMN_UNIT_ID = "UnitID";
    String COLUMN_UNIT_NAME = "UnitName";
    /**
     * "SalesExecutiveID" is separate from the company and distributor variants further down, whose
     * values insert "Of", as in "SalesExecutiveOfCompanyID".
     */
    String COLUMN_SALES_EXECUTIVE_ID = "SalesExecutiveID";
    String COLUMN_SALES_EXECUTIVE_NAME = "SalesExecutiveName";
    String COLUMN_DEPOT_ID = "DepotID";
    String COLUMN_DEPOT_NAME = "DepotName";
    String COLUMN_RETAILER_MARKET_TYPE_ID = "RetailerMarketTypeID";
    String COLUMN_RETAILER_MARKET_TYPE_NAME = "RetailerMarketTypeName";
    String COLUMN_RETAILER_SALES_CATEGORY_ID = "RetailerSalesCategoryID";
    String COLUMN_RETAILER_SALES_CATEGORY_NAME = "RetailerSalesCategoryName";
    String COLUMN_RETAILER_MONTHLY_SALES_ID = "RetailerMonthlySalesID";
    String COLUMN_RETAILER_MONTHLY_SALES_NAME = "RetailerMonthlySalesName";


    //Scheme Management
    String COLUMN_SCHEME_CODE = "SchemeCode";
    String COLUMN_START_DATE = "StartDate";
    String COLUMN_END_DATE = "EndDate";
    String COLUMN_SCHEME_DESCRIPTION = "SchemeDescription";
    /**
     * The scheme values end in "Id" rather than the "ID" used by most columns above. Comparisons
     * that respect case have to use the string exactly as stored.
     */
    String COLUMN_SCHEME_ID = "SchemeId";
    String COLUMN_SCHEME_NO = "SchemeNo";
    String COLUMN_SCHEME_PRODUCT_ID = "SchemeProductId";
    String COLUMN_SCHEME_SLAB_RESET_FREQUENCY = "SchemeSlabResetFrequency";
    String COLUMN_IS_REPEAT_LAST_SLAB = "IsRepeatLastSlab";
    String COLUMN_IS_DISTRIBUTOR_SCHEME = "IsDistributorScheme";
    String COLUMN_ERP_SCHEME_CODE = "ERPSchemeCode";
    String COLUMN_HSN_CODE = "HSNCode";
    /**
     * The stored value writes the middle part as "CandF".
     */
    String COLUMN_IS_APPLICABLE_TO_C_AND_F = "IsApplicableToCandF";
    String COLUMN_IS_APPLICABLE_TO_DISTRIBUTOR = "IsApplicableToDistributor";
    String COLUMN_IS_APPLICABLE_TO_RETAILER = "IsApplicableToRetailer";
    String COLUMN_IS_APPLICABLE_TO_SUPER_STOCKIST = "IsApplicableToSuperStockist";
    String COLUMN_IS_CONSUMER_OR_TRADE_PROMOTION = "IsConsumerOrTradePromotion";
    String COLUMN_SCHEME_DISCOUNT_ON_MRP = "SchemeDiscountOnMRP";
    String COLUMN_SCHEME_DISCOUNT_ON_RATE = "SchemeDiscountOnRate";


    String COLUMN_SCHEME_TYPE_ID = "SchemeTypeId";
    String COLUMN_SCHEME_TYPE_NAME = "SchemeTypeName";
    String COLUMN_LOGIC = "Logic";
    String COLUMN_AMOUNT = "Amount";
    String COLUMN_RATE = "Rate";


    String COLUMN_DISTRIBUTOR_WISE_PRODUCT_PRICE_ID = "DistributorWiseProductPriceId";
    String COLUMN_SLAB_NO = "SlabNo";
    String COLUMN_SLAB_UNIT_ID = "SlabUnitId";
    String COLUMN_QTY = "Qty";
    /**
     * In these four identifiers ID or NAME comes before the qualifier, while in the values the
     * qualifier comes first, as in "FreeQtyUnitID". Look them up by value, not by rearranging the
     * identifier.
     */
    String COLUMN_UNIT_ID_FREE_QTY = "FreeQtyUnitID";
    String COLUMN_UNIT_NAME_FREE_QTY = "FreeQtyUnitName";
    String COLUMN_UNIT_ID_INVOICE_QTY = "InvoiceQtyUnitID";
    String COLUMN_UNIT_NAME_INVOICE_QTY = "InvoiceQtyUnitName";
    String COLUMN_FREE_QTY = "FreeQty";
    String COLUMN_FREE_QTY_UNIT = "FreeQtyUnit";
    String COLUMN_BATCH_REQUIRED = "BatchRequired";
    String COLUMN_RETAILER_TYPE_ID = "RetailerTypeID";
    String COLUMN_RETAILER_TYPE_NAME = "RetailerTypeName";
    //======================================
    String COLUMN_FREE_PRODUCT_ID = "FreeProductId";
    String COLUMN_FREE_PRODUCT_NAME = "FreeProductName";
    String COLUMN_FREE_PRODUCT_UNIT_ID = "FreeProductUnitId";
    /**
     * Its value "FreeQtyUnitName" is the same string as COLUMN_UNIT_NAME_FREE_QTY, so both
     * identifiers produce one and the same column name.
     */
    String COLUMN_FREE_PRODUCT_UNIT_NAME = "FreeQtyUnitName";
    String COLUMN_FREE_PRODUCT_ELIGIBLE_QTY = "FreeProductEligibleQty";

    //Sales invoice
    String COLUMN_INVOICE_TYPE_ID = "InvoiceTypeId";
    String COLUMN_INVOICE_TYPE_NAME = "InvoiceTypeName";
    //==========================
    String COLUMN_INVOICE_NUMBER = "InvoiceNumber";
    String COLUMN_INVOICE_DATE = "InvoiceDate";
    String COLUMN_IS_BILL_TO_BILL = "IsBillToBill";
    String COLUMN_IS_ORDER_CONVERTED = "IsOrderConverted";
    String COLUMN_DISCOUNT_QTY = "DiscountQty";
    String COLUMN_DISCOUNT_TYPE = "DiscountType";
    String COLUMN_DISCOUNT_RATE = "DiscountRate";
    String COLUMN_DISCOUNT_PERCENTAGE = "DiscountPercentage";
    String COLUMN_DISCOUNT_AMOUNT = "DiscountAmount";
    String COLUMN_SUB_TOTAL_AMOUNT = "SubTotalAmount";
    String COLUMN_TCSRate = "TCSRate"; //Data base column data
    String COLUMN_TCSAmount = "TCSAmount"; // Data base column data
    /**
     * The value is the two letters "TD", matching the identifier.
     */
    String COLUMN_TD = "TD";
    String COLUMN_TOTAL_AMOUNT = "TotalAmount";
    String COLUMN_ROUND_OFF_AMOUNT = "RoundOffAmount";
    String COLUMN_NET_OUTSTANDING_AMOUNT = "NetOutstandingAmount";
    String COLUMN_IS_DISTRIBUTOR = "IsDistributor";
    String COLUMN_CNF_PERCENTAGE = "CNFPercentage";
    String COLUMN_SUPER_STOCKIST_PERCENTAGE = "SuperStockistPercentage";
    String COLUMN_RETAILER_PERCENTAGE = "RetailerPercentage";
    String COLUMN_GST_RETAILER_PERCENTAGE = "GSTRetailerPercentage";
    String COLUMN_GST_COMPANY_PERCENTAGE = "GSTCompanyPercentage";
    String COLUMN_CNF_AMOUNT = "CNFAmount";
    String COLUMN_DEALER_AMOUNT = "DealerAmount";
    String COLUMN_SUPER_STOCKIST_AMOUNT = "SuperStockistAmount";
    String COLUMN_RETAILER_AMOUNT = "RetailerAmount";
    String COLUMN_GST_RETAILER_AMOUNT = "GSTRetailerAmount";
    String COLUMN_GST_COMPANY_AMOUNT = "GSTCompanyAmount";
    String COLUMN_TAXABLE_AMOUNT = "TaxableAmount";

    //=======================
    String COLUMN_INVOICE_ID = "InvoiceId";
    String COLUMN_TYPE = "Type";
    /**
     * "QtyInBaseUnit" sits beside "Type" and "InvoiceId" in the same group. "InvoiceId" ends in
     * lower-case "d", unlike "ProductID".
     */
    String COLUMN_QTY_IN_BASE_UNIT = "QtyInBaseUnit";
    //==========================

    String COLUMN_EPAYMENT_REFERENCE_NO = "EPaymentReferenceNo";
    String COLUMN_EPAYMENT_DATE = "EPaymentDate";
    String COLUMN_CHEQUE_NO = "ChequeNo";
    String COLUMN_CHEQUE_DATE = "ChequeDate";
    String COLUMN_PAYMENT_MODE_ID = "PaymentModeId";
    String COLUMN_PAYMENT_MODE_NAME = "PaymentModeName";
    String COLUMN_TAX_AMOUNT = "TaxAmount";

    String COLUMN_INTERMEDIATE_PACK_SIZE = "IntermediatePackSize";
    String COLUMN_PRODUCT_INTERMEDIATE_PACK_ID = "ProductIntermediatePackID";
    String COLUMN_INVOICE_TYPE = "InvoiceType";

    String COLUMN_BATCH_NO = "BatchNo";
    String COLUMN_BATCH_MRP = "BatchMRP";
    String COLUMN_BATCH_QTY = "BatchQty";

    String COLUMN_LOCATION_TYPE = "LocationType";
    String COLUMN_LOCATION_STATE_ID = "LocationStateID";
    String COLUMN_LOCATION_STATE_NAME = "LocationStateName";
    String COLUMN_TOTAL_CASH_COLLECTED = "TotalCashCollected";
    String COLUMN_LOCATION_ADDRESS = "LocationAddress";
    String COLUMN_LOCATION_ID = "LocationID";
    String COLUMN_LOCATION_NAME = "LocationName";
    String COLUMN_PARENT_BATCH_NO = "ParentBatchNo";
    String COLUMN_PARENT_INVOICE_SR_NO = "ParentInvoiceSrNo";
    String COLUMN_PARENT_PARTY_ID = "ParentPartyID";
    String COLUMN_PARENT_PARTY_NAME = "ParentPartyName";
    String COLUMN_PARENT_PRODUCT_ID = "ParentProductID";
    String COLUMN_PARENT_SR_NO = "ParentSrNo";
    /**
     * The value starts with upper-case "VAN", while "VanLoadingProductTransId" two lines down uses
     * "Van". The two prefixes are not interchangeable.
     */
    String COLUMN_VAN_LOADING_ID = "VANLoadingId";
    String COLUMN_BATCH_ID = "BatchID";
    String COLUMN_VAN_LOADING_PRODUCT_TRANS_ID = "VanLoadingProductTransId";
    String COLUMN_VAN_LOADING_NO = "VANLoadingNo";
    String COLUMN_SALES_ORDER_REF_NO = "SalesOrderRefNo";
    String COLUMN_INVOICE_REF_NO = "InvoiceRefNo";
    String COLUMN_PROVISIONAL_INVOICE_NO = "ProvisionalInvoiceNo";
    String COLUMN_PROVISIONAL_RECEIPT_NO = "ProvisionalReceiptNo";
    String COLUMN_SALES_RETURN_REASON = "SalesReturnReason";
    String COLUMN_SALES_RETURN_REASON_ID = "SalesReturnReasonId";
    String COLUMN_SALES_RETURN_REASON_REMARKS = "SalesReturnReasonRemarks";
    String COLUMN_INVOICE_SR_NO = "InvoiceSrNo";
    String COLUMN_DISCOUNT_NAME = "DiscountName";
    String COLUMN_DISCOUNT_SR_NO = "DiscountSrNo";
    String COLUMN_DISCOUNT_FLAG = "DiscountFlag";
    String COLUMN_DISCOUNT_RATE_PER_QTY = "DiscountRatePerQty";
    String COLUMN_ELIGIBLE_DISCOUNT_AMOUNT = "EligibleDiscountAmount";
    String COLUMN_INVOICE_PRODUCT_TRANS_ID = "InvoiceProductTransId";
    String COLUMN_SCHEME_NAME = "SchemeName";
    String COLUMN_PRICE = "Price";
    String COLUMN_SCHEME_TYPE = "SchemeType";
    /**
     * The identifier abbreviates the quantity, but the stored value spells out "RebateQuantity".
     */
    String COLUMN_REBATE_QTY = "RebateQuantity";
    String COLUMN_REBATE_RATE = "RebateRate";
    String COLUMN_REBATE_AMOUNT = "RebateAmount";
    /**
     * Both values end in the plural "Units", as in "UpfrontPercentagePerUnits", although the
     * identifiers end in the singular.
     */
    String COLUMN_UPFRONT_PERCENTAGE_PER_UNIT = "UpfrontPercentagePerUnits";
    String COLUMN_UPFRONT_RS_PER_UNIT = "UpfrontRsPerUnits";
    String COLUMN_PASS_ON_PERCENTAGE = "PassOnPercentage";
    String COLUMN_IS_FREE = "IsFree";
    String COLUMN_PRICE_LIST_NAME = "PriceListName";
    String COLUMN_IS_BATCH_REQUIRED = "IsBatchRequired";
    String COLUMN_IS_BATCH_SPECIFIC = "IsBatchSpecific";



    //=====

    // Beat Planning  =---------------------
    String COLUMN_DAY_ID = "DayID";
    String COLUMN_DAY_NAME = "DayName";
    /**
     * "BeatPlanningBeatCodeId" is separate from the plain "BeatCode" and "BeatID" columns declared
     * earlier.
     */
    String COLUMN_BEAT_PLANNING_BEAT_CODE_ID = "BeatPlanningBeatCodeId";
    String COLUMN_MODULE_ID = "ModuleID";
    String COLUMN_MODULE_NAME = "ModuleName";
    String COLUMN_YEAR_KEY = "YearKey";
    String COLUMN_PRODUCT_QTY = "ProductQty";
    String COLUMN_DISCOUNT = "Discount";
    String COLUMN_DEALER_PERCENTAGE = "DealerPercentage";

    String COLUMN_PRODUCT_QTY_UNIT_ID = "ProductQtyUnitId";
    String COLUMN_PRODUCT_QTY_UNIT_NAME = "ProductQtyUnitName";


    //Retailer Master
    String COLUMN_PRODUCT_GROUP_NAME = "ProductGroupName";
    String COLUMN_RETAILER_CATEGORY_ID = "RetailerCategoryID";
    String COLUMN_RETAILER_CATEGORY_NAME = "RetailerCategoryName";
    String COLUMN_SALES_EXECUTIVE_COMPANY_ID = "SalesExecutiveOfCompanyID";
    String COLUMN_SALES_EXECUTIVE_COMPANY_NAME = "SalesExecutiveOfCompanyName";
    String COLUMN_SALES_EXECUTIVE_DISTRIBUTOR_ID = "SalesExecutiveOfDistributorID";
    String COLUMN_SALES_EXECUTIVE_DISTRIBUTOR_NAME = "SalesExecutiveOfDistributorName";


    String COLUMN_PAYMENT_TYPE = "PaymentType";
    String COLUMN_PARTY_CODE = "PartyCode";
    String COLUMN_INVOICE_QTY = "InvoiceQty";
    /**
     * The value "UOMId" keeps the upper-case abbreviation followed by a lower-case "d".
     */
    String COLUMN_UOMID = "UOMId";

    String COLUMN_INVOICE_RATE = "InvoiceRate";
    String COLUMN_PRODUCT_AMOUNT = "ProductAmount";
    String COLUMN_OUTSTANDING_AMOUNT = "OutstandingAmount";
    String COLUMN_IS_UPFRONT_OR_REBATE = "IsUpfrontOrRebate";

    String COLUMN_RECEIPT_ENTRY_NO = "ReceiptEntryNo";
    String COLUMN_ENTRY_NO = "EntryNo";
    String COLUMN_ENTRY_DATE = "EntryDate";
    String COLUMN_SORT_ORDER = "SortOrder";

    String COLUMN_PAYMENT_DUE_DATE = "PaymentDueDate";
    String COLUMN_RECEIPT_NO = "ReceiptNo";
    String COLUMN_MASTER_SCHEME = "MasterScheme";
    String COLUMN_EXPIRY_DATE = "ExpiryDate";
    String COLUMN_MANUFACTURE_DATE = "ManufactureDate";

    String COLUMN_PACKING_SLIP_DATE = "PackingSlipDate";

    String COLUMN_PACKING_SLIP_NO = "PackingSlipNo";

    /**
     * Unlike the camel-case "ProductDescription" above, this value is the upper-case, underscored
     * "PRODUCT_DESCRIPTION". The two are distinct column names.
     */
    String COLUMN_PRODUCT_DESCRIPTION = "PRODUCT_DESCRIPTION";
    String COLUMN_RECEIPT_DATE = "ReceiptDate";


    String COLUMN_CUSTOMER_PARTY_LOCATION_ID = "CustomerPartyLocationId";

    String COLUMN_CUSTOMER_PARTY_LOCATION_NAME = "CustomerPartyLocationName";

    /**
     * "VANType" uses the same upper-case "VAN" prefix as "VANLoadingId" and "VANLoadingNo".
     */
    String COLUMN_VAN_TYPE = "VANType";


    String COLUMN_TAXABLE = "Taxable";


    String COLUMN_CUSTOMER_PARTY_NAME = "CustomerPartyName";
    String COLUMN_CUSTOMER_BANK_NAME = "CustomerBankName";


    String COLUMN_PRODUCT_TYPE = "ProductType";
    String COLUMN_PRODUCT_GROUP_ID = "ProductGroupID";


    String COLUMN_IS_TAX_EXEMPT = "IsTaxExempt";

    String COLUMN_CUSTOMER_LOCATION_GSTN = "CustomerLocationGSTN";
    String COLUMN_CUSTOMER_PARTY_ID = "CustomerPartyId";

    /**
     * The three opening-balance names share one prefix and differ only in the Type, Amount and
     * Date suffix.
     */
    String COLUMN_OPENING_BALANCE_TYPE = "OpeningBalanceType";
    String COLUMN_OPENING_BALANCE_AMOUNT = "OpeningBalanceAmount";
    String COLUMN_OPENING_BALANCE_DATE = "OpeningBalanceDate";

    String COLUMN_CONSUMED_UNIT = "ConsumedUnit";

    /**
     * Consumption Inserting field
     */
    String COLUMN_CONSUMPTION_COUNTER = "ConsumptionCounter";

    /**
     * This value writes "Upto" in lower case, while the next one writes "UpTo". The two differ in
     * case as well as in length.
     */
    String COLUMN_ALLOW_USER_TO_APPLY_SCHEME_UPTO_INVOICE_NO = "AllowUserToApplySchemeUptoInvoiceNo";
    String COLUMN_ALLOW_SCHEME_UP_TO = "AllowSchemeUpTo";
    String COLUMN_CREATED_DATE = "CreatedDate";
    String COLUMN_THRESHOLD_FROM = "ThresholdFrom";
    String COLUMN_THRESHOLD_TO = "ThresholdTo";
    /**
     * "RetryCount" is the last constant. New names can go anywhere in the interface, because
     * declaration order does not matter for these fields.
     */
    String COLUMN_RETRY_COUNT = "RetryCount";

}
