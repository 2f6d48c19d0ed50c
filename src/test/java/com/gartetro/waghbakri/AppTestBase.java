/*
 * Before each test, subclasses get a started server, a freshly opened database, cleared Bluetooth
 * fields, the session URL and granted permissions; after each test, a wait for outstanding calls.
 * loginAs and startNext move between screens through the intents Robolectric records. waitUntil
 * and idle run the paused main looper, and screenshot draws a screen to a file.
 */
package com.gartetro.waghbakri;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;


import com.gartetro.waghbakri.activities.LandingPageActivity;
import com.gartetro.waghbakri.activities.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.gartetro.waghbakri.common.SessionManager;
import com.gartetro.waghbakri.databases.DatabaseConnectionAPI;
import com.gartetro.waghbakri.extras.WBTea;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * Base of the app's tests: the app as Robolectric starts it (WBTea, the bundled database), pointed
 * at the REST server stand-in, with the permissions it asks for granted.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {

    /** One stand-in server for the whole run: Retrofit keeps its first base URL. */
    protected static StubServer server;

    @Before
    public void setUpApp() throws Exception {
        // The lock makes the null check and the start happen together once, even if test classes
        // run on parallel threads in one JVM.
        synchronized (AppTestBase.class) {
            if (server == null) {
                server = StubServer.fromProject().start(0);
            }
        }
        // The database handle is static: a new test opens its own copy of the bundled file.
        Field db = DatabaseConnectionAPI.class.getDeclaredField("db");
        // The field is found by its name, so renaming it breaks every test with
        // NoSuchFieldException. set(null, null) works because the field is static.
        db.setAccessible(true);
        db.set(null, null);
        WBTea.mDBAdapter.openDataBase();
        // The printer connection is static too: a new test starts with none, as a new app does.
        WBTea.mBluetoothAdapter = null;
        WBTea.mBluetoothDevice = null;
        WBTea.mBluetoothSocket = null;
        WBTea.mBluetoothConnectProgressDialog = null;
        // Sets the session's URL to this run's server before any activity of the test is built.
        SessionManager.setURL(server.url());
        Application app = RuntimeEnvironment.getApplication();
        // Granting these up front lets permission checks pass without a system dialog the test
        // would have to answer.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    /**
     * Lets the server calls still under way finish in this test (an SFA landing starts the master
     * sync), so that none answers into the next test's main looper.
     */
    @After
    public void finishCalls() {
        waitForCalls();
        // Once the calls have ended, a further second of delayed main-looper messages runs, so
        // answers already posted are handled in this test.
        idle(1000);
    }

    /** Waits until no server call is under way (the landing page's sync, a screen's load). */
    protected static void waitForCalls() {
        // Reaches OkHttp's dispatcher through the client Retrofit was built with. The cast fails
        // with ClassCastException if that call factory is ever not an OkHttpClient.
        okhttp3.Dispatcher dispatcher = ((okhttp3.OkHttpClient) com.gartetro.waghbakri.sfa.rest.RetrofitClient.getBasicClient().callFactory()).dispatcher();
        // Both counts must be zero, because a call still waiting in the queue has not started
        // running yet.
        waitUntil(() -> dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0);
    }

    /**
     * Logs in through the app's own login screen and returns the landing page that it opens
     * (a user with one module).
     */
    protected static LandingPageActivity loginAs(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtEmailOrMobile)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
        // peekNextStartedActivity leaves the intent in place, so startNext can still take it below
        // with getNextStartedActivity.
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null
                && LandingPageActivity.class.getName().equals(shadowOf(login).peekNextStartedActivity().getComponent().getClassName()));
        return startNext(login, LandingPageActivity.class);
    }

    /** Builds and shows the activity that the given one started last. */
    protected static <T extends Activity> T startNext(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Null means nothing was started, and a different class name means the flow went
        // elsewhere. Both fail the test, with the intent in the message.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        T next = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return next;
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Under the paused looper mode, nothing posted to the main thread runs unless it is
            // idled here.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle runs whatever was posted between the last check and the condition turning
        // true.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper, with the delayed messages of the next milliseconds. */
    protected static void idle(long millis) {
        // Advances the looper's clock by millis and runs every message due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
    }

    /** Saves what the activity shows as target/screens/NAME.png. */
    protected static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080 × 1920 measure and layout gives every image the same size, whatever the
        // test's display.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // The drawing yields real pixels because the class runs in native graphics mode.
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
