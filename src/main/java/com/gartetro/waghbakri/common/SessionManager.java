/*
 * Keeps the user's session, profile, party, van, invoice defaults, print options and
 * financial-year values as key/value pairs in one private SharedPreferences file named
 * myPrefsSession. The constructor puts the preferences object and a single editor into static
 * fields, and every static getter and setter works through those two fields. An instance must
 * therefore be created with a Context before any static call; until then the fields are null and
 * any call throws NullPointerException. Each setter writes one key and calls apply(), which
 * updates memory at once and saves to disk in the background.
 */
package com.gartetro.waghbakri.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.WBTea;

/**
 * Each key must always be written with the same type. If a key stored as a String is later read
 * through getInt, for example, SharedPreferences throws ClassCastException.
 */
public class SessionManager {

	/**
	 * Static and shared by the whole process. Each new SessionManager replaces this field, but the
	 * file name and mode never change, so every instance reads and writes the same stored data.
	 */
	private static SharedPreferences myPrefsSession;
	/**
	 * One editor is reused by every setter. Each setter applies right after its single put, so no
	 * edits are left pending between calls.
	 */
	private static SharedPreferences.Editor prefsEditorSession;

	/**
	 * Rebinds both static fields. Calling it again opens the same file, so values saved earlier
	 * are kept.
	 */
	public SessionManager(Context context) {
		myPrefsSession = context.getSharedPreferences("myPrefsSession", Context.MODE_PRIVATE);
		prefsEditorSession = myPrefsSession.edit();
	}

	/**
	 * Falls back to the lbl_url string resource read through WBTea.res, so WBTea.res must be ready
	 * whenever no URL has been saved. A saved value wins over the resource, even if it is an empty
	 * string.
	 */
	public static String getURL() {
		return myPrefsSession.getString("url", WBTea.res.getString(R.string.lbl_url));
	}

	/**
	 * Under the SharedPreferences contract, putting null removes the key. After setURL(null),
	 * getURL returns the resource URL again.
	 */
	public static void setURL(String name) {
		prefsEditorSession.putString("url", name);
		prefsEditorSession.apply();
	}

	/**
	 * Returns an empty string when nothing is stored, which callers cannot tell apart from a saved
	 * empty key.
	 */
	public static String getGCPAPIKey() {
		return myPrefsSession.getString("GCPAPIKey", "");
	}

	public static void setGCPAPIKey(String name) {
		prefsEditorSession.putString("GCPAPIKey", name);
		prefsEditorSession.apply();
	}

	public static String getFSSAINumber() {
		return myPrefsSession.getString("FSSAINumber", "");
	}

	public static void setFSSAINumber(String name) {
		prefsEditorSession.putString("FSSAINumber", name);
		prefsEditorSession.apply();
	}

	public static String getCurrentModule() {
		return myPrefsSession.getString("currentModule", "");
	}

	public static void setCurrentModule(String name) {
		prefsEditorSession.putString("currentModule", name);
		prefsEditorSession.apply();
	}

	public static String getCurrentModuleID() {
		return myPrefsSession.getString("currentModuleID", "");
	}

	public static void setCurrentModuleID(String name) {
		prefsEditorSession.putString("currentModuleID", name);
		prefsEditorSession.apply();
	}

	/**
	 * Both print options read false until a setter stores true, so the 2-inch format and default
	 * printing start off.
	 */
	public static boolean get2InchPrintFormat() {
		return myPrefsSession.getBoolean("2InchPrintFormat", false);
	}

	public static void set2InchPrintFormat(boolean value) {
		prefsEditorSession.putBoolean("2InchPrintFormat", value);
		prefsEditorSession.apply();
	}

	public static boolean getDefaultPrinting() {
		return myPrefsSession.getBoolean("DefaultPrinting", false);
	}

	public static void setDefaultPrinting(boolean value) {
		prefsEditorSession.putBoolean("DefaultPrinting", value);
		prefsEditorSession.apply();
	}

	/**
	 * Reads false when nothing is stored, so a cleared or new preference file counts as logged
	 * out.
	 */
	public static boolean isLogin() {
		return myPrefsSession.getBoolean("isLogin", false);
	}

	public static void setLogin(boolean name) {
		prefsEditorSession.putBoolean("isLogin", name);
		prefsEditorSession.apply();
	}

	/**
	 * Also defaults to false, so master entry counts as incomplete until
	 * setMasterEntryComplete(true) runs.
	 */
	public static boolean isMasterEntryComplete() {
		return myPrefsSession.getBoolean("isMasterEntryComplete", false);
	}

