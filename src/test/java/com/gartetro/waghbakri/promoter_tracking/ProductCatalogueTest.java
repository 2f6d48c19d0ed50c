/*
 * Opens the promoter module's product catalogue from the drawer, filters it by a search word, and
 * opens one product's detail screen. Row lookup and tapping come from PromoterTestBase.
 */
package com.gartetro.waghbakri.promoter_tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.promoter_tracking.activities.ItemDetailActivity;

import org.junit.Test;

/** The module's product catalogue, searched, and a product's detail. */
public class ProductCatalogueTest extends PromoterTestBase {

    @Test
    public void theCatalogueIsSearchedAndAProductOpened() {
        LandingPageActivity landing = loginAs("promoter@example.com", "pass123");
        Fragment catalogue = open(landing, R.id.products);
        RecyclerView grid = catalogue.getView().findViewById(R.id.listData);
        waitUntil(() -> listShows(landing, grid, "Premium Leaf Tea 250 g"));
        // The catalogue holds five products before any search.
        assertEquals(5, grid.getAdapter().getItemCount());

        ((EditText) catalogue.getView().findViewById(R.id.edtSearch)).setText("dust");
        // Filtering is not immediate, so the test waits for the count to drop to the two dust
        // teas.
        waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        // row matches on substrings, so no visible row containing "Leaf" means every leaf tea has
        // been filtered out.
        assertNull(row(grid, "Leaf"));

        tapRow(landing, grid, "Classic Dust Tea 100 g");
        ItemDetailActivity item = startNext(landing, ItemDetailActivity.class);
        // The name field holds the product's code, while the full name appears under description.
        waitUntil(() -> "CD100".equals(((TextView) item.findViewById(R.id.tvItemNameValue)).getText().toString()));
        assertEquals("Dust Tea", ((TextView) item.findViewById(R.id.tvProductGroupValue)).getText().toString());
        assertEquals("Classic Dust Tea 100 g", ((TextView) item.findViewById(R.id.tvDescriptionValue)).getText().toString());
    }
}
