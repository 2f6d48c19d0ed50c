package com.gartetro.waghbakri.sfa.dash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.custom.CustomMapView;
import com.gartetro.waghbakri.sfa.activities.ViewActivityLogActivity;
import com.gartetro.waghbakri.sfa.fragments.MyActivityLogFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Job 2: my activity log, its entries and one entry's detail.
 */
public class ActivityLogTest extends SfaDashTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void anEntryOfTheListOpensWithItsPlaceAndPhotos() throws Exception {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        MyActivityLogFragment log = (MyActivityLogFragment) openDrawerItem(landing, R.id.myActivityLog);
        RecyclerView list = log.getView().findViewById(R.id.listData);
        waitForRows(list, 2);
        assertEquals("Mahalaxmi Stores", text(row(landing, list, 0), R.id.tvName));
        screenshot(landing, "sfa_activity_log");

        tapRow(landing, list, 0);
        ViewActivityLogActivity entry = open(landing, ViewActivityLogActivity.class);
        View root = entry.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        assertEquals("1", lastRequest("api/Activity/UserActivityGetDetails").get("UserActivityID"));
        assertEquals("Product Sampling", text(root, R.id.tvActivityValue));
        assertEquals("Mahalaxmi Stores", text(root, R.id.tvRetailerValue));
        assertEquals("PUN-01", text(root, R.id.tvBeatValue));
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.rvPhoto)).getAdapter().getItemCount());

        AtomicReference<GoogleMap> map = new AtomicReference<>();
        ((CustomMapView) root.findViewById(R.id.mapActivityLog)).getMapAsync(map::set);
        waitUntil(() -> map.get() != null);
        assertEquals(1, map.get().getMarkers().size());
        assertTrue(map.get().getMarkers().get(0).getPosition().latitude > 18.5);
        screenshot(entry, "sfa_activity_log_entry");
    }
}
