/*
 * Exercises watch history: the strip on the tab-4 page, its survival across a tab switch, and
 * MoreHistoriesActivity's clear-all with its confirmation dialog. Each test starts the app through
 * SubscribeFragmentTest.start, signed in or not. confirmClear drives the menu and the confirmation
 * fragment kept in the pane's child fragment manager; one test stops the server to see a failed
 * clear leave the list in place. Results are checked both on screen and against the server's
 * history for the user.
 */
package com.valvorix.video.module.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.view.activity.MainActivity;
import com.valvorix.video.view.adapter.LatestVideosAdapter;
import com.valvorix.video.vo.Video;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.api;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.idle;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.newUser;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.row;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.rows;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.start;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.started;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.tab;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.tap;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The history strip of the "me" page and the full history with its clear-all, from
 * the app's start against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoriesTest {

    /**
     * Finds the history strip's RecyclerView inside the fragment of the current tab.
     */
    private static RecyclerView strip(MainActivity main) {
        return (RecyclerView) tab(main).getView().findViewById(R.id.latest_histories)
                .findViewById(R.id.recycler_view);
    }

    /**
     * The confirmation dialog is added to the child fragment manager of the fragment in
     * root_container, not the activity's own.
     */
    private static FragmentManager paneChildren(MoreHistoriesActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.root_container)
                .getChildFragmentManager();
    }

    @Test
    public void meStripShowsTheHistoryOpensVideosAndOutlivesATabSwitch() throws Exception {
        // A user that already has history on the server.
        MainActivity main = start("alice@example.com", "alice123", 4);
        RecyclerView list = strip(main);
        rows(list, 3);
        // The code of row 0 is kept so the details screen can be checked for the same video twice.
        String code = ((Video) ((LatestVideosAdapter) list.getAdapter()).getItem(0)).getCode();
        tap(list, 0, 0);
        assertEquals("VideoDetailsActivity " + code, started(main, "video_id"));

        // FragmentTabHost detaches and attaches the page again; MeFragment keeps its view.
        main.getTabHost().setCurrentTab(0);
        // The idle calls let each tab switch finish before the next step.
        idle();
        main.getTabHost().setCurrentTab(4);
        idle();
        // The same RecyclerView instance must come back after the page is shown again.
        assertSame(list, strip(main));
        assertTrue(list.isShown());
        tap(list, 0, 0);
        assertEquals("VideoDetailsActivity " + code, started(main, "video_id"));
        tab(main).getView().findViewById(R.id.latest_histories).findViewById(R.id.title_area)
                .performClick();
        // The title area opens the full history.
        assertEquals("MoreHistoriesActivity", started(main, null));
        idle();
    }

    private static void confirmClear(MoreHistoriesActivity activity) {
        // The idle lets the clear action add its confirmation fragment before it is looked up by
        // tag.
        shadowOf(activity).clickMenuItem(R.id.action_clear);
        idle();
        DialogFragment confirm = (DialogFragment) paneChildren(activity)
                .findFragmentByTag("InterruptDialogFragment");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void fullHistoryIsClearedAfterConfirming() throws Exception {
        // A new user whose history holds s100e1 and m300.
        String[] user = newUser("s100e1", "m300");
        start(user[0], "secret1", 4);
        MoreHistoriesActivity activity = Robolectric.buildActivity(MoreHistoriesActivity.class)
                .setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(2, rows(list, 2));
        assertEquals("Coast Lights", text(row(list, 0), R.id.title));

        // A clear the server can't take keeps the list and tells why.
        TestBackend.server().stop();
        try {
            confirmClear(activity);
            TestBackend.waitFor("the error", () -> list.isShown()
                    && activity.findViewById(R.id.notice_view).isShown());
        } finally {
            // Restarts the server even if the wait fails, so the second clear and later tests have
            // a backend.
            TestBackend.restart();
        }
        // The failed clear removed no rows.
        assertEquals(2, list.getAdapter().getItemCount());

        confirmClear(activity);
        TestBackend.waitFor("cleared", () -> list.getAdapter().getItemCount() == 0);
        assertEquals("Your watch history is empty",
                text(activity.findViewById(R.id.notice_view), R.id.notice));
        // The clear also emptied the history the server holds for this token.
        assertEquals(0, api("api/user/history?usertoken=" + user[1]).getAsJsonArray("history").size());
    }

    @Test
    public void signedOutTheStripHidesAndClearingNothingIsRefused() throws Exception {
        // Starting with no credentials leaves the app signed out.
        final MainActivity main = start(null, null, 4);
        TestBackend.waitFor("the strip hidden", () -> strip(main).getVisibility() == View.GONE);

        MoreHistoriesActivity activity = Robolectric.buildActivity(MoreHistoriesActivity.class)
                .setup().get();
        TestBackend.waitFor("the empty notice", activity.findViewById(R.id.notice_view)::isShown);
        shadowOf(activity).clickMenuItem(R.id.action_clear);
        idle();
        // With nothing to clear, a toast is shown instead of the confirmation.
        assertEquals("Your watch history is empty", ShadowToast.getTextOfLatestToast());
        // No confirmation fragment was added.
        assertNull(paneChildren(activity).findFragmentByTag("InterruptDialogFragment"));
    }
}
