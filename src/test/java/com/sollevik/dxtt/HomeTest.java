/*
 * Checks the home screen against the server's data: tab names from the category lists, each tab's
 * list filled from its endpoint, item clicks that open a video player or a detail page, and the
 * bottom menu and fab opening their pages. The tab helper finds a tab's MyFragment by its
 * "titlenumber" argument rather than its position, and list returns that fragment's RecyclerView.
 * Lists fill asynchronously, so each check waits with waitFor until the adapter holds the expected
 * number of items.
 */
package com.sollevik.dxtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.sollevik.dxtt.activity.DetailActivity;
import com.sollevik.dxtt.activity.HomeActivity;
import com.sollevik.dxtt.activity.ReasonActivity;
import com.sollevik.dxtt.activity.VedioActivity;
import com.sollevik.dxtt.activity.WebViewActivity;
import com.sollevik.dxtt.adapter.HomeAskRecyclerViewAdapter;
import com.sollevik.dxtt.adapter.ProfessorRecyclerViewAdapter2;
import com.sollevik.dxtt.fragment.MyFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The home screen: tabs, lists, item clicks and the bottom menu.
 */
public class HomeTest extends ServerTest {

    /**
     * Only fragments the manager holds at the call are searched; a tab whose fragment is not yet
     * created fails with AssertionError naming the tab number.
     */
    private static MyFragment tab(HomeActivity home, int tab) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyFragment && tab == fragment.getArguments().getInt("titlenumber")) {
                return (MyFragment) fragment;
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    private static RecyclerView list(HomeActivity home, int tab) {
        // The fragment's view must already exist, or getView() is null.
        return tab(home, tab).getView().findViewById(R.id.id_recyclerview);
    }

    private static void assertTabs(HomeActivity home, JsonArray categories) {
        TabLayout tabs = home.findViewById(R.id.id_tablayout);
        // The count is compared first, then each tab's text in order against the "name" field of
        // the category object at the same index.
        assertEquals(categories.size(), tabs.getTabCount());
        for (int i = 0; i < categories.size(); i++) {
            assertEquals(categories.get(i).getAsJsonObject().get("name").getAsString(), tabs.getTabAt(i).getText());
        }
    }

    @Test
    public void startShowsServerTabsUnderPrivacyDialog() {
        HomeActivity home = startHome();
        assertTabs(home, server.data.getAsJsonArray("category"));
        // The privacy dialog must show over the loaded tabs on a first start.
        assertNotNull(dialogWith(R.id.privacypolicy_btn));
    }

    @Test
    public void listsLoadTheirEndpointsAndRefreshAppendsNextPage() {
        HomeActivity home = startHome();
        // Expected sizes per tab: tab 0 holds 10 items, tab 2 holds 6 experts in a
        // ProfessorRecyclerViewAdapter2, and tab 1 holds 10 articles.
        waitFor(() -> list(home, 0).getAdapter().getItemCount() == 10);
        RecyclerView experts = list(home, 2);
        waitFor(() -> experts.getAdapter().getItemCount() == 6);
        assertTrue(experts.getAdapter() instanceof ProfessorRecyclerViewAdapter2);
        RecyclerView articles = list(home, 1);
        waitFor(() -> articles.getAdapter().getItemCount() == 10);
        // A refresh on tab 1 must append the next page: the count goes from 10 to 12, so replacing
        // the list would fail.
        tab(home, 1).onRefresh();
        // idleFor advances the main looper clock by one second, so delayed refresh work runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> articles.getAdapter().getItemCount() == 12);
    }

    @Test
    public void unknownCategoryToastsServerMessage() {
        // A category name the server does not know; its answer must surface as the toast below.
        Intent intent = new Intent(app, ReasonActivity.class).putExtra("KEY", "不存在的栏目");
        Robolectric.buildActivity(ReasonActivity.class, intent).setup();
        waitFor(() -> "没有该栏目".equals(ShadowToast.getTextOfLatestToast()));
        // A screen left before its answer arrives: the answer is dropped without a crash.
        MyFragment fragment;
        synchronized (server.data) {
            ActivityController<ReasonActivity> left = Robolectric.buildActivity(ReasonActivity.class, intent).setup();
            // The fragment is taken before destroy, so its HTTP client's pool can still be read
            // after the screen is gone.
            fragment = (MyFragment) left.get().getSupportFragmentManager().findFragmentById(android.R.id.content);
            left.destroy();
        }
        ThreadPoolExecutor pool = (ThreadPoolExecutor) fragment.asyncHttpClient.getThreadPool();
        // One completed task means the single request ran to its end; the idle that follows runs
        // any callback it posted, where a crash on the destroyed screen would surface.
        waitFor(() -> pool.getCompletedTaskCount() == 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void videoItemPlaysItsVideoAndOtherItemShowsDetail() {
        HomeActivity home = startHome();
        RecyclerView column = list(home, 0);
        waitFor(() -> column.getAdapter().getItemCount() == 10);
        HomeAskRecyclerViewAdapter adapter = (HomeAskRecyclerViewAdapter) column.getAdapter();
        // Scans for the first item that has a video URL; the list must hold at least one.
        int video = 0;
        while (adapter.getItem(video).getVideourl() == null) {
            video++;
        }
        String url = adapter.getItem(video).getVideourl();
        // findViewHolderForAdapterPosition needs the row laid out, which the wait for 10 items
        // allows.
        column.findViewHolderForAdapterPosition(video).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(VedioActivity.class.getName(), intent.getComponent().getClassName());
        VedioActivity player = Robolectric.buildActivity(VedioActivity.class, intent).setup().get();
        // The VideoView is found by position, as the second child of the content view's first
        // child, so a layout change breaks this lookup.
        VideoView videoView = (VideoView) ((ViewGroup) ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        waitFor(() -> url.equals(shadowOf(videoView).getVideoURIString()));

        // Position 0 must open DetailActivity, so this check relies on item 0 having no video URL.
        column.findViewHolderForAdapterPosition(0).itemView.performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
        assertEquals(adapter.getItem(0).getTitle(), ((TextView) detail.findViewById(R.id.item_title)).getText().toString());
    }

    @Test
    public void bottomMenuAndFabOpenTheirPages() {
        HomeActivity home = startHome();
        // onecaseswt must be set before the ask page is opened, since the expected link below
        // carries case=beijing-1.
        waitFor(() -> home.onecaseswt != null);
        // The professor button must reload the tabs from "categoryvedio", which has 2 entries.
        home.findViewById(R.id.img_professor_page).performClick();
        waitFor(() -> ((TabLayout) home.findViewById(R.id.id_tablayout)).getTabCount() == 2);
        assertTabs(home, server.data.getAsJsonArray("categoryvedio"));

        home.findViewById(R.id.img_ask_page).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(server.base() + "files/info.html?case=beijing-1", intent.getStringExtra("link"));

        // linkip is set directly, so the fab's link does not depend on a location fix.
        app.setProperty("linkip", server.base() + "files/info.html?swt=beijing");
        home.findViewById(R.id.fab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar is looked up by Material's action id in the window's decor view; clicking
        // its action must start a page with linkip as its link.
        View action = home.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_action);
        action.performClick();
        intent = shadowOf(home).getNextStartedActivity();
        assertEquals(server.base() + "files/info.html?swt=beijing", intent.getStringExtra("link"));
    }
}