	public static void setMasterEntryComplete(boolean name) {
		prefsEditorSession.putBoolean("isMasterEntryComplete", name);
		prefsEditorSession.apply();
	}

	public static String getToken() {
        return myPrefsSession.getString("token", "");
    }

    public static void setToken(String token) {
        prefsEditorSession.putString("token", token);
        prefsEditorSession.apply();
    }

    public static String getSecretKey() {
        return myPrefsSession.getString("secretKey", "");
    }

    public static void setSecretKey(String name) {
        prefsEditorSession.putString("secretKey", name);
        prefsEditorSession.apply();
    }

	public static String getLoginID() {
		return myPrefsSession.getString("loginID", "");
	}

	public static void setLoginID(String name) {
		prefsEditorSession.putString("loginID", name);
		prefsEditorSession.apply();
	}

	public static String getRoleID() {
		return myPrefsSession.getString("roleID", "");
	}

	public static void setRoleID(String name) {
		prefsEditorSession.putString("roleID", name);
		prefsEditorSession.apply();
	}

	public static String getAgencyID() {
		return myPrefsSession.getString("agencyID", "");
	}

	public static void setAgencyID(String name) {
		prefsEditorSession.putString("agencyID", name);
		prefsEditorSession.apply();
	}

	/**
	 * When nothing is stored, the designation, reporting manager, user, parent party, parent party
	 * type, last van and FY distributor getters all return -1. Compare against -1 to detect an
	 * unset value.
	 */
	public static int getDesignationID() {
		return myPrefsSession.getInt("designationID", -1);
	}

	public static void setDesignationID(int name) {
		prefsEditorSession.putInt("designationID", name);
		prefsEditorSession.apply();
	}

	public static int getReportingManagerID() {
		return myPrefsSession.getInt("reportingManagerID", -1);
	}

	public static void setReportingManagerID(int name) {
		prefsEditorSession.putInt("reportingManagerID", name);
		prefsEditorSession.apply();
	}

	public static String getUserName() {
        return myPrefsSession.getString("userName", "");
    }

    public static void setUserName(String name) {
        prefsEditorSession.putString("userName", name);
        prefsEditorSession.apply();
    }

    /**
     * Unlike the other int getters, this one returns a boxed Integer. The int from getInt is
     * autoboxed, so the result is never null; an unset value reads as -1.
     */
    public static Integer getUserId() {
        return myPrefsSession.getInt("userID", -1);
    }

    public static void setUserId(int name) {
        prefsEditorSession.putInt("userID", name);
        prefsEditorSession.apply();
    }

    public static String getFullName() {
        return myPrefsSession.getString("fullName", "");
    }

    public static void setFullName(String name) {
        prefsEditorSession.putString("fullName", name);
        prefsEditorSession.apply();
    }

    /**
     * The stored key is image, not userImage. Renaming a key in either the getter or the setter
     * would leave values saved earlier unread.
     */
    public static String getUserImage() {
        return myPrefsSession.getString("image", "");
    }

    public static void setUserImage(String name) {
        prefsEditorSession.putString("image", name);
        prefsEditorSession.apply();
    }

    public static String getEmailAddress() {
        return myPrefsSession.getString("emailAddress", "");
    }

    public static void setEmailAddress(String name) {
        prefsEditorSession.putString("emailAddress", name);
        prefsEditorSession.apply();
    }

    public static String getMobileNo() {
        return myPrefsSession.getString("mobileNo", "");
    }

    public static void setMobileNo(String name) {
        prefsEditorSession.putString("mobileNo", name);
        prefsEditorSession.apply();
    }

    /**
     * This is the only boolean getter here whose default is true. A session in which setActive was
     * never called reads as active.
     */
    public static boolean isActive() {
        return myPrefsSession.getBoolean("isActive", true);
    }

    public static void setActive(boolean name) {
        prefsEditorSession.putBoolean("isActive", name);
        prefsEditorSession.apply();
    }

	public static boolean isLocked() {
		return myPrefsSession.getBoolean("isLocked", false);
	}

	public static void setLocked(boolean name) {
		prefsEditorSession.putBoolean("isLocked", name);
		prefsEditorSession.apply();
	}

	/**
	 * The key is parentPartyId with a lower-case d. The getter and setter must keep the same
	 * spelling.
	 */
	public static int getParentPartyID() {
		return myPrefsSession.getInt("parentPartyId", -1);
	}

	public static void setParentPartyID(int name) {
		prefsEditorSession.putInt("parentPartyId", name);
		prefsEditorSession.apply();
	}

	public static int getParentPartyTypeID() {
		return myPrefsSession.getInt("parentPartyTypeID", -1);
	}

