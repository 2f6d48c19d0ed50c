/*
 * Logs a distributor executive in and waits for the beat and party masters to sync. It then moves
 * the beat module's SyncMaster stamp back to a fixed past instant and opens the sync screen. The
 * test checks that this stamp is shown in display format and that the sub-territory, never
 * stamped, shows the not-synced label. It then checks that a single beat sync and a sync of all
 * masters each replace their labels and fill their tables. Every tap on a sync control opens a
 * confirmation dialog, so confirm() must follow each tap.
 */
package com.gartetro.waghbakri.sfa.data;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.extras.WBTea;
import com.gartetro.waghbakri.sfa.activities.DataSynchronizationActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Date;

/**
 * The data synchronisation screen: each master's last sync time, a sync of one master and of all.
 */
public class DataSynchronizationTest extends SfaDataTestBase {

    /**
     * Taps submit on the newest showing dialog that holds a message view. If no such dialog is
     * showing, dialogWith returns null and this call throws a NullPointerException.
     */
    private static void confirm() {
        dialogWith(R.id.tvMsg).findViewById(R.id.tvSubmit).performClick();
    }

    @Test
    public void syncingOneMasterAndThenAllUpdatesTheirTimes() throws Exception {
        loginDistributorExecutive(1);
        waitForSync(R.string.lbl_beat);
        waitForSync(R.string.lbl_party);
        Date longAgo = new Date(1577836800000L);
        WBTea.mDBAdapter.update("SyncMaster", new String[]{"UpdatedDateTime"}, new String[]{WBTea.sdf_date_time.format(longAgo)},
                "ModuleName = ?", new String[]{WBTea.res.getString(R.string.lbl_beat)});
        // Formatting the instant with sdf_date_time and parsing it back keeps only what that
        // format stores. The expected label therefore matches what the screen builds from the
        // table, not the full-precision Date.
        String then = WBTea.sdf_display_date_time.format(WBTea.sdf_date_time.parse(WBTea.sdf_date_time.format(longAgo)));

        DataSynchronizationActivity sync = Robolectric.buildActivity(DataSynchronizationActivity.class).setup().get();
        TextView beat = sync.findViewById(R.id.tvBeatStatus);
        TextView subTerritory = sync.findViewById(R.id.tvSubTerritoryStatus);
        assertEquals(then, beat.getText().toString());
        assertEquals(sync.getString(R.string.lbl_not_synced), subTerritory.getText().toString());

        sync.findViewById(R.id.ivSyncBeat).performClick();
        confirm();
        // The new stamp is the time of the sync, so the test waits for the label to change rather
        // than for a known value.
        waitUntil(() -> !beat.getText().toString().equals(then));
        assertEquals(2, rows("SELECT * FROM BeatMaster"));

        sync.findViewById(R.id.btnSyncAll).performClick();
        confirm();
        waitUntil(() -> !subTerritory.getText().toString().equals(sync.getString(R.string.lbl_not_synced)));
        // A sync of all masters finishes asynchronously, so both table counts are polled together
        // instead of being read once.
        waitUntil(() -> rows("SELECT * FROM SubTerritoryMaster") == 1 && rows("SELECT * FROM CompanySalesExecutive") == 2);
        screenshot(sync, "sfa_data_synchronization");
    }
}
