/*
 * Checks the day details screen for a promoter whose whole day is seeded on the fake server: a day
 * start, lunch, two sales lines and a day end. Opened from the daily sales list, the screen must
 * list the items with their totals in kilograms and packets and open an item's detail. Opened from
 * the day end list, it must show the start, lunch and end cards, the end time and location, and
 * one marker on each of the in and out maps. wholeDay posts the same forms the app's screens post,
 * and map captures a map view's GoogleMap through its async callback.
 */
package com.gartetro.waghbakri.promoter_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.custom.CustomMapView;
import com.gartetro.waghbakri.promoter_tracking.activities.ItemDetailActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ViewDayDetailsActivity;
import com.gartetro.waghbakri.promoter_tracking.fragments.DayEndFragment;
import com.gartetro.waghbakri.promoter_tracking.fragments.PromoterSalesFragment;
import com.google.android.gms.maps.GoogleMap;

import org.junit.Test;


/** A day's details (start, lunch, end on their maps, the items and their totals) and an item's. */
public class DayDetailsTest extends PromoterTestBase {

    @Test
    public void aDaysSalesShowTheirItemsInKgAndPacketsAndAnItemItsDetail() throws Exception {
        wholeDay(13);
        LandingPageActivity landing = loginAs("promoter@example.com", "pass123");
        PromoterSalesFragment list = open(landing, R.id.daily_sales_activity);
        RecyclerView rows = list.getView().findViewById(R.id.listData);
        tapRow(landing, rows, "Kavya Joshi");
        ViewDayDetailsActivity day = startNext(landing, ViewDayDetailsActivity.class);
        RecyclerView items = day.findViewById(R.id.rvItem);
        // The total checked below follows from the seeded lines: 3 kg plus 1.5 kg gives 4.500 kg,
        // and 6 plus 5 packets gives 11.
        waitUntil(() -> listShows(day, items, "Premium Dust Tea 500 g"));
        // 6 x 500 g and 5 x 300 g
        assertEquals("4.500 Kgs - 11 Pkts", ((TextView) day.findViewById(R.id.tvTotalValue)).getText().toString());
        // The 300 g row on its own shows 5 x 0.3 = 1.5000 kg, with four decimals where the total
        // uses three.
        assertTrue(texts(row(items, "Classic Leaf Tea 300 g")).contains("1.5000"));

        tapRow(day, items, "Classic Leaf Tea 300 g");
        ItemDetailActivity item = startNext(day, ItemDetailActivity.class);
        // The item detail's name field shows the product code rather than the full product name.
        assertEquals("CL300", ((TextView) item.findViewById(R.id.tvItemNameValue)).getText().toString());
        assertEquals("Classic", ((TextView) item.findViewById(R.id.tvVarietyValue)).getText().toString());
        assertEquals(View.VISIBLE, item.findViewById(R.id.llSales).getVisibility());
    }

    @Test
    public void anEndedDayShowsItsStartLunchAndEndWithTheirPlacesOnTheMaps() throws Exception {
        wholeDay(13);
        LandingPageActivity landing = loginAs("promoter@example.com", "pass123");
        DayEndFragment list = open(landing, R.id.day_end_activity);
        tapRow(landing, list.getView().findViewById(R.id.listData), "Kavya Joshi");
        ViewDayDetailsActivity day = startNext(landing, ViewDayDetailsActivity.class);
        // Waiting for the day-out card first means the day's data has arrived before the start and
        // lunch cards are checked.
        waitUntil(() -> day.findViewById(R.id.cardDayOutDetail).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, day.findViewById(R.id.cardDayStartDetail).getVisibility());
        assertEquals(View.VISIBLE, day.findViewById(R.id.cardLunchDetail).getVisibility());
        assertEquals("06:30 PM", ((TextView) day.findViewById(R.id.tvOutTimeValue)).getText().toString());
        assertEquals("City Mart - Navrangpura", ((TextView) day.findViewById(R.id.tvLocationValue)).getText().toString());
        // The long idle lets the map views initialise before their GoogleMaps are requested.
        idle(1500);
        GoogleMap in = map(day, R.id.mapInTime), out = map(day, R.id.mapOutTime);
        // Markers appear only after the maps are ready, so their count is polled.
        waitUntil(() -> in.getMarkers().size() == 1 && out.getMarkers().size() == 1);
        // The in map's marker must sit at LAT, to within a millionth of a degree, and be titled
        // ADDRESS.
        assertEquals(LAT, in.getMarkers().get(0).getPosition().latitude, 1e-6);
        assertEquals(ADDRESS, in.getMarkers().get(0).getTitle());
        screenshot(day, "promoter_day_details");
    }

    /** A day started, with lunch, sales (6 x 500 g, 5 x 300 g) and its end, as the screens post them. */
    private static void wholeDay(int promoter) throws Exception {
        // The forms are posted in the order of the day: start, lunch, sales, then end.
        dayStarted(promoter);
        String id = String.valueOf(promoter);
        post("api/Lunch", "PromoterID", id, "AttendanceDate", today(), "LunchTimeStart", "01:00 PM",
                "LunchTimeEnd", "01:30 PM", "Remarks", "", "Lat", "23.03", "Lng", "72.58", "LocationName", ADDRESS);
        // Both sales lines give Sales as packet counts under unit id 3, and the screen turns 6 and
        // 5 packets into the kg totals checked above.
        post("api/PromoterSales", "AgencyID", "1", "PromoterID", id, "LocationID", "1", "AttendanceDate", today(),
                "Products", "[{\"ProductID\":103,\"Sales\":6.0,\"ProductUnitId\":3},{\"ProductID\":104,\"Sales\":5.0,\"ProductUnitId\":3}]");
        post("api/DayEnd", "PromoterID", id, "AttendanceDate", today(), "OutTime", "06:30 PM", "Remarks", "",
                "Lat", "23.05", "Lng", "72.6", "LocationName", ADDRESS, "TotalCalls", "9", "ProductiveCalls", "4");
    }

    private static GoogleMap map(ViewDayDetailsActivity day, int id) {
        GoogleMap[] map = new GoogleMap[1];
        ((CustomMapView) day.findViewById(id)).getMapAsync(m -> map[0] = m);
        // The short idle lets the callback run, and without it the method may return null.
        idle(50);
        return map[0];
    }
}