	public static void setParentPartyTypeID(int name) {
		prefsEditorSession.putInt("parentPartyTypeID", name);
		prefsEditorSession.apply();
	}

	public static String getParentPartyName() {
		return myPrefsSession.getString("parentPartyName", "");
	}

	public static void setParentPartyName(String name) {
		prefsEditorSession.putString("parentPartyName", name);
		prefsEditorSession.apply();
	}

	public static String getParentPartyTypeName() {
		return myPrefsSession.getString("parentPartyTypeName", "");
	}

	public static void setParentPartyTypeName(String name) {
		prefsEditorSession.putString("parentPartyTypeName", name);
		prefsEditorSession.apply();
	}

	/**
	 * Returns 0.0f when no discount has been stored.
	 */
	public static float getParentPartyDiscount() {
		return myPrefsSession.getFloat("parentPartyDiscount", 0.0f);
	}

	/**
	 * Takes a boxed Float, which is unboxed for putFloat. Passing null throws NullPointerException
	 * before anything is stored; the same holds for setMaxCashLimit.
	 */
	public static void setParentPartyDiscount(Float name) {
		prefsEditorSession.putFloat("parentPartyDiscount", name);
		prefsEditorSession.apply();
	}

	public static boolean getMultipleModule() {
		return myPrefsSession.getBoolean("MultipleModule", false);
	}

	public static void setMultipleModule(boolean name) {
		prefsEditorSession.putBoolean("MultipleModule", name);
		prefsEditorSession.apply();
	}

	public static int getLastLoadedVanID() {
		return myPrefsSession.getInt("lastLoadedVanID", -1);
	}

	public static void setLastLoadedVanID(int name) {
		prefsEditorSession.putInt("lastLoadedVanID", name);
		prefsEditorSession.apply();
	}

	public static String getLastLoadedVanName() {
		return myPrefsSession.getString("lastLoadedVanName", "");
	}

	public static void setLastLoadedVanName(String name) {
		prefsEditorSession.putString("lastLoadedVanName", name);
		prefsEditorSession.apply();
	}

	/**
	 * The key is SalesInvoiceTypeID, without the lastLoaded prefix of the method name. The payment
	 * mode, transport mode, return type and sales executive keys follow the same pattern.
	 */
	public static String getLastLoadedSalesInvoiceTypeID() {
		return myPrefsSession.getString("SalesInvoiceTypeID", "");
	}

	public static void setLastLoadedSalesInvoiceTypeID(String name) {
		prefsEditorSession.putString("SalesInvoiceTypeID", name);
		prefsEditorSession.apply();
	}

	public static String getLastLoadedSalesInvoicePaymentMode() {
		return myPrefsSession.getString("SalesInvoicePaymentMode", "");
	}

	public static void setLastLoadedSalesInvoicePaymentMode(String name) {
		prefsEditorSession.putString("SalesInvoicePaymentMode", name);
		prefsEditorSession.apply();
	}

	public static String getLastLoadedSalesInvoiceTransportMode() {
		return myPrefsSession.getString("SalesInvoiceTransportMode", "");
	}

	public static void setLastLoadedSalesInvoiceTransportMode(String name) {
		prefsEditorSession.putString("SalesInvoiceTransportMode", name);
		prefsEditorSession.apply();
	}

	public static String getLastLoadedSalesReturnTypeID() {
		return myPrefsSession.getString("SalesReturnTypeID", "");
	}

	public static void setLastLoadedSalesReturnTypeID(String name) {
		prefsEditorSession.putString("SalesReturnTypeID", name);
		prefsEditorSession.apply();
	}

	/**
	 * Defaults to 0 rather than the -1 the other id getters use, so an unset executive reads as 0.
	 */
	public static int getLastLoadedSalesExecutive() {
		return myPrefsSession.getInt("SalesExecutive", 0);
	}

	public static void setLastLoadedSalesExecutive(int name) {
		prefsEditorSession.putInt("SalesExecutive", name);
		prefsEditorSession.apply();
	}

	/**
	 * Returns an empty string when no printing device has been chosen.
	 */
	public static String getPrintingDevice() {
		return myPrefsSession.getString("PrintingDevice", "");
	}

	public static void setPrintingDevice(String name) {
		prefsEditorSession.putString("PrintingDevice", name);
		prefsEditorSession.apply();
	}

	/**
	 * Lunch start and end times are kept as plain strings with no parsing or format check, and
	 * read as empty until set.
	 */
	public static String getStartLunchTime() {
		return myPrefsSession.getString("startLunchTime","");
	}

	public static void setStartLunchTime(String startLunchTime) {
		prefsEditorSession.putString("startLunchTime", startLunchTime);
		prefsEditorSession.apply();
	}

