/*
 * Robolectric tests that drive HomeActivity's drawer, header name and back key against the server,
 * app and helpers inherited from ServerTest. They read results from toasts, dialogs, started
 * intents, stored properties and the server's logged requests. Activities started from home are
 * built by hand from the recorded intent, and their results are fed back with receiveResult, since
 * Robolectric only records a started intent. Outcomes that depend on a server reply are polled
 * with waitFor, while purely local outcomes are asserted directly. One test raises the server's
 * version and restores it in a finally block.
 */
package com.sollevik.dxtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.navigation.NavigationView;
import com.sollevik.dxtt.activity.HomeActivity;
import com.sollevik.dxtt.activity.LoginActivity;
import com.sollevik.dxtt.activity.SettingActivity;
import com.sollevik.dxtt.bean.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * The drawer, its header and the keys: login, account changes, settings, update, exit.
 */
public class AccountTest extends ServerTest {

    /**
     * performIdentifierAction on this menu triggers an item as a tap on it would, without opening
     * the drawer.
     */
    private static Menu drawer(HomeActivity home) {
        return ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
    }

    /**
     * Depth-first walk that collects EditTexts in child order, so answer fills the fields in the
     * order the layout declares them.
     */
    private static List<EditText> edits(View view, List<EditText> found) {
        if (view instanceof EditText) {
            found.add((EditText) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                edits(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * Fills the open input dialog's fields and presses its first button.
     */
    private static void answer(String... texts) {
        // The latest dialog must be an AppCompat AlertDialog, and passing more texts than it has
        // fields throws IndexOutOfBoundsException.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<EditText> fields = edits(dialog.getWindow().getDecorView(), new ArrayList<>());
        for (int i = 0; i < texts.length; i++) {
            fields.get(i).setText(texts[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void loginRefusesWrongPasswordAndFillsHeader() {
        HomeActivity home = startHome();
        TextView name = home.findViewById(R.id.up_username_top_tv);
        // With no login stored, tapping the header name opens the login prompt, whose
        // ortherbtnemil button starts LoginActivity.
        name.performClick();
        dialogWith(R.id.ortherbtnemil).findViewById(R.id.ortherbtnemil).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Built from the recorded intent, since the start itself was only recorded.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_phone)).setText("13800000000");
        login.findViewById(R.id.login_btn).performClick();
        // With only the phone filled in, the login is refused with a prompt to enter both fields.
        assertEquals("请输入手机号和密码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_pwd)).setText("000000");
        login.findViewById(R.id.login_btn).performClick();
        // The refusal of a wrong password arrives asynchronously, hence waitFor instead of a
        // direct assert.
        waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.login_pwd)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        // The result is handed back by hand so that HomeActivity can refresh the header from the
        // saved login.
        shadowOf(home).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("小林", name.getText().toString());
        // Checks that no request logged by the server contains the text pwd=, e.g. as a query or
        // form field.
        assertFalse(server.requests.toString().contains("pwd="));
    }

    @Test
    public void nicknameChangesAndWrongOldPasswordIsRefused() {
        User user = new User();
        user.setId("2");
        user.setTelphone("13900000000");
        user.setPwd("654321");
        user.setUsername("王女士");
        // Storing a login before startHome makes the activity start logged in, so the header shows
        // the stored name.
        app.saveLoginInfo(user);
        HomeActivity home = startHome();
        TextView name = home.findViewById(R.id.up_username_top_tv);
        assertEquals("王女士", name.getText().toString());
        name.performClick();
        // One field, the new nickname; the header changes only once the reply arrives, hence the
        // wait.
        answer("王芳");
        waitFor(() -> "王芳".equals(name.getText().toString()));
        // The new name must also have been saved to preferences.
        assertEquals("王芳", app.getLoginInfo().getUsername());
        drawer(home).performIdentifierAction(R.id.update_userpwd_menu, 0);
        // Two fields in layout order: an old password that differs from the stored one, then the
        // new one.
        answer("111111", "222222");
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused change must leave the stored password as it was.
        assertEquals("654321", app.getLoginInfo().getPwd());
        assertFalse(server.requests.toString().contains("pwd="));
    }

    @Test
    public void settingsSwitchOffStopsPush() {
        // The push client is initialised first, so the final check sees a stop made by
        // HomeActivity rather than a client that never ran.
        JPushInterface.init(app);
        HomeActivity home = startHome();
        // This drawer item starts SettingActivity, whose intent is read next.
        drawer(home).performIdentifierAction(R.id.update_username_menu, 0);
        Intent intent = shadowOf(home).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        assertEquals("设置中心", settings.getTitle().toString());
        ((SwitchCompat) ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0)).setChecked(false);
        // The switch is the first child of the content view, and unchecking it sets result code
        // 101 at once, before anything finishes the activity.
        assertEquals(101, shadowOf(settings).getResultCode());
        // Passing 101 back lets HomeActivity stop push, which the last assert checks.
        shadowOf(home).receiveResult(intent, 101, null);
        assertTrue(JPushInterface.isPushStopped(app));
    }

    @Test
    public void updateCheckTellsNewestOrOffersDownload() {
        HomeActivity home = startHome();
        // Waits until startup requests have stored the download address that the dialog's button
        // reads.
        waitFor(() -> app.getProperty("downloadaddress") != null);
        drawer(home).performIdentifierAction(R.id.update_newapp_menu, 0);
        // At the server's default version the check only reports, by toast, that this is the
        // newest version.
        waitFor(() -> "当前已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        // server.data is shared with the server's thread, so it is changed only under its lock.
        synchronized (server.data) {
            // Version 2 exceeds the installed versionCode in this test, so the next check opens
            // the update dialog.
            server.data.addProperty("version", 2);
        }
        try {
            drawer(home).performIdentifierAction(R.id.update_newapp_menu, 0);
            waitFor(() -> "发现新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        } finally {
            synchronized (server.data) {
                // Restored in finally even if the wait fails, so later tests see the default
                // version.
                server.data.addProperty("version", 1);
            }
        }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the click's work finish before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent download = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The intent's data must equal the address held in the property at click time.
        assertEquals(app.getProperty("downloadaddress"), download.getDataString());
    }

    @Test
    public void exitNeedsASecondPress() {
        HomeActivity home = startHome();
        // The first press only warns with a toast.
        drawer(home).performIdentifierAction(R.id.loginout_app_menu, 0);
        assertEquals("再按一次将离开应用", ShadowToast.getTextOfLatestToast());
        drawer(home).performIdentifierAction(R.id.loginout_app_menu, 0);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(exit).getTitle().toString());
        // Confirming runs AppExit, which must finish the activity and kill the process.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));

        // Clears the recorded kill so the back-key half can detect a kill of its own.
        ShadowProcess.clearKilledProcesses();
        HomeActivity again = startHome();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The back key follows the same two-press rule with a differently worded toast, but kills
        // on the second press without any dialog.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次将离开程序", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        again.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
