package com.sollevik.dxtt;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.google.android.material.tabs.TabLayout;
import com.sollevik.dxtt.activity.HomeActivity;
import com.sollevik.dxtt.application.MyApplication;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.StubServer;

/**
 * Runs the app against the server replacement: the server starts before HttpConstants is read.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    /**
     * Static: it starts once when this class is first loaded.
     */
    protected static final StubServer server = StubServer.shared();
    protected MyApplication app;

    @Before
    public void useThisApplication() {
        // Robolectric gives each test a new application, so it is fetched again here.
        app = (MyApplication) RuntimeEnvironment.getApplication();
        // HomeActivity keeps the application and the province of the first test in static fields.
        HomeActivity.appContext = app;
        HomeActivity.province = "北京";
    }

    /**
     * Runs the main looper until the condition holds, while the server answers on its threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        // A condition that is still false after 10 s fails with "timed out".
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Idling runs the callbacks that the server's answers posted; the sleep gives the
            // server threads time to work.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * The open dialog that holds the view of this id.
     */
    public static Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Shown dialogs include those already dismissed, hence the isShowing check. Null when
            // none matches.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * HomeActivity started, with its tabs loaded from the server.
     */
    protected HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.id_tablayout);
        // Tabs are only present once the category answer has been applied.
        waitFor(() -> tabs.getTabCount() > 0);
        return home;
    }
}
