/*
 * Keeps the app's single SQLite file, SFA.db, usable. prepareDatabase copies a bundled copy out of
 * the assets when the file is missing. openDataBase opens the file into a static handle that every
 * instance shares, and when the file's stored version is below Constants.DB_VERSION it runs a
 * rerunnable series of CREATE, ALTER and table-rebuild steps, then wipes reference data through
 * clearOtherPartyData. The read, insert, update, delete and deleteNotIn helpers all run against
 * that same handle and open it lazily if it is still null. Callers must run prepareDatabase before
 * openDataBase, because the open fails when the file is absent.
 */
package com.gartetro.waghbakri.databases;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.gartetro.waghbakri.extras.Constants;
import com.gartetro.waghbakri.extras.WBTea;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Although the class extends SQLiteOpenHelper, none of the shown methods call getReadableDatabase
 * or getWritableDatabase. Every open goes through SQLiteDatabase.openDatabase on pathToSaveDBFile,
 * so schema changes live in openDataBase rather than in the onCreate and onUpgrade callbacks.
 * Implementing Constants is what brings DB_VERSION into scope here.
 */
public class DatabaseConnectionAPI extends SQLiteOpenHelper implements Constants {

	/**
	 * Used only to reach the asset manager when the bundled database is copied to disk.
	 */
	private final Context myContext;

	/**
	 * Full path of the on-disk database, fixed in the constructor. Every existence check, copy,
	 * delete and open uses it, so all of them act on the same file.
	 */
	private String pathToSaveDBFile;

	/**
	 * Static, so one connection is shared by every instance of this class. openDataBase closes and
	 * replaces it, and each helper opens it only when it is still null.
	 */
	private static SQLiteDatabase db = null;

	/**
	 * Log tag shared by the error and debug messages written during copy, delete and onCreate.
	 */
	private static final String TAG = "DatabaseHelper";

	/**
	 * The name "SFA.db" and Constants.DB_VERSION go to SQLiteOpenHelper, but the path used
	 * everywhere else in this class is built separately from packageName, which is treated as a
	 * directory.
	 */
	public DatabaseConnectionAPI(Context context, String packageName) {
		super(context, "SFA.db", null, Constants.DB_VERSION);
		this.myContext = context;
		// Joins the directory and the file name with a slash, so a packageName of "a/b" gives the
		// path "a/b/SFA.db".
		StringBuffer path = new StringBuffer(packageName);
		path = path.append("/");
		path = path.append("SFA.db");
		pathToSaveDBFile = path.toString();
	}

	/**
	 * Copies the bundled database from the assets if it is not on disk yet.
	 * */
	public void prepareDatabase() throws IOException {

		// Only the presence of the file is tested, so an existing but damaged or partly written
		// file is never recopied here.
		if(!checkDataBase()) {

			try {
				// A failed copy is logged and the partly written file is removed, so the next call
				// finds no file and tries the copy again. The IOException is caught here and does
				// not reach the caller.
				copyDataBase();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
				deleteDb();
			}
		}

	}

	/**
	 * Check if the database already exist to avoid re-copying the file each time you open the application.
	 * @return true if it exists, false if it doesn't
	 */
	private boolean checkDataBase() {

		// Starts as false, so any failed check reads as a missing file, and prepareDatabase then
		// copies.
		boolean checkDB = false;

		try {
			// Checks that the file exists at the path, not that it opens as a valid SQLite
			// database.
			File dbFile = new File(pathToSaveDBFile);
			checkDB = dbFile.exists();
		} catch(SQLiteException e) {
			Log.d(TAG, e.getMessage());
		}

		// True means prepareDatabase skips the copy entirely.
		return checkDB;
	}

	/**
	 * Copies your database from your local assets-folder to the database path,
	 * from where it can be accessed and handled.
	 * This is done by transferring bytestream.
	 * */
	private void copyDataBase() throws IOException {

		// Path to the database file
		String outFileName = pathToSaveDBFile;

		//Open the db file as the output stream
		OutputStream myOutput = new FileOutputStream(outFileName);

		//Open your local db as the input stream
		InputStream myInput = myContext.getAssets().open("SFA.db");

		//transfer byte to inputfile to outputfile
		byte[] buffer = new byte[1024];
		// The FileOutputStream above creates or truncates the target file. If the parent directory
		// is missing it throws FileNotFoundException, an IOException, which prepareDatabase
		// catches.
		int length;

		// read returns up to 1024 bytes at a time and -1 at the end. A 2500-byte asset is
		// therefore written as 1024, 1024 and 452 bytes before the loop stops. Each write uses the
		// returned count, not the buffer size, so the last chunk carries no stale bytes from the
		// previous read.
		while ((length = myInput.read(buffer))>0){
			myOutput.write(buffer, 0, length);
		}

		//Close the streams
		myInput.close();
		myOutput.flush();
		myOutput.close();

	}

	/**
	 * Removes the file if it is present. It neither closes nor clears the static db handle.
	 */
	public void deleteDb() {
		File dbFile = new File(pathToSaveDBFile);
		if(dbFile.exists()) {
			// The boolean that delete returns is not checked, so the log line below is written
			// whether or not the removal succeeded.
			dbFile.delete();
			Log.d(TAG, "Database deleted.");
		}
	}