	public static String getEndLunchTime() {
		return myPrefsSession.getString("endLunchTime","");
	}

	public static void setEndLunchTime(String endLunchTime) {
		prefsEditorSession.putString("endLunchTime", endLunchTime);
		prefsEditorSession.apply();
	}

	/**
	 * Returns 45000 until setTimeout stores another value. It is the only numeric getter with a
	 * default other than -1, 0 or 0.0f.
	 */
	public static int getTimeout() {
		return myPrefsSession.getInt("Timeout", 45000);
	}

	public static void setTimeout(int name) {
		prefsEditorSession.putInt("Timeout", name);
		prefsEditorSession.apply();
	}

	/**
	 * The key is isFirstTime and the default is false, so with nothing stored this reports that it
	 * is not the first time.
	 */
	public static boolean getFirstTime() {
		return myPrefsSession.getBoolean("isFirstTime", false);
	}

	public static void setFirstTime(boolean name) {
		prefsEditorSession.putBoolean("isFirstTime", name);
		prefsEditorSession.apply();
	}

	public static String getTodayBeatId() {
		return myPrefsSession.getString("todayBeatId", "");
	}

	public static void setTodayBeatId(String name) {
		prefsEditorSession.putString("todayBeatId", name);
		prefsEditorSession.apply();
	}

	public static String getTodayBeatCode() {
		return myPrefsSession.getString("todayBeatCode", "");
	}

	public static void setTodayBeatCode(String name) {
		prefsEditorSession.putString("todayBeatCode", name);
		prefsEditorSession.apply();
	}

	/**
	 * Returns a boxed Float autoboxed from getFloat, never null. It reads 0 when no limit has been
	 * saved.
	 */
	public static Float getMaxCashLimit() {
		return myPrefsSession.getFloat("maxCashLimit", 0f);
	}

	public static void setMaxCashLimit(Float name) {
		prefsEditorSession.putFloat("maxCashLimit", name);
		prefsEditorSession.apply();
	}

	/**
	 * Stored as a String under lastWorkingParentPartyId, separate from the int kept under
	 * parentPartyId. The two values are never synced here.
	 */
	public static String getLastWorkingParentPartyID() {
		return myPrefsSession.getString("lastWorkingParentPartyId", "");
	}

	public static void setLastWorkingParentPartyID(String name) {
		prefsEditorSession.putString("lastWorkingParentPartyId", name);
		prefsEditorSession.apply();
	}

	/**
	 * The year key and financial-year id are separate string entries, each empty until set.
	 */
	public static String getYearKey() {
		return myPrefsSession.getString("yearKey", "");
	}

	public static void setYearKey(String name) {
		prefsEditorSession.putString("yearKey", name);
		prefsEditorSession.apply();
	}

	public static String getFinancialYearId() {
		return myPrefsSession.getString("FinancialYearId", "");
	}

	public static void setFinancialYearId(String name) {
		prefsEditorSession.putString("FinancialYearId", name);
		prefsEditorSession.apply();
	}

	public static int getFYDistributorId() {
		return myPrefsSession.getInt("FYDistributorId", -1);
	}

	public static void setFYDistributorId(int name) {
		prefsEditorSession.putInt("FYDistributorId", name);
		prefsEditorSession.apply();
	}

	/**
	 * The FY start and end dates are stored as given, with no date parsing or range check between
	 * them.
	 */
	public static String getFYStartDate() {
		return myPrefsSession.getString("FYStartDate", "");
	}

	public static void setFYStartDate(String name) {
		prefsEditorSession.putString("FYStartDate", name);
		prefsEditorSession.apply();
	}

	public static String getFYEndDate() {
		return myPrefsSession.getString("FYEndDate", "");
	}

	public static void setFYEndDate(String name) {
		prefsEditorSession.putString("FYEndDate", name);
		prefsEditorSession.apply();
	}

	/**
	 * The key is FYIsActive, and the value reads false until setFYActive stores true.
	 */
	public static boolean getFYActive() {
		return myPrefsSession.getBoolean("FYIsActive", false);
	}

	public static void setFYActive(boolean name) {
		prefsEditorSession.putBoolean("FYIsActive", name);
		prefsEditorSession.apply();
	}

	/**
	 * Defaults to false, so a session counts as a sales session until setNonSales(true) is called.
	 */
	public static boolean isNonSales() {
		return myPrefsSession.getBoolean("isNonSales", false);
	}

	public static void setNonSales(boolean name) {
		prefsEditorSession.putBoolean("isNonSales", name);
		prefsEditorSession.apply();
	}
}
