/*
 * Walks the locate-us screens from a logged-out landing page. A category row tap starts the store
 * list, built here from the recorded intent. There the test searches, calls and mails a store,
 * then opens its detail screen. ShadowStoreGeocoder replaces the platform geocoder: the test sets
 * the addresses it returns and later reads the query it received. The detail screen's map is
 * obtained after its delayed request, and the test waits for the marker to sit at the address's
 * coordinates.
 */
package com.gartetro.waghbakri.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LocateUsListActivity;
import com.gartetro.waghbakri.activities.ViewStoreDetailsActivity;
import com.gartetro.waghbakri.custom.CustomMapView;
import com.gartetro.waghbakri.fragments.LocateUsFragment;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Locate us: a category, its stores searched, called and mailed, and one store's address
 * looked up and marked on the map.
 */
@Config(shadows = LocateUsTest.ShadowStoreGeocoder.class)
public class LocateUsTest extends HomeTestBase {

    @Test
    public void storeIsFoundCalledMailedAndShownOnTheMap() {
        LandingPageActivity landing = startLoggedOut();
        LocateUsFragment locateUs = (LocateUsFragment) openDrawerItem(landing, R.id.locate_us);
        RecyclerView categories = locateUs.getView().findViewById(R.id.listData);
        // Three categories are expected from the data behind this logged-out screen.
        assertEquals(3, categories.getAdapter().getItemCount());

        tapRow(categories, 0);
        Intent category = nextStarted(landing, LocateUsListActivity.class);
        // The category id goes as a string extra, and the store list is built from that same
        // intent.
        assertEquals("1", category.getStringExtra("id"));
        LocateUsListActivity stores = Robolectric.buildActivity(LocateUsListActivity.class, category).setup().get();
        assertEquals("Retail Branches", ((TextView) stores.findViewById(R.id.tvTitle)).getText().toString());
        RecyclerView list = stores.findViewById(R.id.listData);
        // More than one row before searching, so the later single row shows the filter took
        // effect.
        assertTrue(list.getAdapter().getItemCount() > 1);

        // The search filters off the main thread and publishes back to it.
        ((EditText) stores.findViewById(R.id.edtSearch)).setText("kalupur");
        // The wait covers the background filtering; the idle then lets the single remaining row be
        // laid out.
        waitUntil(() -> list.getAdapter().getItemCount() == 1);
        idle(100);
        View row = list.getChildAt(0);
        assertTrue(((TextView) row.findViewById(R.id.tvName)).getText().toString().startsWith("Kalupur"));

        row.findViewById(R.id.ivMobile).performClick();
        Intent call = shadowOf(stores).getNextStartedActivity();
        // The phone icon starts an intent whose data is a tel: URI built from the store's number.
        assertEquals("tel:000-00000001", call.getDataString());
        row.findViewById(R.id.ivEmail).performClick();
        // The mail tap is only checked to start something.
        assertNotNull(shadowOf(stores).getNextStartedActivity());

        Address address = new Address(Locale.ENGLISH);
        address.setLatitude(23.0258);
        address.setLongitude(72.5873);
        // The results list is static and shared, so it is cleared before this test's address is
        // added.
        ShadowStoreGeocoder.results.clear();
        ShadowStoreGeocoder.results.add(address);
        // Name and city open the detail screen, which looks up the store's name and address
        // through the geocoder.
        row.findViewById(R.id.relNameCity).performClick();
        ViewStoreDetailsActivity detail = Robolectric.buildActivity(ViewStoreDetailsActivity.class,
                nextStarted(stores, ViewStoreDetailsActivity.class)).setup().get();
        assertEquals("Kalupur", ((TextView) detail.findViewById(R.id.tvTitle)).getText().toString());
        // The query is checked only by its start, the store name followed by its address.
        assertTrue(ShadowStoreGeocoder.lastQuery.startsWith("Kalupur Shop No. 3"));

        // The map is asked for a second after the lookup; the marker follows on the map's answer.
        AtomicReference<GoogleMap> map = new AtomicReference<>();
        // 1100 ms covers that one-second delay with a margin, so the map request has been made
        // before the test asks.
        idle(1100);
        ((CustomMapView) detail.findViewById(R.id.map)).getMapAsync(map::set);
        // The marker is added after the map is ready, so the wait polls both the map reference and
        // its marker count.
        waitUntil(() -> map.get() != null && map.get().getMarkers().size() == 1);
        Marker marker = map.get().getMarkers().get(0);
        // Positions are doubles, so they are compared within 1e-6 degrees.
        assertEquals(23.0258, marker.getPosition().latitude, 1e-6);
        assertEquals(72.5873, marker.getPosition().longitude, 1e-6);
    }

    /** Geocoder answering every name lookup with the addresses a test gives. */
    @Implements(Geocoder.class)
    public static class ShadowStoreGeocoder {
        /**
         * Static, so every Geocoder in the test process returns this list; a test fills it before
         * triggering a lookup.
         */
        static final List<Address> results = new ArrayList<>();
        /**
         * Keeps the last name passed in, for the test to inspect.
         */
        static String lastQuery = "";

        /**
         * Replaces the platform lookup by name. maxResults and the bounding box are ignored, and
         * the list itself is returned, so later changes to results show in it.
         */
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults, double lowerLeftLatitude,
                                                    double lowerLeftLongitude, double upperRightLatitude, double upperRightLongitude) {
            lastQuery = locationName;
            return results;
        }
    }
}