	/**
	 * Only logs. The tables come from the bundled file and from openDataBase.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "onCreate");
	}	

	/**
	 * Left empty. Version upgrades run in openDataBase, keyed on the version number stored inside
	 * the file.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Open the database and bring its schema up to version 18 if it is older.
	 */
	public void openDataBase() throws SQLException {

		// Closes any connection left by an earlier call, so calling openDataBase again replaces
		// the shared handle rather than leaving the old one open. A failure while closing is
		// printed and ignored, so the reopen below still happens.
		try {
			if(db != null && db.isOpen()) {
				db.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Opens read-write without a create flag, so a missing file throws here. This is why
		// prepareDatabase has to run first.
		db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);


		// getVersion reads the version number stored in the file itself. If that number is one
		// below Constants.DB_VERSION, the whole block runs, and the closing setVersion makes later
		// opens skip it. If the stored number is equal or higher, nothing in the block runs,
		// including the data wipe at its end.
		if (Constants.DB_VERSION > db.getVersion()) {

			// The version is written only after every step has run, and no transaction wraps the
			// steps. If one of them throws, the file keeps its old version, and the steps run
			// again on later opens.

			//Alter All Old Tables - Start

			//BeatMaster
			if(!isColumnExists("BeatMaster", "UpdatedDateTime")) {
				// Each ALTER is guarded because SQLite rejects ADD COLUMN for a column that
				// already exists, and the guard lets the block run again after a partial failure.
				// isColumnExists returns false for a table that is absent from the file, so the
				// ALTERs on tables not created in this method depend on those tables being in the
				// bundled database.
				db.execSQL("ALTER TABLE BeatMaster ADD COLUMN UpdatedDateTime TEXT");
			}

			//Creating Missed Table - Start					

			//BeatPlanningTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS BeatPlanningTrans"
					+ " ( "
					+ "BeatPlanningBeatCodeId TEXT, "
					+ "DayID TEXT, "
					+ "DayName TEXT, "
					+ "BeatID TEXT, "
					+ "BeatCode TEXT, "
					+ "BeatDescription TEXT, "
					+ "DistributorID TEXT, "
					+ "DistributorName TEXT, "
					+ "SalesExecutiveID TEXT, "
					+ "SalesExecutiveName TEXT, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//BeatRetailerMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS BeatRetailerMaster"
					+ " ( "
					+ "BeatID TEXT, "
					+ "BeatCode TEXT, "
					+ "PartyID TEXT, "
					+ "SortOrder TEXT, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//CityMaster
			if(!isColumnExists("CityMaster", "UpdatedDateTime") ) {
				db.execSQL("ALTER TABLE CityMaster ADD COLUMN UpdatedDateTime TEXT");
			}

			//CompanySalesExecutive
			if(!isColumnExists("CompanySalesExecutive", "UpdatedDateTime") ) {
				db.execSQL("ALTER TABLE CompanySalesExecutive ADD COLUMN UpdatedDateTime TEXT");
			}

			//Alter All Old Tables - Complete

			//Create All Update Table - Start

			//ConsumptionDetailsOfParty and ConsumptionDetailsOfPartyTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS ConsumptionDetailsOfParty"
					+ " ( "
					+ "Id TEXT, "
					+ "InvoiceId TEXT, "
					+ "ConsumptionCounter INTEGER, "
					+ "SchemeNo INTEGER, "
					+ "PartyID INTEGER, "
					+ "CustomerPartyId INTEGER, "
					+ "ConsumedQuantity INTEGER"
					+ " )"
					);

			// CREATE TABLE IF NOT EXISTS does nothing when the table already exists, even if its
			// columns differ from this list. Columns for tables already in the file therefore have
			// to come from the guarded ALTERs further down.
			db.execSQL("CREATE TABLE IF NOT EXISTS ConsumptionDetailsOfPartyTrans"
					+ " ( "
					+ "Id TEXT, "
					+ "InvoiceId TEXT, "
					+ "ConsumptionCounter INTEGER, "
					+ "SchemeNo INTEGER, "
					+ "PartyID INTEGER, "
					+ "CustomerPartyId INTEGER, "
					+ "ConsumedQuantity INTEGER"
					+ " )"
					);

			//CountryMaster
			if(!isColumnExists("CountryMaster", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE CountryMaster ADD COLUMN UpdatedDateTime TEXT");
			}

			//DistributorLocations
			if(!isColumnExists("DistributorLocations", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE DistributorLocations ADD COLUMN UpdatedDateTime TEXT");
			}

			//DistributorMaster
			if(!isColumnExists("DistributorMaster", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE DistributorMaster ADD COLUMN UpdatedDateTime TEXT");
			}

			//DistributorSalesExecutive
			if(!isColumnExists("DistributorSalesExecutive", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE DistributorSalesExecutive ADD COLUMN UpdatedDateTime TEXT");
			}

			//DistrictMaster
			if(!isColumnExists("DistrictMaster", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE DistrictMaster ADD COLUMN UpdatedDateTime TEXT");
			}

			// A table that is new to the file gets exactly the listed columns here. It may then
			// gain more from the ALTERs below, as InvoiceInputProductTrans later gains
			// DiscountFlag.
			db.execSQL("CREATE TABLE IF NOT EXISTS InvoiceInputMarginTrans"
					+ " ( "
					+ "InvoiceProductTransId TEXT, "
					+ "ProductMarginID TEXT, "
					+ "MRP_NRPBased INTEGER, "
					+ "RetailerPercentage INTEGER, "
					+ "DealerPercentage INTEGER, "
					+ "SuperStockistPercentage INTEGER, "
					+ "CNFPercentage INTEGER, "
					+ "GSTCompanyPercentage INTEGER, "
					+ "GSTRetailerPercentage INTEGER, "
					+ "SalesChannelID INTEGER, "
					+ "SalesChannelName TEXT"
					+ " )"
					);

			//InvoiceInputProductTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS InvoiceInputProductTrans"
					+ " ( "
					+ "Id TEXT, "
					+ "ProductID INTEGER, "
					+ "PID TEXT, "
					+ "UnitID INTEGER, "
					+ "UnitName TEXT, "
					+ "PackGroupID INTEGER, "
					+ "PackGroupName TEXT, "
					+ "PackTypesID INTEGER, "
					+ "PackSizeID INTEGER, "
					+ "PackSizeName TEXT, "
					+ "PackSize INTEGER, "
					+ "PackUnitID INTEGER, "
					+ "PackUnitName TEXT, "
					+ "BatchRequired TEXT, "
					+ "MRPPerKG INTEGER, "
					+ "ProductType INTEGER, "
					+ "InvoiceRate INTEGER, "
					+ "Amount INTEGER, "
					+ "MRP INTEGER, "
					+ "Rate INTEGER, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//InvoiceInputTaxTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS InvoiceInputTaxTrans"
					+ " ( "
					+ "InvoiceProductTransId TEXT, "
					+ "ProductTaxID TEXT, "
					+ "TaxID INTEGER, "
					+ "TaxName TEXT, "
					+ "ProductID INTEGER, "
					+ "EffectiveDate TEXT, "
					+ "TaxPercentage INTEGER, "
					+ "IsApplied TEXT, "
					+ "TaxAmount INTEGER"
					+ " )"
					);

			//InvoiceMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS InvoiceMaster"
					+ " ( "
					+ "ProvisionalInvoiceNo TEXT, "
					+ "InvoiceId TEXT, "
					+ "InvoiceType TEXT, "
					+ "InvoiceTypeId TEXT, "
					+ "InvoiceNumber TEXT, "
					+ "YearKey TEXT, "
					+ "PaymentModeId TEXT, "
					+ "PaymentModeName TEXT, "
					+ "EntryDate TEXT, "
					+ "InvoiceDate TEXT, "
					+ "VendorPartyId TEXT, "
					+ "VendorPartyName TEXT, "
					+ "VendorPartyLocationId TEXT, "
					+ "VendorPartyLocationName TEXT, "
					+ "VendorGSTN TEXT, "
					+ "PackingSlipNo TEXT, "
					+ "PackingSlipDate TEXT, "
					+ "SalesOrderRefNo TEXT, "
					+ "SalesReturnReasonId TEXT, "
					+ "SalesReturnReason TEXT, "
					+ "SalesReturnReasonRemarks TEXT, "
					+ "TransportModeId TEXT, "
					+ "TransportModeName TEXT, "
					+ "PaymentDueDate TEXT, "
					+ "CustomerPartyId TEXT, "
					+ "CustomerPartyName TEXT, "
					+ "CustomerPartyLocationId TEXT, "
					+ "CustomerPartyLocationName TEXT, "
					+ "CustomerLocationGSTN TEXT, "
					+ "SalesExecutiveID TEXT, "
					+ "SalesExecutiveName TEXT, "
					+ "SubTotalAmount TEXT, "
					+ "DiscountAmount TEXT, "
					+ "TaxableAmount TEXT, "
					+ "RoundOffAmount TEXT, "
					+ "TotalAmount TEXT, "
					+ "IsConfirmed TEXT, "
					+ "MoveType TEXT, "
					+ "IsCancelled TEXT, "
					+ "Remarks TEXT, "
					+ "GeoLocationLat TEXT, "
					+ "GeoLocationLng TEXT, "
					+ "GeoLocationDesc TEXT, "
					+ "IsOrderConverted TEXT, "
					+ "BeatID TEXT, "
					+ "PendingAmount TEXT, "
					+ "ReferenceInvoiceId TEXT, "
					+ "IsSubmit TEXT, "
					+ "RetryCount INTEGER DEFAULT 0, "
					+ "UpdatedDateTime TEXT, "
					+ "CreatedDate TEXT"
					+ " )"
					);

			//InvoicePaymentMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS InvoicePaymentMaster"
					+ " ( "
					+ "InvoiceId TEXT, "
					+ "ReceiptNo TEXT, "
					+ "EntryNo TEXT, "
					+ "EntryDate TEXT, "
					+ "VendorPartyId TEXT, "
					+ "VendorPartyName TEXT, "
					+ "CustomerPartyId TEXT, "
					+ "CustomerPartyName TEXT, "
					+ "CustomerPartyLocationId TEXT, "
					+ "CustomerPartyLocationName TEXT, "
					+ "SalesExecutiveID TEXT, "
					+ "SalesExecutiveName TEXT, "
					+ "PaymentModeId TEXT, "
					+ "PaymentModeName TEXT, "
					+ "ChequeNo TEXT, "
					+ "ChequeDate TEXT, "
					+ "EPaymentDate TEXT, "
					+ "EPaymentReferenceNo TEXT, "
					+ "CustomerBankName TEXT, "
					+ "ReceivedAmount TEXT, "
					+ "Remarks TEXT, "
					+ "GeoLocationLat TEXT, "
					+ "GeoLocationLng TEXT, "
					+ "GeoLocationDesc TEXT, "
					+ "CreatedDate TEXT, "
					+ "IsSubmit TEXT DEFAULT 'false', "
					+ "PaymentType INTEGER DEFAULT 0, "
					+ "UpdatedDateTime TEXT, "
					+ "RetryCount INTEGER DEFAULT 0, "
					+ "ProvisionalReceiptNo TEXT"
					+ " )"
					);

			//InvoicePaymentTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS InvoicePaymentTrans"
					+ " ( "
					+ "Id TEXT, "
					+ "InvoiceId TEXT, "
					+ "ReceiptDate TEXT, "
					+ "PaymentModeId TEXT, "
					+ "PaymentModeName TEXT, "
					+ "ChequeNo TEXT, "
					+ "ChequeDate TEXT, "
					+ "EPaymentDate TEXT, "
					+ "EPaymentReferenceNo TEXT, "
					+ "CustomerBankName TEXT, "
					+ "ReceivedAmount TEXT, "
					+ "Remarks TEXT, "
					+ "IsActive TEXT, "
					+ "CreatedDate TEXT, "
					+ "ReceiptEntryNo TEXT, "
					+ "OutstandingAmount TEXT"
					+ " )"
					);

			//InvoiceProductBatchTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS InvoiceProductBatchTrans"
					+ " ( "
					+ "Id TEXT, "
					+ "InvoiceId TEXT, "
					+ "InvoiceProductTransId TEXT, "
					+ "InvoiceSrNo TEXT, "
					+ "BatchID TEXT, "
					+ "PID TEXT, "
					+ "ProductID TEXT, "
					+ "BatchNo TEXT, "
					+ "MRP TEXT, "
					+ "Rate TEXT, "
					+ "InvoiceRate TEXT, "
					+ "ManufactureDate TEXT, "
					+ "ExpiryDate TEXT, "
					+ "BatchQty TEXT"
					+ " )"
					);

			//InvoiceProductDiscountTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS InvoiceProductDiscountTrans"
					+ " ( "
					+ "Id TEXT, "
					+ "InvoiceId TEXT, "
					+ "InvoiceProductTransId TEXT, "
					+ "DiscountName TEXT, "
					+ "DiscountRate INTEGER, "
					+ "DiscountPercentage INTEGER, "
					+ "Amount INTEGER, "
					+ "SchemeType INTEGER, "
					+ "SchemeId TEXT, "
					+ "ERPSchemeCode TEXT"
					+ " )"
					);

			//InvoiceProductSchemeTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS InvoiceProductSchemeTrans"
					+ " ( "
					+ "Id TEXT, "
					+ "InvoiceId TEXT, "
					+ "InvoiceProductTransId TEXT, "
					+ "SchemeId TEXT, "
					+ "SchemeName TEXT, "
					+ "SchemeType TEXT, "
					+ "ProductID TEXT, "
					+ "ProductName TEXT, "
					+ "FreeQty INTEGER, "
					+ "FreeProductEligibleQty INTEGER, "
					+ "FreeQtyUnit INTEGER, "
					+ "FreeQtyUnitName TEXT, "
					+ "ERPSchemeCode TEXT, "
					+ "EligibleDiscountAmount INTEGER, "
					+ "DiscountAmount INTEGER, "
					+ "DiscountPercentage INTEGER, "
					+ "MasterScheme TEXT"
					+ " )"
					);

