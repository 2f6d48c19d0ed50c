/*
 * The start-up test counts the server's requests for each API path, then reopens the landing page
 * twice: once with every master stored and once with DistributorMaster emptied. The pruning test
 * seeds party locations whose parents are present, absent or null, then calls deleteNotIn and
 * clearOtherPartyData. The migration test builds a version-0 file through DatabaseConnectionAPI in
 * the cache directory and writes rows into it with a raw SQLiteDatabase. It then opens the file
 * through the API to see what the upgrade cleared and what it kept.
 */
package com.gartetro.waghbakri.sfa.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.databases.DataHolder;
import com.gartetro.waghbakri.databases.DatabaseConnectionAPI;
import com.gartetro.waghbakri.extras.WBTea;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The rules the SFA data jobs rest on: the start-up sync asks only for masters whose table is
 * empty, deleteNotIn prunes rows whose parent is gone, and an old database file is migrated (its
 * downloaded masters cleared for a new sync, its other rows kept).
 */
public class SfaDataRulesTest extends SfaDataTestBase {

    /**
     * Counts the recorded requests whose key is exactly the given path, for example
     * "api/Party/List".
     */
    private static long asked(String path) {
        return server.requests.stream().filter(r -> r.getKey().equals(path)).count();
    }

    @Test
    public void theStartUpSyncAsksOnlyForMastersWhoseTableIsEmpty() {
        // The distributor executive's retailers belong to his parent party, so they count as
        // stored (for the company executive, with no parent party, they are asked every time).
        loginDistributorExecutive(1);
        waitForSync(R.string.lbl_party);
        waitForSync(R.string.lbl_retailer);
        waitForSync(R.string.lbl_payment_mode);
        waitUntil(() -> rows("SELECT * FROM DistributorMaster") == 2 && rows("SELECT * FROM PartyMaster") > 0
                && rows("SELECT * FROM PaymentModeMaster") == 3);
        // The baselines are taken only after finishCalls, so they include every request the first
        // start-up made.
        finishCalls();
        long parties = asked("api/Party/List");
        long retailers = asked("api/Retailer/RetailerListForOfflineMobile");
        long paymentModes = asked("api/PaymentGetway/List");

        // With every master table filled, a second landing page must not ask for any of the three
        // lists again.
        Robolectric.buildActivity(LandingPageActivity.class).setup();
        finishCalls();
        assertEquals(parties, asked("api/Party/List"));
        assertEquals(retailers, asked("api/Retailer/RetailerListForOfflineMobile"));
        assertEquals(paymentModes, asked("api/PaymentGetway/List"));

        // Only DistributorMaster is emptied. The next start must ask for the party list exactly
        // once more and leave the retailer count unchanged.
        WBTea.mDBAdapter.delete("DistributorMaster", null, null);
        Robolectric.buildActivity(LandingPageActivity.class).setup();
        finishCalls();
        assertEquals(parties + 1, asked("api/Party/List"));
        assertEquals(retailers, asked("api/Retailer/RetailerListForOfflineMobile"));
        waitUntil(() -> rows("SELECT * FROM DistributorMaster") == 2);
    }

    @Test
    public void deleteNotInPrunesTheRowsWhoseParentIsGone() {
        WBTea.mDBAdapter.insert("PartyMaster", new String[]{"PartyID", "IsSubmit"}, new String[]{"201", "true"});
        WBTea.mDBAdapter.insert("PartyMaster", new String[]{"PartyID", "IsSubmit"}, new String[]{"-7", "false"});
        // All four locations share ID 1 and differ only by parent. The parents are 201
        // (submitted), -7 (unsubmitted), 999 (not in PartyMaster) and null.
        for (String party : new String[]{"201", "-7", "999", null}) {
            WBTea.mDBAdapter.insert("PartyLocationMaster", new String[]{"PartyLocationID", "PartyID"}, new String[]{"1", party});
        }

        WBTea.mDBAdapter.deleteNotIn("PartyLocationMaster", "PartyID", "SELECT PartyID FROM PartyMaster");
        assertEquals(0, rows("SELECT * FROM PartyLocationMaster WHERE PartyID = ?", "999"));
        // Only the 999 row is removed, so four rows become three. The row with a null parent is
        // kept.
        assertEquals(3, rows("SELECT * FROM PartyLocationMaster"));

        // A posted retailer goes with the other party's data; the one made on the device stays.
        WBTea.mDBAdapter.clearOtherPartyData();
        assertEquals(1, rows("SELECT * FROM PartyLocationMaster WHERE PartyID = ?", "-7"));
        assertEquals(0, rows("SELECT * FROM PartyLocationMaster WHERE PartyID = ?", "201"));
    }

    @Test
    public void anOldDatabaseFileIsMigratedAndKeepsItsRows() throws Exception {
        // A separate directory keeps this file apart from the app's own SFA.db.
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "old");
        dir.mkdirs();
        DatabaseConnectionAPI old = new DatabaseConnectionAPI(RuntimeEnvironment.getApplication(), dir.getAbsolutePath());
        old.prepareDatabase();
        File file = new File(dir, "SFA.db");
        SQLiteDatabase before = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // A freshly prepared file has user_version 0, which makes it look like a file from before
        // the migration.
        assertEquals(0, before.getVersion());
        // The raw inserts go around the adapter, so the rows are written exactly as an old file
        // would hold them.
        before.execSQL("INSERT INTO CityMaster (CityID, CityName) VALUES (?, ?)", new Object[]{"1", "Pune"});
        before.execSQL("INSERT INTO BeatMaster (BeatID, BeatCode, DistributorID) VALUES (?, ?, ?)", new Object[]{"301", "PUN-01", "101"});
        before.close();

        // Opening through the API runs the upgrade. CityMaster keeps its row and gains an
        // UpdatedDateTime column, while BeatMaster, SyncMaster and InvoiceMaster come back empty.
        old.openDataBase();
        DataHolder cities = old.read("SELECT * FROM CityMaster");
        assertEquals(1, cities.getmRow().size());
        assertEquals("Pune", cities.getmRow().get(0).get("CityName"));
        assertTrue(cities.getmRow().get(0).containsKey("UpdatedDateTime"));
        assertTrue(old.read("SELECT * FROM BeatMaster").getmRow().isEmpty());
        assertTrue(old.read("SELECT * FROM SyncMaster").getmRow().isEmpty());
        assertTrue(old.read("SELECT * FROM InvoiceMaster").getmRow().isEmpty());
        // read returns column values as strings, so the version is compared as "18".
        assertEquals("18", old.read("PRAGMA user_version").getmRow().get(0).get("user_version"));

        // A file at version 18 opens as it is: the masters downloaded since stay.
        old.insert("BeatMaster", new String[]{"BeatID", "BeatCode"}, new String[]{"301", "PUN-01"});
        old.openDataBase();
        assertEquals(1, old.read("SELECT * FROM BeatMaster").getmRow().size());
    }
}
