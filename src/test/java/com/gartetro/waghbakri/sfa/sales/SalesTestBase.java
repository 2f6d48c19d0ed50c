package com.gartetro.waghbakri.sfa.sales;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.gartetro.waghbakri.sfa.activities.CreateSalesOrderActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorExecutiveListActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorListActivity;
import com.gartetro.waghbakri.sfa.activities.DistributorLocationListActivity2;
import com.gartetro.waghbakri.sfa.activities.ProductListSalesOrderActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerListActivity;
import com.gartetro.waghbakri.sfa.activities.RetailerLocationListActivity;
import io.github.yavski.fabspeeddial.FabSpeedDial;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.gartetro.waghbakri.AppTestBase;
import com.gartetro.waghbakri.R;
import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.sfa.fragments.SalesFragment;
import com.gartetro.waghbakri.sfa.pojo.Party;
import com.gartetro.waghbakri.sfa.pojo.PartyLocation;
import com.gartetro.waghbakri.sfa.pojo.Retailer;
import com.gartetro.waghbakri.pojo.User;
import com.google.android.material.navigation.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the sales tests share: the sales dashboard from the drawer, the next screen started for a
 * result and its result handed back, the picks the pickers return, a row of a list, and going
 * offline.
 */
public abstract class SalesTestBase extends AppTestBase {

    /** The intent of the screen started last, kept to hand its result back. */
    protected Intent started;

    protected static SalesFragment openSales(LandingPageActivity landing) {
        NavigationView navigationView = landing.findViewById(R.id.navigationView);
        landing.selectDrawerItem(navigationView.getMenu().findItem(R.id.sales));
        idle(0);
        Fragment fragment = landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        return (SalesFragment) fragment;
    }

    /** Builds the screen that from started last, remembering its intent. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        started = shadowOf(from).getNextStartedActivity();
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + started);
        }
        T next = Robolectric.buildActivity(type, started).setup().get();
        idle(0);
        return next;
    }

    /** Hands the finished screen's result to the screen that started it with the given intent. */
    protected static void returnResult(Activity from, Intent startedIntent, Activity finished) {
        shadowOf(from).receiveResult(startedIntent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(0);
    }

    /** Hands a picker's pick to the screen, as the picker returns it. */
    protected static void pick(Activity screen, Class<?> picker, String key, java.io.Serializable value) {
        Intent pickerIntent = null;
        for (Intent intent = shadowOf(screen).peekNextStartedActivityForResult() != null
                ? shadowOf(screen).getNextStartedActivityForResult().intent : null; intent != null;
             intent = shadowOf(screen).peekNextStartedActivityForResult() != null ? shadowOf(screen).getNextStartedActivityForResult().intent : null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(picker.getName())) {
                pickerIntent = intent;
            }
        }
        if (pickerIntent == null) {
            throw new AssertionError(picker.getSimpleName() + " was not started");
        }
        shadowOf(screen).receiveResult(pickerIntent, Activity.RESULT_OK, new Intent().putExtra(key, value));
        idle(0);
    }

    /** Opens the order screen from the speed dial and fills its header through the pickers. */
    protected CreateSalesOrderActivity newOrder(LandingPageActivity landing, int locationId, String locationName) {
        SalesFragment sales = openSales(landing);
        FabSpeedDial fab = sales.getView().findViewById(R.id.fabAddSales);
        fab.openMenu();
        ((ViewGroup) fab.getChildAt(0)).getChildAt(1).performClick();
        CreateSalesOrderActivity order = next(landing, CreateSalesOrderActivity.class);
        order.findViewById(R.id.ivSearchVendor).performClick();
        pick(order, DistributorListActivity.class, "selectedDistributor", vendor());
        order.findViewById(R.id.ivSearchVendorLocation).performClick();
        pick(order, DistributorLocationListActivity2.class, "selectedLocation", location(locationId, locationName, "24AAAAA0000A1Z5"));
        order.findViewById(R.id.ivSearchCustomer).performClick();
        pick(order, RetailerListActivity.class, "selectedRetailer", customer());
        order.findViewById(R.id.ivSearchCustomerLocation).performClick();
        pick(order, RetailerLocationListActivity.class, "selectedLocation", location(2011, "Market Yard", "24BBBBB1111B1Z5"));
        order.findViewById(R.id.ivSearchSalesExecutive).performClick();
        pick(order, DistributorExecutiveListActivity.class, "selectedExecutive", executive());
        return order;
    }

    protected ProductListSalesOrderActivity orderProducts(CreateSalesOrderActivity order) {
        order.findViewById(R.id.btnNext).performClick();
        ProductListSalesOrderActivity products = next(order, ProductListSalesOrderActivity.class);
        RecyclerView list = products.findViewById(R.id.listData);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
        ((EditText) row(products, list, 0).findViewById(R.id.edtPackQty)).setText("8");
        row(products, list, 0).findViewById(R.id.tvAdd).performClick();
        waitUntil(() -> text(products.getWindow().getDecorView(), R.id.tvTotal).startsWith("1 "));
        return products;
    }

    /** Taps a row of a list as a finger would. */
    protected static void tap(Activity activity, RecyclerView list, int position) {
        View child = row(activity, list, position);
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    protected static void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** Lays the screen out, so that its lists make their rows. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    protected static View row(Activity activity, RecyclerView list, int position) {
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for a dialog that holds the view. */
    protected static void waitForDialog(int id) {
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
    }

    /** Clicks the view of the latest dialog. */
    protected static void clickInDialog(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle(0);
    }

    /**
     * What the start-up sync keeps for working offline, through the app's own sync calls: the
     * invoice types, the stock of the van (location 1101), the products' taxes and margins.
     */
    protected static void syncForOffline(Activity activity) {
        com.gartetro.waghbakri.common.SessionManager.setLastLoadedVanID(1101);
        com.gartetro.waghbakri.extras.Utils utils = new com.gartetro.waghbakri.extras.Utils();
        utils.invoiceTypeListAPICall(activity);
        utils.salesProductListAPICall(activity);
        utils.invoiceProductListAPICall(activity);
        waitUntil(() -> com.gartetro.waghbakri.extras.WBTea.mDBAdapter.read("SELECT * FROM InvoiceInputTaxTrans").getmRow().size() > 0
                && com.gartetro.waghbakri.extras.WBTea.mDBAdapter.read("SELECT * FROM SalesProductMaster").getmRow().size() > 0
                && com.gartetro.waghbakri.extras.WBTea.mDBAdapter.read("SELECT * FROM InvoiceTypeMaster").getmRow().size() > 0);
    }

    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    protected static Party vendor() {
        Party party = new Party();
        party.setPartyId(101);
        party.setPartyName("Shree Traders");
        return party;
    }

    protected static PartyLocation location(int id, String name, String gstin) {
        PartyLocation location = new PartyLocation();
        location.setPartyLocationId(id);
        location.setLocationName(name);
        location.setGSTIN(gstin);
        location.setLocationStateId(24);
        return location;
    }

    protected static Retailer customer() {
        Retailer retailer = new Retailer();
        retailer.setPartyId(201);
        retailer.setPartyName("Ganesh Stores");
        retailer.setSalesChannelId(1);
        retailer.setSalesChannelName("General trade");
        return retailer;
    }

    protected static User executive() {
        User user = new User();
        user.setUserID(4);
        user.setUserName("Dinesh Distributor Executive");
        return user;
    }
}
