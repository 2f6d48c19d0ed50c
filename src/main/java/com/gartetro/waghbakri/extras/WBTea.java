/*
 * Builds, once per process start, the static state that the rest of the app reads without passing
 * it around: resources, the open database adapter, shared date formats, the app font and the
 * Bluetooth printer handles. onCreate fills these in a fixed order, and the database is prepared
 * before it is opened so that the file opened is the prepared one. Every field is public and
 * static, so any screen may read or replace it once onCreate has run. Before that, every field
 * except the date formats and the permission flag is null.
 */
package com.gartetro.waghbakri.extras;

import android.app.Application;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.common.Logg;
import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.databases.DatabaseConnectionAPI;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The application class. It sets up what every screen reads from it: the resources, the session,
 * the local database (copied from the bundled asset, then migrated), the date formats, the app
 * font and the Bluetooth printer state.
 */
public class WBTea extends Application {

    /**
     * Set first in onCreate so that the rest of startup and every screen can look up strings
     * through it; it is null until then.
     */
    public static Resources res;

    /**
     * The one adapter created in onCreate and left open for the life of the process; nothing in
     * this class closes it.
     */
    public static DatabaseConnectionAPI mDBAdapter;

    /**
     * Set by Utils.checkForPermission once every permission the app asks for is granted.
     */
    public static boolean allPermissionGranted = false;

    /**
     * Local time stamps (SyncMaster, CreatedDate, UpdatedDateTime), stored and parsed back.
     */
    public static SimpleDateFormat sdf_date_time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    /**
     * Display form of the local time stamps.
     */
    public static SimpleDateFormat sdf_display_date_time = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.ENGLISH);
    /**
     * Picked dates and the dates sent to the server.
     */
    public static SimpleDateFormat sdf_date = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * The CreatedDate that the server sends with its documents.
     */
    public static SimpleDateFormat sdf_created_date_time = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    /**
     * Promoter tracking and travel management dates; the same form as sdf_date, so that
     * Utils.checkDates takes either.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
    /**
     * Day of the month shown in a travel calendar cell.
     */
    public static SimpleDateFormat dateFormat2 = new SimpleDateFormat("d", Locale.ENGLISH);
    /**
     * TravelDate as the server sends it.
     */
    public static SimpleDateFormat dateFormat3 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
    /**
     * Title of a day's screen.
     */
    public static SimpleDateFormat dateFormat4 = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
    /**
     * Year alone, as four digits.
     */
    public static SimpleDateFormat dateFormat5 = new SimpleDateFormat("yyyy", Locale.ENGLISH);
    /**
     * Month alone, as two digits with a leading zero below ten.
     */
    public static SimpleDateFormat dateFormat6 = new SimpleDateFormat("MM", Locale.ENGLISH);

    /**
     * Holds the R.font.regular face loaded in onCreate; it is null before then.
     */
    public static Typeface tf_medium;

    /**
     * Bluetooth printer state, shared by the print screens.
     */
    public static BluetoothAdapter mBluetoothAdapter;
    /**
     * Not set in this class; these stay null until a print screen assigns them.
     */
    public static BluetoothDevice mBluetoothDevice;
    public static BluetoothSocket mBluetoothSocket;
    public static ProgressDialog mBluetoothConnectProgressDialog;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before anything else, because the code after it and any screen created later read
        // strings through it.
        res = getResources();
        // The instance is not kept. The constructor runs for its side effect, and other code then
        // reads the session through SessionManager's static methods.
        new SessionManager(this);
        tf_medium = ResourcesCompat.getFont(this, R.font.regular);
        // The database file lives in the files directory, where the backup screen reads it.
        mDBAdapter = new DatabaseConnectionAPI(this, getFilesDir().getAbsolutePath());
        // If preparing fails, the error is only logged and startup goes on to open whatever
        // database file is there.
        try {
            mDBAdapter.prepareDatabase();
        } catch (IOException e) {
            Logg.e("WBTea", e.getMessage());
        }
        // Opened after prepareDatabase, also when that threw, so the adapter is opened on every
        // start.
        mDBAdapter.openDataBase();
    }
}
