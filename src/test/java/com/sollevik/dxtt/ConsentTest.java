/*
 * Drives HomeActivity through its first run: the privacy dialog, the agreement page, the location
 * and phone permission requests, keyword storage and the logging of push messages. The tests read
 * expected values from the server's data, not fixed constants. The app stores several results as
 * application properties (agreement, linkip, keytime) only once the server answers, so each test
 * polls them with waitFor, which idles the main looper until they appear or ten seconds pass. The
 * agreeOnPage helper gives consent through the agreement page, where the push test ticks the
 * dialog's checkbox instead.
 */
package com.sollevik.dxtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.CheckBox;

import com.sollevik.dxtt.activity.HomeActivity;
import com.sollevik.dxtt.activity.PrivacyAgreementActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

/**
 * First run: the privacy dialog, permissions, location, keywords and push.
 */
public class ConsentTest extends ServerTest {

    /**
     * Agrees on the agreement page that the dialog's link opens, as a user would.
     */
    private static void agreeOnPage(HomeActivity home) {
        // The link sits in the showing dialog that holds agreementtv1; clicking it must start an
        // activity, which getNextStartedActivity returns once and then consumes.
        dialogWith(R.id.agreementtv1).findViewById(R.id.agreementtv1).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        // The expected link is built from server.base(), so the check holds whatever port the
        // server got.
        assertEquals(server.base() + "files/info.html#agreement", page.getStringExtra("link"));
        // Robolectric records the started intent but does not launch it, so the agreement page is
        // built here from that same intent.
        PrivacyAgreementActivity agreement = Robolectric.buildActivity(PrivacyAgreementActivity.class, page).setup().get();
        agreement.findViewById(R.id.agree_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(agreement).getResultCode());
        // Robolectric does not route the page's result back either, so home receives RESULT_OK by
        // hand for the intent it started.
        shadowOf(home).receiveResult(page, Activity.RESULT_OK, null);
    }

    @Test
    public void privacyDialogNeedsTheBoxThenSavesConsentAndStartsPush() {
        // Push is stopped first, so the later isPushStopped check can pass only if giving consent
        // starts push again.
        JPushInterface.stopPush(app);
        HomeActivity home = startHome();
        Dialog dialog = dialogWith(R.id.privacypolicy_btn);
        // Clicking before the box is ticked must only show the toast below and leave the dialog
        // open.
        dialog.findViewById(R.id.privacypolicy_btn).performClick();
        assertEquals("请先阅读用户协议与隐私政策并勾选同意内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((CheckBox) dialog.findViewById(R.id.agreementCheckBox)).setChecked(true);
        dialog.findViewById(R.id.privacypolicy_btn).performClick();
        assertFalse(dialog.isShowing());
        // The stored consent flag: "homeys" in preferences "first" is read with default true, so
        // false proves it was written.
        assertFalse(home.getSharedPreferences("first", 0).getBoolean("homeys", true));
        assertFalse(JPushInterface.isPushStopped(app));
        // A second start must read the stored flag and show no dialog; dialogWith gives null when
        // no showing dialog holds the button.
        startHome();
        assertNull(dialogWith(R.id.privacypolicy_btn));
    }

    @Test
    public void grantedLocationStoresProvinceLinkAndRefusedPhoneAsksForSettings() {
        // Fine location is granted before the start, so the fix below can be fed without answering
        // a location request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = startHome();
        waitFor(() -> app.getProperty("agreement") != null);
        agreeOnPage(home);
        // A GPS fix at 116.4 E, 39.9 N; the link waited for below must carry swt=beijing for this
        // fix.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLongitude(116.4);
        fix.setLatitude(39.9);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        waitFor(() -> (server.base() + "files/info.html?swt=beijing").equals(app.getProperty("linkip")));

        // After the location step the last request must be for READ_PHONE_STATE.
        ShadowActivity.PermissionsRequest phone = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_PHONE_STATE, phone.requestedPermissions[0]);
        // A denial is given by calling the callback directly with the request's own code and
        // permission array, as the system would.
        home.onRequestPermissionsResult(phone.requestCode, phone.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Idling runs the posted work, so the alert dialog is showing before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // After the denial the app must go on to ask for WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void keywordsAreStoredOncePerVersion() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HomeActivity home = startHome();
        waitFor(() -> app.getProperty("agreement") != null);
        agreeOnPage(home);
        // The app's stored keytime must first match the server's.
        waitFor(() -> server.data.get("keytime").getAsString().equals(app.getProperty("keytime")));
        // A second pass runs with the same keytime; the row count below would grow if this pass
        // stored the keywords again.
        home.getPermission();
        // There is no state to wait on here, so the test idles the looper for 500 ms of wall time
        // to let the second pass finish.
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("dxtt.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor cursor = db.rawQuery("SELECT title FROM keyword", null)) {
            // Exactly one row per server keyword is expected, so any duplicate insert fails this
            // count.
            assertEquals(server.data.getAsJsonArray("keywords").size(), cursor.getCount());
        }
    }

    @Test
    public void pushMessageIsLoggedOnlyInTheForeground() {
        // The controller is kept so the activity can be paused later.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Dialog dialog = dialogWith(R.id.privacypolicy_btn);
        ((CheckBox) dialog.findViewById(R.id.agreementCheckBox)).setChecked(true);
        dialog.findViewById(R.id.privacypolicy_btn).performClick();
        push("hello");
        // After pause the activity is no longer in the foreground, so "later" must not reach the
        // log.
        controller.pause();
        push("later");
        // Each expected entry joins the message and the extras JSON, each followed by a newline,
        // under the tag "Start".
        assertTrue(logged("MessageReceiver==message : hello\nextras : {\"k\":1}\n"));
        assertFalse(logged("MessageReceiver==message : later\nextras : {\"k\":1}\n"));
    }

    private static boolean logged(String message) {
        // ShadowLog keeps every log call made during the test; the match is on exact text.
        return ShadowLog.getLogsForTag("Start").stream().anyMatch(log -> log.msg.equals(message));
    }

    private void push(String message) {
        // setPackage makes the broadcast explicit to this app's receivers; idling afterwards
        // delivers it before the function returns.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, "{\"k\":1}"));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
