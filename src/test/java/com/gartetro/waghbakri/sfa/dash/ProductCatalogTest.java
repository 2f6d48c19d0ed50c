/*
 * Checks the product catalogue and a product's detail, first online and then offline. Online, the
 * catalogue's first row opens a detail screen showing that row's product name, two tax rows and
 * two price rows. Offline, the catalogue shows its three rows again without any new request, while
 * the detail screen keeps its content hidden and makes no details request. The count of recorded
 * requests taken just before going offline marks where to start looking.
 */
package com.gartetro.waghbakri.sfa.dash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.sfa.activities.ProductDetailActivity;
import com.gartetro.waghbakri.sfa.fragments.ProductCatalogFragment;

import org.junit.After;
import org.junit.Test;

/**
 * The product catalogue online and offline, and a product's detail with its taxes and
 * prices. (A product's schemes are reached from the stock dashboard, see DashboardTest.)
 */
public class ProductCatalogTest extends SfaDashTestBase {

    /**
     * Restores the connected network after every test, whether or not the test passed.
     */
    @After
    public void backOnline() {
        setOnline(true);
    }

    @Test
    public void theCatalogueShowsOnlineAndOfflineAndAProductOpensWithItsTaxesAndPrices() throws Exception {
        LandingPageActivity landing = loginAs("sfa.exec@example.com", "pass123");
        ProductCatalogFragment catalog = (ProductCatalogFragment) openDrawerItem(landing, R.id.productCatalog);
        RecyclerView list = catalog.getView().findViewById(R.id.listData);
        waitForRows(list, 3);
        screenshot(landing, "sfa_product_catalog");

        tapRow(landing, list, 0);
        ProductDetailActivity detail = open(landing, ProductDetailActivity.class);
        View root = detail.getWindow().getDecorView();
        // The detail's scroll view is shown once the details have loaded, so its visibility marks
        // the screen as ready.
        waitUntil(() -> root.findViewById(R.id.scrollView).getVisibility() == View.VISIBLE);
        String product = ((TextView) root.findViewById(R.id.tvProductValue)).getText().toString();
        assertEquals(product, ((TextView) row(landing, list, 0).findViewById(R.id.tvProductName)).getText().toString());
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.rvTax)).getAdapter().getItemCount());
        assertEquals(2, ((RecyclerView) root.findViewById(R.id.rvPrice)).getAdapter().getItemCount());
        screenshot(detail, "sfa_product_detail");

        // Offline the catalogue comes from the products stored by the first load.
        setOnline(false);
        // Requests recorded so far; the offline catalogue must not add any.
        int requests = server.requests.size();
        ProductCatalogFragment offline = (ProductCatalogFragment) openDrawerItem(landing, R.id.productCatalog);
        RecyclerView offlineList = offline.getView().findViewById(R.id.listData);
        waitForRows(offlineList, 3);
        assertEquals(requests, server.requests.size());

        // The detail of a product is fetched from the server only.
        tapRow(landing, offlineList, 0);
        ProductDetailActivity offlineDetail = open(landing, ProductDetailActivity.class);
        assertEquals(View.GONE, offlineDetail.findViewById(R.id.scrollView).getVisibility());
        assertNull(lastRequestAfter("api/Product/GetProductDetails", requests));
    }

    /**
     * Returns the first request to the path at or after the index from, or null; only whether it
     * exists is used.
     */
    private static Object lastRequestAfter(String path, int from) {
        for (int i = from; i < server.requests.size(); i++) {
            if (server.requests.get(i).getKey().equals(path)) {
                return server.requests.get(i);
            }
        }
        return null;
    }
}
