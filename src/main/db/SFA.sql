-- schema of the bundled assets/SFA.db
--
-- The build turns this file into target/assets/SFA.db (sqlite3 target/assets/SFA.db < SFA.sql).
-- DatabaseConnectionAPI.prepareDatabase copies it into the app's files dir, and openDataBase then
-- migrates it to version 18: it creates the document, scheme and download tables itself
-- (CREATE TABLE IF NOT EXISTS) and adds UpdatedDateTime to the master tables below (ALTER TABLE,
-- guarded by a column check). So this file holds the tables that openDataBase does not create,
-- in the form they had before that migration: no UpdatedDateTime on them, and user_version 0, so
-- that a fresh copy runs every step once. VanLodaingMaster, at the end, is the one exception.
--
-- Columns are the ones the code reads and writes. Every value goes in through ContentValues as
-- a string and comes back through getString, and no query compares or sorts these columns as
-- numbers, so they are TEXT.

PRAGMA user_version = 0;

-- Places

CREATE TABLE CountryMaster (
    CountryID TEXT,
    CountryName TEXT
);

CREATE TABLE StateMaster (
    StateID TEXT,
    StateName TEXT
);

CREATE TABLE DistrictMaster (
    DistrictID TEXT,
    DistrictName TEXT
);

CREATE TABLE CityMaster (
    CityID TEXT,
    CityName TEXT,
    DistrictID TEXT,
    DistrictName TEXT,
    StateID TEXT,
    StateName TEXT,
    CountryID TEXT,
    CountryName TEXT,
    IsActive TEXT
);

-- Sales areas

CREATE TABLE ZoneMaster (
    ZoneID TEXT,
    ZoneName TEXT
);

CREATE TABLE RegionMaster (
    RegionID TEXT,
    RegionName TEXT
);

CREATE TABLE TerritoryMaster (
    TerritoryID TEXT,
    TerritoryName TEXT
);

CREATE TABLE SubTerritoryMaster (
    SubTerritoryID TEXT,
    SubTerritoryName TEXT,
    TerritoryID TEXT,
    TerritoryName TEXT,
    RegionID TEXT,
    RegionName TEXT,
    ZoneID TEXT,
    ZoneName TEXT,
    IsActive TEXT
);

-- Sales executives

CREATE TABLE CompanySalesExecutive (
    UserID TEXT,
    UserName TEXT
);

CREATE TABLE DistributorSalesExecutive (
    UserID TEXT,
    UserName TEXT
);

-- Distributors, their locations and beats

CREATE TABLE DistributorMaster (
    PartyID TEXT,
    PartyCode TEXT,
    PartyName TEXT,
    CityID TEXT,
    CityName TEXT
);

CREATE TABLE DistributorLocations (
    PartyLocationID TEXT,
    PartyID TEXT,
    PartyTypeID TEXT,
    LocationType TEXT,
    LocationName TEXT,
    LocationAddress TEXT,
    GSTIN TEXT,
    LocationStateID TEXT,
    LocationStateName TEXT
);

CREATE TABLE BeatMaster (
    BeatID TEXT,
    BeatCode TEXT,
    BeatDescription TEXT,
    DistributorID TEXT,
    DistributorName TEXT,
    IsActive TEXT
);

-- Retailer classifications

CREATE TABLE SalesChannel (
    SalesChannelID TEXT,
    SalesChannelName TEXT
);

CREATE TABLE RetailerCategories (
    RetailerCategoryID TEXT,
    RetailerCategoryName TEXT
);

CREATE TABLE RetailerType (
    RetailerTypeID TEXT,
    RetailerTypeName TEXT
);

CREATE TABLE RetailerMarketType (
    RetailerMarketTypeID TEXT,
    RetailerMarketTypeName TEXT
);

CREATE TABLE RetailerSalesCategory (
    RetailerMonthlySalesID TEXT,
    RetailerMonthlySalesName TEXT
);

-- Product catalogue

CREATE TABLE ProductMaster (
    ProductID TEXT,
    PID TEXT,
    PRODUCTCD TEXT,
    PRODUCT_DESCRIPTION TEXT,
    ProductShortDescription TEXT,
    HSNCode TEXT,
    ProductImage TEXT,
    ProductUnitID TEXT,
    ProductUnitName TEXT,
    ProductGroupName TEXT,
    ProductCategoryName TEXT,
    ProductBrandName TEXT,
    ProductVarietyName TEXT,
    ProductVariantName TEXT,
    ProductRegionName TEXT,
    MarketSegmentsName TEXT,
    PackGroupName TEXT,
    PackTypesName TEXT,
    PackSize TEXT,
    PackSizeName TEXT,
    PackUnitName TEXT,
    FG_PRODUCT_GROUP TEXT,
    FG_VARIETY TEXT,
    FG_PSIZE TEXT,
    FG_PUNIT TEXT,
    IsTaxExempt TEXT,
    TaxEffectiveDate TEXT,
    PriceListEffectiveDate TEXT,
    Remarks TEXT
);

CREATE TABLE ProductTaxes (
    ProductTaxID TEXT,
    ProductID TEXT,
    TaxID TEXT,
    TaxName TEXT,
    TaxPercentage TEXT,
    TaxAmount TEXT,
    IsApplied TEXT,
    TaxEffectiveDate TEXT
);

-- The product screen reads a price row's effective date under the name TaxEffectiveDate.
CREATE TABLE ProductPrices (
    ProductPriceListID TEXT,
    ProductID TEXT,
    PriceListID TEXT,
    PriceListName TEXT,
    Price TEXT,
    TaxEffectiveDate TEXT
);

-- Van loading documents. openDataBase creates this table only when it is missing, with the same
-- columns but without IsDelete, and never adds IsDelete later; the pending-documents screen
-- filters van documents on IsDelete = 'false'. So the table is shipped here, with IsDelete and the
-- same default as the IsDelete columns openDataBase adds to InvoiceMaster and
-- InvoicePaymentMaster.
CREATE TABLE VanLodaingMaster (
    VANLoadingId TEXT,
    VANLoadingNo TEXT,
    VANType TEXT,
    EntryDate TEXT,
    DistributorID TEXT,
    DistributorName TEXT,
    SalesExecutiveID TEXT,
    SalesExecutiveName TEXT,
    BeatID TEXT,
    BeatCode TEXT,
    LocationID TEXT,
    LocationName TEXT,
    Remarks TEXT,
    VehicleID TEXT,
    VehicleName TEXT,
    IsActive TEXT,
    TotalCashCollected TEXT,
    TransportModeId TEXT,
    TransportModeName TEXT,
    PackingSlipNo TEXT,
    PackingSlipDate TEXT,
    GeoLocationLat TEXT,
    GeoLocationLng TEXT,
    GeoLocationDesc TEXT,
    IsSubmit TEXT,
    CreatedDate TEXT,
    UpdatedDateTime TEXT,
    RetryCount INTEGER DEFAULT 0,
    IsDelete TEXT DEFAULT 'false'
);