			//InvoiceProductTaxTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS InvoiceProductTaxTrans"
					+ " ( "
					+ "Id TEXT, "
					+ "InvoiceId TEXT, "
					+ "InvoiceProductTransId TEXT, "
					+ "TaxID TEXT, "
					+ "TaxName TEXT, "
					+ "TaxPercentage TEXT, "
					+ "TaxAmount TEXT"
					+ " )"
					);

			//InvoiceTaxTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS InvoiceTaxTrans"
					+ " ( "
					+ "Id TEXT, "
					+ "InvoiceId TEXT, "
					+ "TaxID TEXT, "
					+ "TaxName TEXT, "
					+ "TaxAmount TEXT, "
					+ "TaxPercentage TEXT"
					+ " )"
					);

			//InvoiceTypeMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS InvoiceTypeMaster"
					+ " ( "
					+ "InvoiceTypeId TEXT, "
					+ "InvoiceTypeName TEXT, "
					+ "IsIncludeInScheme TEXT, "
					+ "IsActive TEXT, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//PartyLocationMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS PartyLocationMaster"
					+ " ( "
					+ "PartyLocationID TEXT, "
					+ "PartyID TEXT, "
					+ "LocationType TEXT, "
					+ "LocationName TEXT, "
					+ "LocationAddress TEXT, "
					+ "GSTIN TEXT, "
					+ "LocationStateID TEXT, "
					+ "LocationStateName TEXT, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//PartyMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS PartyMaster"
					+ " ( "
					+ "PartyID TEXT, "
					+ "PartyCode TEXT, "
					+ "PartyName TEXT, "
					+ "Address TEXT, "
					+ "PartyTypeID TEXT, "
					+ "PartyTypeName TEXT, "
					+ "ParentPartyID TEXT, "
					+ "ParentPartyName TEXT, "
					+ "ZoneID TEXT, "
					+ "ZoneName TEXT, "
					+ "RegionID TEXT, "
					+ "RegionName TEXT, "
					+ "TerritoryID TEXT, "
					+ "TerritoryName TEXT, "
					+ "SalesExecutiveID TEXT, "
					+ "SalesExecutiveName TEXT, "
					+ "ContactPersonID TEXT, "
					+ "ContactPersonName TEXT, "
					+ "SubTerritoryID TEXT, "
					+ "SubTerritoryName TEXT, "
					+ "SalesChannelID TEXT, "
					+ "SalesChannelName TEXT, "
					+ "RetailCategoryID TEXT, "
					+ "RetailCategoryName TEXT, "
					+ "RetailTypeID TEXT, "
					+ "RetailTypeName TEXT, "
					+ "RetailMarketTypeID TEXT, "
					+ "RetailMarketTypeName TEXT, "
					+ "SalesExecutiveOfCompanyID TEXT, "
					+ "SalesExecutiveOfCompanyName TEXT, "
					+ "SalesExecutiveOfDistributorID TEXT, "
					+ "SalesExecutiveOfDistributorName TEXT, "
					+ "Photo TEXT, "
					+ "CityID TEXT, "
					+ "CityName TEXT, "
					+ "DistrictID TEXT, "
					+ "DistrictName TEXT, "
					+ "StateID TEXT, "
					+ "StateName TEXT, "
					+ "CountryID TEXT, "
					+ "CountryName TEXT, "
					+ "ZipCode TEXT, "
					+ "MobileNo TEXT, "
					+ "PhoneNo TEXT, "
					+ "Email TEXT, "
					+ "Website TEXT, "
					+ "GSTIN TEXT, "
					+ "PAN TEXT, "
					+ "Type TEXT, "
					+ "RetailerSalesCategoryID TEXT, "
					+ "RetailerSalesCategoryName TEXT, "
					+ "GeoLocationLat TEXT, "
					+ "GeoLocationLng TEXT, "
					+ "GeoLocationDesc TEXT, "
					+ "TermsCondition TEXT, "
					+ "Declaration TEXT, "
					+ "NetOutstandingAmount TEXT, "
					+ "OpeningBalanceAmount TEXT, "
					+ "OpeningBalanceType TEXT, "
					+ "OpeningBalanceDate TEXT, "
					+ "DepotID TEXT, "
					+ "DepotName TEXT, "
					+ "IsActive TEXT, "
					+ "IsSubmit TEXT, "
					+ "IsBillToBill TEXT, "
					+ "RetryCount INTEGER DEFAULT 0, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//PaymentModeMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS PaymentModeMaster"
					+ " ( "
					+ "PaymentModeId TEXT, "
					+ "PaymentModeName TEXT, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//PendingConsumptionDetailsOfParty
			db.execSQL("CREATE TABLE IF NOT EXISTS PendingConsumptionDetailsOfParty"
					+ " ( "
					+ "Id TEXT, "
					+ "InvoiceId TEXT, "
					+ "ConsumptionCounter INTEGER, "
					+ "SchemeNo INTEGER, "
					+ "PartyID INTEGER, "
					+ "CustomerPartyId INTEGER, "
					+ "ConsumedQuantity INTEGER, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//PendingConsumptionDetailsOfPartyTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS PendingConsumptionDetailsOfPartyTrans"
					+ " ( "
					+ "Id TEXT, "
					+ "InvoiceId TEXT, "
					+ "ConsumptionCounter INTEGER, "
					+ "SchemeNo INTEGER, "
					+ "PartyID INTEGER, "
					+ "CustomerPartyId INTEGER, "
					+ "ConsumedQuantity INTEGER"
					+ " )"
					);

			//ProductMaster
			if(!isColumnExists("ProductMaster", "UpdatedDateTime") ) {
				db.execSQL("ALTER TABLE ProductMaster ADD COLUMN UpdatedDateTime TEXT");
			}

			//ProductMasterOffline
			db.execSQL("CREATE TABLE IF NOT EXISTS ProductMasterOffline"
					+ " ( "
					+ "PID TEXT, "
					+ "ProductID INTEGER, "
					+ "ProductName TEXT, "
					+ "ProductCD TEXT, "
					+ "HSNCODE TEXT, "
					+ "PackSize INTEGER, "
					+ "ProductTypeID INTEGER, "
					+ "UnitID INTEGER, "
					+ "UnitName TEXT, "
					+ "ProductGroupID INTEGER, "
					+ "ProductGroupName TEXT, "
					+ "VarietyID INTEGER, "
					+ "VarietyName TEXT, "
					+ "Photo TEXT, "
					+ "PackUnitID INTEGER, "
					+ "PackUnitName TEXT, "
					+ "PackTypesID INTEGER, "
					+ "PackTypesName TEXT, "
					+ "IsActive TEXT, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//RegionMaster
			if(!isColumnExists("RegionMaster", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE RegionMaster ADD COLUMN UpdatedDateTime TEXT");
			}

			//RetailerCategories
			if(!isColumnExists("RetailerCategories", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE RetailerCategories ADD COLUMN UpdatedDateTime TEXT");
			}

			//RetailerMarketType
			if(!isColumnExists("RetailerMarketType", "UpdatedDateTime") ) {
				db.execSQL("ALTER TABLE RetailerMarketType ADD COLUMN UpdatedDateTime TEXT");
			}

			//RetailerSalesCategory
			if(!isColumnExists("RetailerSalesCategory", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE RetailerSalesCategory ADD COLUMN UpdatedDateTime TEXT");
			}

			//RetailerType
			if(!isColumnExists("RetailerType", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE RetailerType ADD COLUMN UpdatedDateTime TEXT");
			}

			//SalesChannel
			if(!isColumnExists("SalesChannel", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE SalesChannel ADD COLUMN UpdatedDateTime TEXT");
			}

			//SalesInvoiceTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS SalesInvoiceTrans"
					+ " ( "
					+ "Id TEXT, "
					+ "InvoiceId TEXT, "
					+ "SrNo INTEGER, "
					+ "PID TEXT, "
					+ "ProductID INTEGER, "
					+ "ProductName TEXT, "
					+ "ProductType INTEGER, "
					+ "ParentProductID INTEGER, "
					+ "FreeQty INTEGER, "
					+ "FreeQtyUnitID INTEGER, "
					+ "FreeQtyUnitName TEXT, "
					+ "InvoiceQty INTEGER, "
					+ "InvoiceQtyUnitID INTEGER, "
					+ "InvoiceQtyUnitName TEXT, "
					+ "Rate INTEGER, "
					+ "MRP INTEGER, "
					+ "ProductAmount INTEGER, "
					+ "TD INTEGER, "
					+ "TAXDiscount INTEGER, "
					+ "TAXDiscPercentage INTEGER, "
					+ "DiscountAmount INTEGER, "
					+ "Taxable INTEGER, "
					+ "BatchRequired TEXT, "
					+ "BatchNo TEXT, "
					+ "BatchQty INTEGER, "
					+ "ParentBatchNo TEXT, "
					+ "MRPPerKG INTEGER, "
					+ "UnitID INTEGER, "
					+ "PackTypesID INTEGER, "
					+ "PackTypesName TEXT, "
					+ "PackSizeID INTEGER, "
					+ "PackSize INTEGER, "
					+ "PackUnitID INTEGER, "
					+ "IsFree TEXT, "
					+ "RebateQuantity INTEGER, "
					+ "RebateRate INTEGER, "
					+ "RebateAmount INTEGER, "
					+ "UOMId INTEGER, "
					+ "TotalAmount INTEGER, "
					+ "InvoiceProductTransId INTEGER"
					+ " )"
					);

			//SalesProductMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS SalesProductMaster"
					+ " ( "
					+ "PID TEXT, "
					+ "ProductID INTEGER, "
					+ "ProductType INTEGER, "
					+ "ProductDescription TEXT, "
					+ "ProductUnitID INTEGER, "
					+ "ProductUnitName TEXT, "
					+ "PackSizeID INTEGER, "
					+ "PackSizeName TEXT, "
					+ "PackSize INTEGER, "
					+ "PackUnitID INTEGER, "
					+ "PackUnitName TEXT, "
					+ "PackTypesID INTEGER, "
					+ "PackTypesName TEXT, "
					+ "BatchQty INTEGER, "
					+ "BatchNo TEXT, "
					+ "BatchID TEXT, "
					+ "BatchMRP INTEGER, "
					+ "ManufactureDate TEXT, "
					+ "ExpiryDate TEXT, "
					+ "InvoiceRate INTEGER, "
					+ "Rate INTEGER, "
					+ "BatchRequired TEXT, "
					+ "Last3MonthSales INTEGER, "
					+ "PartyLocationID INTEGER, "
					+ "LocationName TEXT, "
					+ "SortOrder INTEGER, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//SchemeFreeProductMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS SchemeFreeProductMaster"
					+ " ( "
					+ "Id TEXT, "
					+ "SchemeTransId TEXT, "
					+ "FreeProductId INTEGER, "
					+ "FreeProductName TEXT, "
					+ "SchemeProductId TEXT, "
					+ "SchemeId TEXT"
					+ " )"
					);

			//SchemeMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS SchemeMaster"
					+ " ( "
					+ "Id TEXT, "
					+ "SchemeId TEXT, "
					+ "SchemeName TEXT, "
					+ "SchemeCode TEXT, "
					+ "SchemeNo INTEGER, "
					+ "ERPSchemeCode TEXT, "
					+ "SchemeDescription TEXT, "
					+ "SchemeTypeId TEXT, "
					+ "SchemeTypeName TEXT, "
					+ "IsUpfrontOrRebate INTEGER, "
					+ "IsApplicableToRetailer INTEGER, "
					+ "IsApplicableToDistributor INTEGER, "
					+ "IsApplicableToSuperStockist INTEGER, "
					+ "IsApplicableToCandF INTEGER, "
					+ "IsConsumerOrTradePromotion INTEGER, "
					+ "UpfrontPercentagePerUnits INTEGER, "
					+ "StartDate TEXT, "
					+ "EndDate TEXT, "
					+ "SchemeSlabResetFrequency TEXT, "
					+ "ProductQty INTEGER, "
					+ "ProductQtyUnitId INTEGER, "
					+ "ProductQtyUnitName TEXT, "
					+ "FreeQty INTEGER, "
					+ "FreeProductUnitId INTEGER, "
					+ "FreeQtyUnitName TEXT, "
					+ "DiscountAmount INTEGER, "
					+ "DiscountPercentage INTEGER, "
					+ "SlabUnitId INTEGER, "
					+ "UpfrontRsPerUnits INTEGER, "
					+ "IsActive TEXT, "
					+ "PassOnPercentage INTEGER, "
					+ "IsRepeatLastSlab TEXT, "
					+ "AllowUserToApplySchemeUptoInvoiceNo INTEGER, "
					+ "SalesChannelID INTEGER, "
					+ "SalesChannelName TEXT, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//SchemeProdOnProdMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS SchemeProdOnProdMaster"
					+ " ( "
					+ "Id TEXT, "
					+ "SchemeTransId TEXT, "
					+ "SchemeId TEXT, "
					+ "SchemeSlabId TEXT, "
					+ "SlabNo INTEGER, "
					+ "SrNo INTEGER, "
					+ "Qty INTEGER, "
					+ "Unit INTEGER, "
					+ "Logic TEXT, "
					+ "ProductID INTEGER, "
					+ "ProductName TEXT"
					+ " )"
					);

			//SchemeProductMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS SchemeProductMaster"
					+ " ( "
					+ "Id TEXT, "
					+ "SchemeTransId TEXT, "
					+ "ProductID INTEGER, "
					+ "ProductName TEXT, "
					+ "SchemeProductId TEXT, "
					+ "SchemeId TEXT"
					+ " )"
					);

			//SchemeSlabMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS SchemeSlabMaster"
					+ " ( "
					+ "Id TEXT, "
					+ "SchemeTransId TEXT, "
					+ "SchemeId TEXT, "
					+ "SrNo INTEGER, "
					+ "FromQty INTEGER, "
					+ "ToQty INTEGER, "
					+ "Rs INTEGER, "
					+ "ThresholdFrom INTEGER, "
					+ "ThresholdTo INTEGER, "
					+ "Discount INTEGER, "
					+ "FromKg INTEGER, "
					+ "ToKg INTEGER, "
					+ "AllowSchemeUpTo INTEGER"
					+ " )"
					);	

			//StateMaster
			if(!isColumnExists("StateMaster", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE StateMaster ADD COLUMN UpdatedDateTime TEXT");
			}

			//SubTerritoryMaster
			if(!isColumnExists("SubTerritoryMaster", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE SubTerritoryMaster ADD COLUMN UpdatedDateTime TEXT");
			}

			//SyncMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS SyncMaster"
					+ " ( "
					+ "ModuleID INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, "
					+ "ModuleName TEXT, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//TerritoryMaster
			if(!isColumnExists("TerritoryMaster", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE TerritoryMaster ADD COLUMN UpdatedDateTime TEXT");
			}

			//VanLoadingProductTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS VanLoadingProductTrans"
					+ " ( "
					+ "Id TEXT, "
					+ "VANLoadingId TEXT, "
					+ "SrNo INTEGER, "
					+ "ProductID INTEGER, "
					+ "ProductName TEXT, "
					+ "BatchNo TEXT, "
					+ "BatchQty INTEGER, "
					+ "Qty INTEGER, "
					+ "UnitID INTEGER, "
					+ "UnitName TEXT, "
					+ "ProductType INTEGER, "
					+ "PackSizeID INTEGER, "
					+ "PackSizeName TEXT, "
					+ "PackSize INTEGER, "
					+ "PackUnitID INTEGER, "
					+ "PackUnitName TEXT, "
					+ "PackTypesID INTEGER, "
					+ "PackTypesName TEXT, "
					+ "Rate INTEGER, "
					+ "Amount INTEGER, "
					+ "DiscountAmount INTEGER, "
					+ "TaxableAmount INTEGER, "
					+ "TotalAmount INTEGER"
					+ " )"
					);

			//VanLoadingTaxTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS VanLoadingTaxTrans"
					+ " ( "
					+ "Id TEXT, "
					+ "VanLoadingProductTransId TEXT, "
					+ "VANLoadingId TEXT, "
					+ "TaxID TEXT, "
					+ "TaxPercentage TEXT, "
					+ "TaxAmount TEXT"
					+ " )"
					);

			//VanLodaingMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS VanLodaingMaster"
					+ " ( "
					+ "VANLoadingId TEXT, "
					+ "VANLoadingNo TEXT, "
					+ "VANType TEXT, "
					+ "EntryDate TEXT, "
					+ "DistributorID TEXT, "
					+ "DistributorName TEXT, "
					+ "SalesExecutiveID TEXT, "
					+ "SalesExecutiveName TEXT, "
					+ "BeatID TEXT, "
					+ "BeatCode TEXT, "
					+ "LocationID TEXT, "
					+ "LocationName TEXT, "
					+ "Remarks TEXT, "
					+ "VehicleID TEXT, "
					+ "VehicleName TEXT, "
					+ "IsActive TEXT, "
					+ "TotalCashCollected TEXT, "
					+ "TransportModeId TEXT, "
					+ "TransportModeName TEXT, "
					+ "PackingSlipNo TEXT, "
					+ "PackingSlipDate TEXT, "
					+ "GeoLocationLat TEXT, "
					+ "GeoLocationLng TEXT, "
					+ "GeoLocationDesc TEXT, "
					+ "IsSubmit TEXT, "
					+ "CreatedDate TEXT, "
					+ "UpdatedDateTime TEXT, "
					+ "RetryCount INTEGER DEFAULT 0"
					+ " )"
					);

			//ZoneMaster
			if(!isColumnExists("ZoneMaster", "UpdatedDateTime")) {
				db.execSQL("ALTER TABLE ZoneMaster ADD COLUMN UpdatedDateTime TEXT");
			}

			//Creating Missed Table - Complete

			//Create All Update Table - Complete

			//Alter Old Tables - Start

			if(!isColumnExists("InvoiceMaster", "IsDelete")) {
				// With a default, SQLite reports 'false' both for rows that existed before the
				// column was added and for new rows that omit it. Without a default, as with
				// DiscountFlag below, the old rows read NULL.
				db.execSQL("ALTER TABLE InvoiceMaster"
						+ " ADD COLUMN "
						+ "IsDelete TEXT DEFAULT 'false'");
			}
			if(!isColumnExists("InvoicePaymentMaster", "IsDelete")) {
				db.execSQL("ALTER TABLE InvoicePaymentMaster"
						+ " ADD COLUMN "
						+ "IsDelete TEXT DEFAULT 'false'");
			}
			if(!isColumnExists("InvoicePaymentMaster", "IsValid")) {
				db.execSQL("ALTER TABLE InvoicePaymentMaster"
						+ " ADD COLUMN "
						+ "IsValid TEXT DEFAULT 'false'");
			}
			if(!isColumnExists("SchemeMaster", "IsBatchSpecific")) {
				db.execSQL("ALTER TABLE SchemeMaster"
						+ " ADD COLUMN "
						+ "IsBatchSpecific TEXT DEFAULT 'false'");
			}
			if(!isColumnExists("InvoiceInputProductTrans", "DiscountFlag")) {
				db.execSQL("ALTER TABLE InvoiceInputProductTrans"
						+ " ADD COLUMN "
						+ "DiscountFlag TEXT");
			}
			if(!isColumnExists("SchemeProdOnProdMaster", "DiscountFlag")) {
				db.execSQL("ALTER TABLE SchemeProdOnProdMaster"
						+ " ADD COLUMN "
						+ "DiscountFlag TEXT");
			}
			if(!isColumnExists("InvoiceMaster", "IsValid")) {
				db.execSQL("ALTER TABLE InvoiceMaster"
						+ " ADD COLUMN "
						+ "IsValid TEXT DEFAULT 'false'");
			}

			//Alter Old Tables - Complete

			//IntermediatePackMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS IntermediatePackMaster"
					+ " ( "
					+ "ProductIntermediatePackID TEXT, "
					+ "ProductID INTEGER, "
					+ "PriceListID TEXT, "
					+ "PriceListName TEXT, "
					+ "StateID INTEGER, "
					+ "StateName TEXT, "
					+ "IntermediatePackSize INTEGER"
					+ " )"
					);

			//Alter Old Tables - Start

			if(!isColumnExists("ConsumptionDetailsOfPartyTrans", "SchemeId")) {
				// These ALTERs follow the CREATE TABLE IF NOT EXISTS for the same tables earlier
				// in the block, so the tables exist whether or not the bundled file had them.
				db.execSQL("ALTER TABLE ConsumptionDetailsOfPartyTrans"
						+ " ADD COLUMN "
						+ "SchemeId TEXT");
			}

			if(!isColumnExists("ConsumptionDetailsOfPartyTrans", "ConsumedUnit")) {
				db.execSQL("ALTER TABLE ConsumptionDetailsOfPartyTrans"
						+ " ADD COLUMN "
						+ "ConsumedUnit INTEGER DEFAULT 0");
			}

			if(!isColumnExists("PendingConsumptionDetailsOfParty", "SchemeId")) {
				db.execSQL("ALTER TABLE PendingConsumptionDetailsOfParty"
						+ " ADD COLUMN "
						+ "SchemeId TEXT");
			}

			if(!isColumnExists("PendingConsumptionDetailsOfParty", "ConsumedUnit")) {
				db.execSQL("ALTER TABLE PendingConsumptionDetailsOfParty"
						+ " ADD COLUMN "
						+ "ConsumedUnit INTEGER DEFAULT 0");
			}

			if(!isColumnExists("PendingConsumptionDetailsOfPartyTrans", "SchemeId")) {
				db.execSQL("ALTER TABLE PendingConsumptionDetailsOfPartyTrans"
						+ " ADD COLUMN "
						+ "SchemeId TEXT");
			}

			if(!isColumnExists("PendingConsumptionDetailsOfPartyTrans", "ConsumedUnit")) {
				db.execSQL("ALTER TABLE PendingConsumptionDetailsOfPartyTrans"
						+ " ADD COLUMN "
						+ "ConsumedUnit INTEGER DEFAULT 0");
			}

			if(!isColumnExists("ConsumptionDetailsOfPartyTrans", "AppliedQuantity")) {
				db.execSQL("ALTER TABLE ConsumptionDetailsOfPartyTrans"
						+ " ADD COLUMN "
						+ "AppliedQuantity INTEGER");
			}

			if(!isColumnExists("PendingConsumptionDetailsOfParty", "AppliedQuantity")) {
				db.execSQL("ALTER TABLE PendingConsumptionDetailsOfParty"
						+ " ADD COLUMN "
						+ "AppliedQuantity INTEGER");
			}

			if(!isColumnExists("PendingConsumptionDetailsOfPartyTrans", "AppliedQuantity")) {
				db.execSQL("ALTER TABLE PendingConsumptionDetailsOfPartyTrans"
						+ " ADD COLUMN "
						+ "AppliedQuantity INTEGER");
			}

			//Drop Exists Table - Start
			db.execSQL("DROP TABLE IF EXISTS ConsumptionDetailsOfParty");
			//Drop Exists Table - Complete

			//Create Table - Start

			//StateWiseGSTINCodeMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS StateWiseGSTINCodeMaster"
					+ " ( "
					+ "StateID TEXT, "
					+ "StateName TEXT, "
					+ "StateCode TEXT, "
					+ "StateType TEXT, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//DistributorWiseProductPriceMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS DistributorWiseProductPriceMaster"
					+ " ( "
					+ "DistributorWiseProductPriceId TEXT, "
					+ "DistributorID INTEGER, "
					+ "DistributorName TEXT, "
					+ "RetailerID INTEGER, "
					+ "RetailerName TEXT, "
					+ "EffectiveDate TEXT, "
					+ "IsActive TEXT"
					+ " )"
					);

			//DistributorWiseProductPriceTrans
			db.execSQL("CREATE TABLE IF NOT EXISTS DistributorWiseProductPriceTrans"
					+ " ( "
					+ "DistributorWiseProductPriceId TEXT, "
					+ "ProductID INTEGER, "
					+ "ProductName TEXT, "
					+ "KGPrice INTEGER, "
					+ "PKTSPrice INTEGER, "
					+ "EffectiveDate TEXT"
					+ " )"
					);

			//Create Table - Complete

			//Alter Table - Start

			if(!isColumnExists("PartyMaster", "IsTCSDeduct")) {
				db.execSQL("ALTER TABLE PartyMaster"
						+ " ADD COLUMN "
						+ "IsTCSDeduct TEXT DEFAULT 'false'");
			}

			// The default here is the number 0.0 rather than a quoted string, on a column declared
			// TEXT. Values written through the string-based insert and update helpers arrive as
			// text.
			if(!isColumnExists("PartyMaster", "TCSRate")) {
				db.execSQL("ALTER TABLE PartyMaster"
						+ " ADD COLUMN "
						+ "TCSRate TEXT DEFAULT 0.0");
			}

			if(!isColumnExists("InvoiceMaster", "IsTCSDeduct")) {
				db.execSQL("ALTER TABLE InvoiceMaster"
						+ " ADD COLUMN "
						+ "IsTCSDeduct TEXT DEFAULT 'false'");
			}

			if(!isColumnExists("InvoiceMaster", "TCSRate")) {
				db.execSQL("ALTER TABLE InvoiceMaster"
						+ " ADD COLUMN "
						+ "TCSRate TEXT DEFAULT 0.0");
			}

			if(!isColumnExists("InvoiceMaster", "TCSAmount")) {
				db.execSQL("ALTER TABLE InvoiceMaster"
						+ " ADD COLUMN "
						+ "TCSAmount TEXT DEFAULT 0.0");
			}

			if(!isColumnExists("SchemeMaster", "IsDistributorScheme")) {
				db.execSQL("ALTER TABLE SchemeMaster"
						+ " ADD COLUMN "
						+ "IsDistributorScheme TEXT DEFAULT 'false'");
			}

			//Alter Table - Complete

			//Create Table - Start

			//SchemeRetailerMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS SchemeRetailerMaster"
					+ " ( "
					+ "Id TEXT, "
					+ "SchemeId TEXT, "
					+ "RetailerID INTEGER, "
					+ "RetailerName TEXT"
					+ " )"
					);

			//Create Table - Complete

			//Alter Table - Start

			if(!isColumnExists("SalesProductMaster", "SalesChannelID")) {
				db.execSQL("ALTER TABLE SalesProductMaster"
						+ " ADD COLUMN "
						+ "SalesChannelID TEXT");
			}

			if(!isColumnExists("SalesProductMaster", "SalesChannelName")) {
				db.execSQL("ALTER TABLE SalesProductMaster"
						+ " ADD COLUMN "
						+ "SalesChannelName TEXT");
			}

			if(!isColumnExists("InvoiceMaster", "SalesChannelID")) {
				db.execSQL("ALTER TABLE InvoiceMaster"
						+ " ADD COLUMN "
						+ "SalesChannelID TEXT");
			}

			if(!isColumnExists("InvoiceMaster", "SalesChannelName")) {
				db.execSQL("ALTER TABLE InvoiceMaster"
						+ " ADD COLUMN "
						+ "SalesChannelName TEXT");
			}

			//Alter Table - Complete

			//Create Table - Start

			//TransportModeMaster
			db.execSQL("CREATE TABLE IF NOT EXISTS TransportModeMaster"
					+ " ( "
					+ "TransportModeId INTEGER, "
					+ "TransportModeName TEXT, "
					+ "IsActive TEXT, "
					+ "UpdatedDateTime TEXT"
					+ " )"
					);

			//Create Table - Complete

			//Alter Table - Start

			if(!isColumnExists("SalesProductMaster", "SchemeDiscountOnMRP")) {
				db.execSQL("ALTER TABLE SalesProductMaster"
						+ " ADD COLUMN "
						+ "SchemeDiscountOnMRP INTEGER");
			}

			if(!isColumnExists("SalesProductMaster", "SchemeDiscountOnRate")) {
				db.execSQL("ALTER TABLE SalesProductMaster"
						+ " ADD COLUMN "
						+ "SchemeDiscountOnRate INTEGER");
			}

			if(!isColumnExists("InvoiceMaster", "FSSAINumber")) {
				db.execSQL("ALTER TABLE InvoiceMaster"
						+ " ADD COLUMN "
						+ "FSSAINumber INTEGER");
			}

			// These columns must exist before the copy into TempSalesInvoiceTrans below, because
			// its SELECT names each one. If SalesInvoiceTrans lacked any of them, that statement
			// would fail with a no-such-column error.
			if(!isColumnExists("SalesInvoiceTrans", "MRP_NRPBased")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "MRP_NRPBased INTEGER DEFAULT 0.0");
			}

			if(!isColumnExists("SalesInvoiceTrans", "RetailerPercentage")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "RetailerPercentage INTEGER DEFAULT 0.0");
			}

			if(!isColumnExists("SalesInvoiceTrans", "RetailerAmount")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "RetailerAmount INTEGER DEFAULT 0.0");
			}

			if(!isColumnExists("SalesInvoiceTrans", "DealerPercentage")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "DealerPercentage INTEGER DEFAULT 0.0");
			}

			if(!isColumnExists("SalesInvoiceTrans", "DealerAmount")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "DealerAmount INTEGER DEFAULT 0.0");
			}

			if(!isColumnExists("SalesInvoiceTrans", "SuperStockistPercentage")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "SuperStockistPercentage INTEGER DEFAULT 0.0");
			}

			if(!isColumnExists("SalesInvoiceTrans", "SuperStockistAmount")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "SuperStockistAmount INTEGER DEFAULT 0.0");
			}

			if(!isColumnExists("SalesInvoiceTrans", "CNFPercentage")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "CNFPercentage INTEGER DEFAULT 0.0");
			}

			if(!isColumnExists("SalesInvoiceTrans", "CNFAmount")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "CNFAmount INTEGER DEFAULT 0.0");
			}

			if(!isColumnExists("SalesInvoiceTrans", "GSTCompanyPercentage")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "GSTCompanyPercentage INTEGER DEFAULT 0.0");
			}

			if(!isColumnExists("SalesInvoiceTrans", "GSTCompanyAmount")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "GSTCompanyAmount INTEGER DEFAULT 0.0");
			}

			if(!isColumnExists("SalesInvoiceTrans", "GSTRetailerPercentage")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "GSTRetailerPercentage INTEGER DEFAULT 0.0");
			}

			if(!isColumnExists("SalesInvoiceTrans", "GSTRetailerAmount")) {
				db.execSQL("ALTER TABLE SalesInvoiceTrans"
						+ " ADD COLUMN "
						+ "GSTRetailerAmount INTEGER DEFAULT 0.0");
			}

			//Alter Table - Complete

			//Creating New Table - Start

			db.execSQL("CREATE TABLE IF NOT EXISTS TempSalesInvoiceTrans ( " +
					"Id TEXT," +
					"InvoiceId TEXT," +
					"SrNo TEXT," +
					"PID TEXT," +
					"ProductID TEXT," +
					"ProductName TEXT," +
					"ProductType TEXT," +
					"ParentProductID TEXT," +
					"FreeQty TEXT," +
					"FreeQtyUnitID TEXT," +
					"FreeQtyUnitName TEXT," +
					"InvoiceQty TEXT," +
					"InvoiceQtyUnitID TEXT," +
					"InvoiceQtyUnitName TEXT," +
					"Rate TEXT," +
					"MRP TEXT," +
					"ProductAmount TEXT," +
					"TD TEXT," +
					"TAXDiscount TEXT," +
					"TAXDiscPercentage TEXT," +
					"DiscountAmount TEXT," +
					"Taxable TEXT," +
					"BatchRequired TEXT," +
					"BatchNo TEXT," +
					"BatchQty TEXT," +
					"ParentBatchNo TEXT," +
					"MRPPerKG TEXT," +
					"UnitID TEXT," +
					"PackTypesID TEXT," +
					"PackTypesName TEXT," +
					"PackSizeID TEXT," +
					"PackSize TEXT," +
					"PackUnitID TEXT," +
					"IsFree TEXT," +
					"RebateQuantity TEXT," +
					"RebateRate TEXT," +
					"RebateAmount TEXT," +
					"UOMId TEXT," +
					"TotalAmount TEXT," +
					"InvoiceProductTransId TEXT," +
					"MRP_NRPBased TEXT," +
					"RetailerPercentage TEXT," +
					"RetailerAmount TEXT," +
					"DealerPercentage TEXT," +
					"DealerAmount TEXT," +
					"SuperStockistPercentage TEXT," +
					"SuperStockistAmount TEXT," +
					"CNFPercentage TEXT," +
					"CNFAmount TEXT," +
					"GSTCompanyPercentage TEXT," +
					"GSTCompanyAmount TEXT," +
					"GSTRetailerPercentage TEXT," +
					"GSTRetailerAmount TEXT)");

			// The INSERT has no column list, so values are placed by position. The SELECT order
			// must match the column order of TempSalesInvoiceTrans exactly. Any column that
			// SalesInvoiceTrans has beyond the selected ones is not carried over.
			db.execSQL("INSERT INTO TempSalesInvoiceTrans " +
					"SELECT Id, InvoiceId, SrNo, PID, ProductID, ProductName, ProductType, ParentProductID, " +
					"FreeQty, FreeQtyUnitID, FreeQtyUnitName, InvoiceQty, InvoiceQtyUnitID, InvoiceQtyUnitName, Rate, MRP, " +
					"ProductAmount, TD, TAXDiscount, TAXDiscPercentage, DiscountAmount, Taxable, BatchRequired, BatchNo, " +
					"BatchQty, ParentBatchNo, MRPPerKG, UnitID, PackTypesID, PackTypesName, PackSizeID, PackSize, PackUnitID, " +
					"IsFree, RebateQuantity, RebateRate, RebateAmount, UOMId, TotalAmount, InvoiceProductTransId, " +
					"MRP_NRPBased, RetailerPercentage, RetailerAmount, DealerPercentage, DealerAmount, " +
					"SuperStockistPercentage, SuperStockistAmount, CNFPercentage, CNFAmount, GSTCompanyPercentage, " +
					"GSTCompanyAmount, GSTRetailerPercentage, GSTRetailerAmount FROM SalesInvoiceTrans");

			// Dropping the original and renaming the copy into its place leaves SalesInvoiceTrans
			// with the same column names and rows. Every column is now declared TEXT.
			db.execSQL("DROP TABLE SalesInvoiceTrans");

			db.execSQL("ALTER TABLE TempSalesInvoiceTrans RENAME TO SalesInvoiceTrans");

			//Creating New Table - Complete

			clearOtherPartyData();

			// This runs after clearOtherPartyData, so the wipe is part of each upgrade run, and
			// the version only moves forward once the wipe has completed.
			db.setVersion(Constants.DB_VERSION);
		}
	}	

	/**
	 * Passes null as the arguments, for queries written without ? placeholders.
	 */
	public DataHolder read (String strQuery) {
		return read(strQuery, null);
	}

	/**
	 * The same read with the query's ? placeholders bound to the given values in order.
	 */
	public DataHolder read (String strQuery, String[] selectionArgs) {

		// Stays null only if rawQuery returns no cursor. An empty result still yields a
		// DataHolder, just one with no rows.
		DataHolder output = null;

		// Opens lazily when openDataBase was never called. The upgrade block does not run on this
		// path, so a file opened this way keeps whatever schema it already has.
		if(db == null) {
			db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
		}

		// selectionArgs are bound to the ? placeholders in order, as strings.
		Cursor resSet = db.rawQuery(strQuery, selectionArgs);

		if (resSet != null) {

			// On an empty result moveToFirst fails and isAfterLast is already true, so the loop
			// below never runs.
			resSet.moveToFirst();

			output = new DataHolder();

			while (!resSet.isAfterLast()) { 

				// Read inside the loop, though it is the same for every row of one cursor.
				int columnCount = resSet.getColumnCount();

				// Each row is built in three steps: CreateRow, then one setmColumn per column
				// keyed by the column name, then AddRow.
				output.CreateRow();

				for (int i = 0; i < columnCount; i++) {
					// Every value goes through getString, so numbers arrive in their text form and
					// SQL NULL arrives as null.
					output.setmColumn(resSet.getColumnName(i), resSet.getString(i));
				}  

				output.AddRow();

				resSet.moveToNext();
			}

			// The cursor is closed only after every row has been copied out, so the returned
			// DataHolder holds plain strings.
			resSet.close();
		}

		return output;
	}

	/**
	 * Returns SQLiteDatabase.insert's result, which is the new row's ID or -1 when the insert
	 * fails, not a count.
	 */
	public long insert(String tableName, ContentValues insertProps) {

		if(db == null) {
			db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
		}

		long rowCount = db.insert(tableName, null, insertProps);
		return rowCount;
	}

	/**
	 * The same insert, with the row given as parallel arrays of column names and values. Every
	 * value is stored as a string.
	 */
	public long insert(String tableName, String[] propertyColumnName, String[] propertyValue) {

		if(db == null) {
			db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
		}

		ContentValues insertProps = getContentValues(propertyColumnName, propertyValue);

		long rowCount = db.insert(tableName, null, insertProps);

		return rowCount;
	}

	/**
	 * Returns the number of rows the update changed. clauseStr may use ? placeholders filled from
	 * clauseValues, and a null clauseStr updates every row in the table.
	 */
	public long update(String tableName, String[] propertyColumnName, String[] propertyValue, String clauseStr, String[] clauseValues) {

		if(db == null) {
			db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
		}

		ContentValues insertProps = getContentValues(propertyColumnName, propertyValue);

		long rowCount = db.update(tableName, insertProps, clauseStr, clauseValues);

		return rowCount;
	}

	/**
	 * Pairs the two arrays by index, so {"A","B"} with {"1","2"} gives A="1" and B="2". The loop
	 * follows the name array: a shorter value array throws ArrayIndexOutOfBoundsException, extra
	 * values are ignored, and a repeated name keeps its last value.
	 */
	private ContentValues getContentValues(String[] propertyColumnName, String[] propertyValue) {

		ContentValues insertProps = new ContentValues();  

		for(int i=0; i<propertyColumnName.length; i++) {
			insertProps.put(propertyColumnName[i], propertyValue[i]);
		}

		return insertProps;
	}

	/**
	 * With a null strClause every row in the table is removed. The deleted-row count that
	 * SQLiteDatabase.delete returns is discarded.
	 */
	public void delete(String tableName, String strClause, String[] args) {

		if(db == null) {
			db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
		}

		// args fill the ? placeholders in strClause in order.
		db.delete(tableName, strClause, args);
	}

	/**
	 * Case-insensitive check that a column exists, used to guard each ALTER in openDataBase.
	 */
	private boolean isColumnExists(String tableName, String hisColumnName) {

		boolean isColumnExists = false;

		if(db == null) {
			db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
		}

		StringBuilder strQuery = new StringBuilder("PRAGMA table_info(");
		strQuery = strQuery.append(tableName).append(")");

		Cursor cursor = db.rawQuery(strQuery.toString(), null);   

		if (cursor != null) {

			//TABLE_INFO Columns - cid,  name,  type,  notnull,  dflt_value,  pk

			while(cursor.moveToNext()) {
				String strColumnName = cursor.getString(cursor.getColumnIndex("name"));
				// equalsIgnoreCase matches SQLite's own case-insensitive handling of column names,
				// so "updateddatetime" counts as a match for UpdatedDateTime.
				if(hisColumnName.equalsIgnoreCase(strColumnName)) {
					isColumnExists = true;
					break;
				}
			}
		}

		return isColumnExists;
	}

	/**
	 * Builds DELETE FROM t WHERE c NOT IN ( select ). For example, ("PartyLocationMaster",
	 * "PartyID", "SELECT PartyID FROM PartyMaster") removes location rows whose PartyID is no
	 * longer in PartyMaster. Rows whose own column is NULL are kept. If the subquery returns any
	 * NULL, NOT IN is never true and nothing is deleted. An empty subquery removes every row with
	 * a non-null value.
	 */
	public void deleteNotIn(String tableName, String columnName, String selectQuery) {

		if(db == null) {
			db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
		}

		StringBuilder strQuery = new StringBuilder("DELETE FROM ").append(tableName);
		strQuery = strQuery.append(" WHERE ").append(columnName).append(" NOT IN ( ");
		strQuery = strQuery.append(selectQuery).append(")");

		// Nothing is escaped or bound. The table name, column name and subquery text go straight
		// into the statement.
		db.execSQL(strQuery.toString());
	}

	/**
	 * Runs the given statement exactly as passed, whatever it contains, and returns no result.
	 */
	public void deleteNotIn(String strQuery) {

		if(db == null) {
			db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
		}

		db.execSQL(strQuery);
	}

	/**
	 * Empties each listed table without a WHERE clause. Unlike clearOtherPartyData, it leaves
	 * parties, invoices and payments untouched.
	 */
	public void clearDatabase() {

		if(db == null) {
			db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
		}

		db.delete("CountryMaster", null, null);
		db.delete("StateMaster", null, null);
		db.delete("DistrictMaster", null, null);
		db.delete("CityMaster", null, null);
		db.delete("ZoneMaster", null, null);
		db.delete("RegionMaster", null, null);
		db.delete("TerritoryMaster", null, null);
		db.delete("CompanySalesExecutive", null, null);
		db.delete("DistributorSalesExecutive", null, null);
		db.delete("ProductMaster", null, null);
		// ProductPrices and ProductTaxes are not created in openDataBase, so they must already be
		// in the bundled file. db.delete on a missing table throws SQLiteException, which stops
		// the rest of the list.
		db.delete("ProductPrices", null, null);
		db.delete("ProductTaxes", null, null);
		db.delete("RetailerCategories", null, null);
		db.delete("RetailerMarketType", null, null);
		db.delete("RetailerSalesCategory", null, null);
		db.delete("RetailerType", null, null);
		db.delete("SalesChannel", null, null);
		db.delete("SubTerritoryMaster", null, null);

		// The same two price tables are also emptied at the end of clearOtherPartyData.
		db.delete("DistributorWiseProductPriceMaster", null, null);
		db.delete("DistributorWiseProductPriceTrans", null, null);
	}

	/**
	 * Empties the reference tables. In PartyMaster, VanLodaingMaster, InvoiceMaster and
	 * InvoicePaymentMaster it keeps only rows whose IsSubmit is not 'true', then removes child
	 * rows whose parent is gone. It runs on its own and as the last step of the upgrade in
	 * openDataBase. No transaction wraps it, so a failure partway through leaves the earlier
	 * deletes in place.
	 */
	public void clearOtherPartyData() {

		if(db == null) {
			db = SQLiteDatabase.openDatabase(pathToSaveDBFile, null, SQLiteDatabase.OPEN_READWRITE);
		}

		// The product lists are emptied in full, with no IsSubmit filter.
		db.delete("ProductMasterOffline", null, null);
		db.delete("SalesProductMaster", null, null);

		db.delete("BeatPlanningTrans", null, null);
		db.delete("InvoiceInputProductTrans", null, null);
		db.delete("InvoiceInputTaxTrans", null, null);
		db.delete("InvoiceInputMarginTrans", null, null);

		db.delete("IntermediatePackMaster", null, null);


		// 'true' is matched exactly, so rows with IsSubmit 'false', NULL or a different letter
		// case stay.
		db.delete("PartyMaster", "IsSubmit =? ", new String[]{"true"});
		// Must follow the PartyMaster delete. The subquery reads PartyMaster after the submitted
		// rows are gone, so their locations and beat links are removed too.
		deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
		deleteNotIn("BeatRetailerMaster", "PartyID", "SELECT PartyID FROM PartyMaster");

		db.delete("DistributorMaster", null, null);
		db.delete("DistributorLocations", null, null);
		db.delete("BeatMaster", null, null);
		db.delete("InvoiceTypeMaster", null, null);
		db.delete("PaymentModeMaster", null, null);

		// Every scheme table is emptied outright, along with its product, slab and retailer lists.
		db.delete("SchemeMaster", null, null);
		db.delete("SchemeProductMaster", null, null);
		db.delete("SchemeFreeProductMaster", null, null);
		db.delete("SchemeProdOnProdMaster", null, null);
		db.delete("SchemeSlabMaster", null, null);

		db.delete("SchemeRetailerMaster", null, null);

		db.delete("PendingConsumptionDetailsOfParty", null, null);

		// These three calls go through the static WBTea.mDBAdapter instead of this object. That
		// field must therefore be set before this method runs, including when it runs during an
		// upgrade in openDataBase.
		WBTea.mDBAdapter.delete("VanLodaingMaster", "IsSubmit =?", new String[]{"true"});
		WBTea.mDBAdapter.deleteNotIn("VanLoadingProductTrans", "VANLoadingId", "SELECT VANLoadingId FROM VanLodaingMaster");
		WBTea.mDBAdapter.deleteNotIn("VanLoadingTaxTrans", "VANLoadingId", "SELECT VANLoadingId FROM VanLodaingMaster");

		// Same rule as PartyMaster. Only invoices whose IsSubmit is exactly 'true' are removed
		// before their children are pruned.
		db.delete("InvoiceMaster", "IsSubmit =?", new String[]{"true"});
		// Order matters in this chain. SalesInvoiceTrans is pruned against InvoiceMaster first,
		// and the four product-level tables below are then pruned against the Ids left in
		// SalesInvoiceTrans. Removing one invoice therefore reaches its product rows in the same
		// pass.
		deleteNotIn("SalesInvoiceTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
		deleteNotIn("InvoiceTaxTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
		deleteNotIn("InvoicePaymentTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");

		deleteNotIn("InvoiceProductBatchTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
		deleteNotIn("InvoiceProductDiscountTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
		deleteNotIn("InvoiceProductSchemeTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");
		deleteNotIn("InvoiceProductTaxTrans", "InvoiceProductTransId", "SELECT Id FROM SalesInvoiceTrans");

		// The consumption rows follow the same InvoiceId rule. PendingConsumptionDetailsOfParty
		// was already emptied outright above.
		deleteNotIn("PendingConsumptionDetailsOfPartyTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");
		deleteNotIn("ConsumptionDetailsOfPartyTrans", "InvoiceId", "SELECT InvoiceId FROM InvoiceMaster");

		// Removes only the payment headers marked 'true'. Their entries are pruned on the next
		// line.
		db.delete("InvoicePaymentMaster", "IsSubmit =?", new String[]{"true"});
		// InvoicePaymentTrans is pruned twice: first by InvoiceId against InvoiceMaster above, and
		// here by ReceiptEntryNo against the EntryNo of the remaining payment headers. A row with
		// both keys set survives only if both of its parents survive.
		deleteNotIn("InvoicePaymentTrans", "ReceiptEntryNo", "SELECT EntryNo FROM InvoicePaymentMaster");

		db.delete("DistributorWiseProductPriceMaster", null, null);
		db.delete("DistributorWiseProductPriceTrans", null, null);
	}
}
