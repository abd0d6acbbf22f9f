/*
 * Exercises favourites from a logged-in start: the newest favourites strip on the tab-4 page, the
 * full MoreCollectionsActivity list and deleting a row from it. A fresh user is created with two
 * favourites, rows are opened to check which details screen starts, and after a delete the
 * server's own favourite list is read back to confirm the change reached it. All helpers come from
 * SubscribeFragmentTest.
 */
package com.valvorix.video.module.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.view.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.api;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.newUser;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.row;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.rows;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.start;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.started;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.tab;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.tap;
import static com.valvorix.video.module.subscribe.SubscribeFragmentTest.text;
import static org.junit.Assert.assertEquals;

/**
 * Favourites: the strip of the "me" page, the full list and its swipe-delete, from the
 * app's start against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {

    @Test
    public void stripFullListAndSwipeDelete() throws Exception {
        // The user has favourites s100 and m200; user[0] is the login and user[1] the token used
        // for the API check.
        String[] user = newUser("+s100", "+m200");
        MainActivity main = start(user[0], "secret1", 4);
        View strip = tab(main).getView().findViewById(R.id.latest_collections);
        RecyclerView latest = (RecyclerView) strip.findViewById(R.id.recycler_view);
        // rows waits for the list and returns its row count, which must be 2.
        assertEquals(2, rows(latest, 2));
        tap(latest, 0, 0);
        // Row 0 is m200, as the started details screen's video_id shows.
        assertEquals("VideoDetailsActivity m200", started(main, "video_id"));
        strip.findViewById(R.id.title_area).performClick();
        assertEquals("MoreCollectionsActivity", started(main, null));

        MoreCollectionsActivity activity = Robolectric.buildActivity(MoreCollectionsActivity.class)
                .setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.recycler_view);
        // The full list shows the same two favourites.
        assertEquals(2, rows(list, 2));
        assertEquals("Night Train to Lisbon Harbour", text(row(list, 0), R.id.title));
        tap(list, 0, R.id.content);
        assertEquals("VideoDetailsActivity m200", started(activity, "video_id"));
        // The button that a swipe reveals under the row.
        tap(list, 0, R.id.delete);
        // The delete runs asynchronously, so the test waits for the adapter to drop to one row.
        TestBackend.waitFor("the row removed", () -> list.getAdapter().getItemCount() == 1);
        // Row 0 was m200, so the server must now list only s100.
        assertEquals("s100", api("api/user/favorite?usertoken=" + user[1])
                .getAsJsonArray("favorite").get(0).getAsJsonObject().get("code").getAsString());
    }
}
