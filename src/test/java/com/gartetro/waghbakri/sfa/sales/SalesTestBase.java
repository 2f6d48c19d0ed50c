/*
 * Gives the sales UI tests shared Robolectric steps: opening the sales dashboard through the
 * landing page's drawer, building the next started screen and feeding a finished screen's result
 * back, answering pickers with a fixed pick or a tapped row, filling a create screen's header, and
 * counting database rows and server documents. The steps build on each other: fromSpeedDial uses
 * openSales and then next, newOrder and newInvoice add fillHeader, and fillHeader relies on pick
 * and choose, which both find the picker's intent through startedPicker. The field started is
 * shared state written by next, so a test reads it right after the call that opened the screen.
 * Rows are looked up only after the screen is laid out to a fixed 1080 by 6000 pixels, and most
 * actions end with idle(0) so queued main-thread work runs before the next check.
 */
package com.gartetro.waghbakri.sfa.sales;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.app.Dialog;
import com.gartetro.waghbakri.activities.LoginActivity;

import com.gartetro.waghbakri.sfa.activities.CreateSalesOrderActivity;
import com.gartetro.waghbakri.sfa.activities.CreateSalesInvoiceActivity;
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

    /**
     * Selects the drawer's sales item as a user would, lets the looper run, then casts whatever
     * fragment now fills frameLayout; if the drawer showed another screen, the cast throws
     * ClassCastException.
     */
    protected static SalesFragment openSales(LandingPageActivity landing) {
        NavigationView navigationView = landing.findViewById(R.id.navigationView);
        landing.selectDrawerItem(navigationView.getMenu().findItem(R.id.sales));
        idle(0);
        Fragment fragment = landing.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
        return (SalesFragment) fragment;
    }

    /** Builds the screen that from started last, remembering its intent. */
    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // screen is taken once, and a later call gets the following one or null.
        started = shadowOf(from).getNextStartedActivity();
        if (started == null || !type.getName().equals(started.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + started);
        }
        // setup() runs create, start, resume and visible, so the returned screen is ready for
        // clicks.
        T next = Robolectric.buildActivity(type, started).setup().get();
        idle(0);
        return next;
    }

    /** Hands the finished screen's result to the screen that started it with the given intent. */
    protected static void returnResult(Activity from, Intent startedIntent, Activity finished) {
        // receiveResult matches startedIntent to the request the from screen made and calls its
        // onActivityResult with the finished screen's code and data, so it must be the very intent
        // captured by next or startedPicker.
        shadowOf(from).receiveResult(startedIntent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        idle(0);
    }

    /** The intents the pickers were last started with, by picker class name. */
    protected static final java.util.Map<String, Intent> pickers = new java.util.HashMap<>();

    /** Hands a picker's pick to the screen, as the picker returns it. */
    protected static void pick(Activity screen, Class<?> picker, String key, java.io.Serializable value) {
        // The picker is never built: the screen gets RESULT_OK with one extra under key, as the
        // picker's own result would carry it, e.g. "selectedRetailer" with the Retailer from
        // customer().
        shadowOf(screen).receiveResult(startedPicker(screen, picker), Activity.RESULT_OK, new Intent().putExtra(key, value));
        idle(0);
    }

    /**
     * Opens the picker that the screen started, taps its row at the position as a finger would,
     * and hands what the picker returns back to the screen, as on a phone.
     */
    protected static void choose(Activity screen, Class<? extends Activity> picker, int position) {
        Intent pickerIntent = startedPicker(screen, picker);
        Activity list = Robolectric.buildActivity(picker, pickerIntent).setup().get();
        RecyclerView rows = list.findViewById(R.id.listData);
        // Picker lists may fill after setup returns, so the tap waits until the adapter has a row
        // at position.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > position);
        // Real touch events let the picker's own click handling set its result and finish, which
        // returnResult then reads.
        tap(list, rows, position);
        returnResult(screen, pickerIntent, list);
    }

    /** The intent the screen last started the picker with. */
    private static Intent startedPicker(Activity screen, Class<?> picker) {
        Intent pickerIntent = null;
        // Drains every started-for-result intent queued on the screen and keeps the last one whose
        // component class matches picker; intents for other screens are consumed and dropped as
        // well, so the queue is empty afterwards.
        for (Intent intent = shadowOf(screen).peekNextStartedActivityForResult() != null
                ? shadowOf(screen).getNextStartedActivityForResult().intent : null; intent != null;
             intent = shadowOf(screen).peekNextStartedActivityForResult() != null ? shadowOf(screen).getNextStartedActivityForResult().intent : null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(picker.getName())) {
                pickerIntent = intent;
            }
        }
        // No matching intent means the click never started the picker, and the test fails here
        // rather than at receiveResult.
        if (pickerIntent == null) {
            throw new AssertionError(picker.getSimpleName() + " was not started");
        }
        pickers.put(picker.getName(), pickerIntent);
        return pickerIntent;
    }

    /** True when the session is a distributor executive's, whose vendor, van and executive are fixed. */
    protected static boolean distributorExecutive() {
        // Compares the session's role ID with "12"; a missing role or any other value gives false.
        return "12".equals(com.gartetro.waghbakri.common.SessionManager.getRoleID());
    }

    /**
     * Fills a create screen's header through its pickers: the company executive taps the
     * distributor Shree Traders and then its godown (1011) in their lists, once its locations are
     * loaded, and picks the distributor's executive; everyone picks the customer Mahalaxmi Stores
     * and its location.
     */
    protected void fillHeader(Activity screen) {
        // Only when distributorExecutive() is false are the vendor, its location and the executive
        // picked; the customer and its location are picked for every role.
        if (!distributorExecutive()) {
            screen.findViewById(R.id.ivSearchVendor).performClick();
            choose(screen, DistributorListActivity.class, 0);
            // The location picker is opened only after DistributorLocations holds at least one row
            // for party 101.
            waitUntil(() -> rows("SELECT * FROM DistributorLocations WHERE PartyID = ?", "101") > 0);
            screen.findViewById(R.id.ivSearchVendorLocation).performClick();
            choose(screen, DistributorLocationListActivity2.class, 0);
            // A non-empty edtVendorLocation shows that the tapped location came back through
            // onActivityResult.
            assertFalse(text(screen.getWindow().getDecorView(), R.id.edtVendorLocation).isEmpty());
        }
        screen.findViewById(R.id.ivSearchCustomer).performClick();
        // The customer and its location are handed back directly with pick, without building their
        // lists.
        pick(screen, RetailerListActivity.class, "selectedRetailer", customer());
        screen.findViewById(R.id.ivSearchCustomerLocation).performClick();
        pick(screen, RetailerLocationListActivity.class, "selectedLocation", customerLocation());
        if (!distributorExecutive()) {
            screen.findViewById(R.id.ivSearchSalesExecutive).performClick();
            pick(screen, DistributorExecutiveListActivity.class, "selectedExecutive", executive());
        }
    }

    /** Opens the create screen behind the speed dial's item at the position (0 invoice, 1 order, ...). */
    protected <T extends Activity> T fromSpeedDial(LandingPageActivity landing, int position, Class<T> type) {
        SalesFragment sales = openSales(landing);
        FabSpeedDial fab = sales.getView().findViewById(R.id.fabAddSales);
        fab.openMenu();
        ((ViewGroup) fab.getChildAt(0)).getChildAt(position).performClick();
        // next checks the started class, so a wrong position fails with "expected ... to be
        // started".
        return next(landing, type);
    }

    /** Opens the order screen from the speed dial and fills its header. */
    protected CreateSalesOrderActivity newOrder(LandingPageActivity landing) {
        CreateSalesOrderActivity order = fromSpeedDial(landing, 1, CreateSalesOrderActivity.class);
        fillHeader(order);
        return order;
    }

    /** The order's products (the 3 of the godown); 8 packets of the first are added. */
    protected ProductListSalesOrderActivity orderProducts(CreateSalesOrderActivity order, int products) {
        // btnNext starts the product list, which next then builds and checks.
        order.findViewById(R.id.btnNext).performClick();
        ProductListSalesOrderActivity list = next(order, ProductListSalesOrderActivity.class);
        RecyclerView rows = list.findViewById(R.id.listData);
        // Waits until the list holds exactly the given number of products before row 0 is edited.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == products);
        ((EditText) row(list, rows, 0).findViewById(R.id.edtPackQty)).setText("8");
        // Sets 8 packets on row 0 and taps Add; the wait below holds until the total label starts
        // with "1 ", i.e. one product line is counted.
        row(list, rows, 0).findViewById(R.id.tvAdd).performClick();
        waitUntil(() -> text(list.getWindow().getDecorView(), R.id.tvTotal).startsWith("1 "));
        return list;
    }

    /** The amount an order's products screen shows as its total ("1 Products   \u20b9 2430.00"). */
    protected static double shownTotal(Activity products) {
        String total = text(products.getWindow().getDecorView(), R.id.tvTotal);
        // Takes the text after the rupee sign, trims and parses it: "1 Products   ₹ 2430.00" gives
        // 2430.0; without the sign indexOf is -1, the whole label is parsed and
        // NumberFormatException is thrown.
        return Double.parseDouble(total.substring(total.indexOf('\u20b9') + 1).trim());
    }

    /** Opens the invoice screen from the dashboard's speed dial and fills its header; the tax invoice type. */
    protected CreateSalesInvoiceActivity newInvoice(LandingPageActivity landing) {
        CreateSalesInvoiceActivity invoice = fromSpeedDial(landing, 0, CreateSalesInvoiceActivity.class);
        fillHeader(invoice);
        Spinner types = invoice.findViewById(R.id.spnInvoiceType);
        // The type spinner fills after the header is done; the wait holds until it has exactly
        // three entries.
        waitUntil(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        // Index 1 is chosen, and the assert below requires it to read "Tax Invoice"; idle(0) lets
        // the spinner's selection handling run first.
        types.setSelection(1);
        idle(0);
        assertEquals("Tax Invoice", types.getSelectedItem().toString());
        return invoice;
    }

    /**
     * Sets the packet count on the invoice's own product row at position once the list holds
     * exactly products rows, then taps that row's Add; row lays the screen out again on each
     * lookup.
     */
    protected static void add(CreateSalesInvoiceActivity invoice, int products, int position, String packets) {
        RecyclerView list = invoice.findViewById(R.id.listData);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == products);
        ((EditText) row(invoice, list, position).findViewById(R.id.edtPackQty)).setText(packets);
        row(invoice, list, position).findViewById(R.id.tvAdd).performClick();
        idle(0);
    }

    /** The last shown dialog that holds the view, or null. */
    protected static Dialog dialogWith(int viewId) {
        // ShadowDialog keeps every dialog shown so far, dismissed ones included, so the walk runs
        // from the newest and returns the first still showing that contains viewId.
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /**
     * Logs a distributor executive in through the login screen, chooses the first van (1012, Van
     * MH12 AB 1234) in the dialog that follows, and waits for what the start-up sync keeps for
     * working offline: the van's stock, the products' taxes, the invoice types and the schemes.
     */
    protected static LandingPageActivity loginDistributorExecutive(String user) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmailOrMobile)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText("pass123");
        login.findViewById(R.id.btnSignIn).performClick();
        // Waits for the van dialog and for its spinner to hold at least two entries, since index 1
        // is chosen next.
        waitUntil(() -> dialogWith(R.id.spnCustomerLocation) != null
                && ((Spinner) dialogWith(R.id.spnCustomerLocation).findViewById(R.id.spnCustomerLocation)).getCount() > 1);
        Dialog dialog = dialogWith(R.id.spnCustomerLocation);
        Spinner vans = dialog.findViewById(R.id.spnCustomerLocation);
        vans.setSelection(1);
        // The listener is called directly with position and id 1, so the dialog handles the choice
        // before tvSubmit is clicked.
        vans.getOnItemSelectedListener().onItemSelected(vans, null, 1, 1);
        dialog.findViewById(R.id.tvSubmit).performClick();
        // The landing page is built only after login has queued its next screen.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        LandingPageActivity landing = startNext(login, LandingPageActivity.class);
        // The wait ends only when the sync has stored exactly 2 products for location 1012,
        // exactly 2 invoice types, exactly 1 scheme, and at least one tax, distributor location
        // and party row.
        waitUntil(() -> rows("SELECT * FROM SalesProductMaster WHERE PartyLocationID = ?", "1012") == 2
                && rows("SELECT * FROM InvoiceInputTaxTrans") > 0 && rows("SELECT * FROM InvoiceTypeMaster") == 2
                && rows("SELECT * FROM SchemeMaster") == 1 && rows("SELECT * FROM DistributorLocations") > 0
                && rows("SELECT * FROM PartyMaster") > 0);
        return landing;
    }

    /**
     * The stand-in's documents of the type (its records last the whole run, so the tests before
     * may have added some), oldest first.
     */
    protected static java.util.List<com.google.gson.JsonObject> documents(String type) {
        // Reads only the server's "invoices" collection, keeps records whose InvoiceType equals
        // type, skips records without that field, and keeps the collection's order.
        java.util.List<com.google.gson.JsonObject> documents = new java.util.ArrayList<>();
        for (com.google.gson.JsonObject record : server.collection("invoices")) {
            if (record.has("InvoiceType") && type.equals(record.get("InvoiceType").getAsString())) {
                documents.add(record);
            }
        }
        return documents;
    }

    /** The number the stand-in gave the newest document of the type. */
    protected static String newest(String type) {
        java.util.List<com.google.gson.JsonObject> documents = documents(type);
        // Takes the last match from documents; with none, get(-1) throws
        // IndexOutOfBoundsException.
        return documents.get(documents.size() - 1).get("InvoiceNumber").getAsString();
    }

    /** Rows the query returns, its ? bound to the arguments. */
    protected static int rows(String sql, String... args) {
        com.gartetro.waghbakri.databases.DataHolder holder = com.gartetro.waghbakri.extras.WBTea.mDBAdapter.read(sql, args);
        // A null DataHolder counts as 0 rows, so wait conditions built on rows keep waiting
        // instead of throwing.
        return holder == null ? 0 : holder.getmRow().size();
    }

    /** Taps a row of a list as a finger would. */
    protected static void tap(Activity activity, RecyclerView list, int position) {
        View child = row(activity, list, position);
        // getLeft and getTop are relative to the list, so x and y are the row's centre in the
        // list's own coordinates, as dispatchTouchEvent expects.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = android.os.SystemClock.uptimeMillis();
        // DOWN and then UP 50 ms later at the same point go through the list's touch handling, so
        // the row's click listener runs as for a finger.
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle(0);
    }

    protected static void online() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network becomes the active one, so the app's connectivity checks see
        // it online; offline() sets no active network instead.
        shadowOf(manager).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    /** Lays the screen out, so that its lists make their rows. */
    protected static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Measures the window exactly 1080 by 6000 pixels so lists have room to bind their rows;
        // rows below that height get no view holder.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    protected static View row(Activity activity, RecyclerView list, int position) {
        // Laying out first lets the list bind its rows; findViewHolderForAdapterPosition returns
        // null for an unbound position, which becomes an AssertionError naming the position.
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row " + position);
        }
        return holder.itemView;
    }

    protected static String text(View parent, int id) {
        // The view must be a TextView or a subclass such as EditText, or the cast throws
        // ClassCastException.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Waits for a shown dialog that holds the view (the landing page's own dialogs may come after it). */
    protected static void waitForDialog(int id) {
        waitUntil(() -> dialogWith(id) != null);
    }

    /** Clicks the view of the last shown dialog that holds it. */
    protected static void clickInDialog(int id) {
        waitForDialog(id);
        // The dialog is looked up again after the wait, so the newest showing dialog that holds
        // the view gets the click.
        dialogWith(id).findViewById(id).performClick();
        idle(0);
    }

    protected static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app's connectivity checks see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * The customer location returned as the "selectedLocation" pick: ID 2011, state ID 27, with
     * its name and GSTIN.
     */
    protected static PartyLocation customerLocation() {
        PartyLocation location = new PartyLocation();
        location.setPartyLocationId(2011);
        location.setLocationName("Mahalaxmi Stores - Main");
        location.setGSTIN("27AAAAA0201A1Z5");
        location.setLocationStateId(27);
        return location;
    }

    /**
     * The customer returned as the "selectedRetailer" pick: party 201 in sales channel 1.
     */
    protected static Retailer customer() {
        Retailer retailer = new Retailer();
        retailer.setPartyId(201);
        retailer.setPartyName("Mahalaxmi Stores");
        retailer.setSalesChannelId(1);
        retailer.setSalesChannelName("General Trade");
        return retailer;
    }

    /**
     * The executive returned as the "selectedExecutive" pick, user ID 4; fillHeader picks it only
     * when distributorExecutive() is false.
     */
    protected static User executive() {
        User user = new User();
        user.setUserID(4);
        user.setUserName("Dinesh Distributor Executive");
        return user;
    }
}
