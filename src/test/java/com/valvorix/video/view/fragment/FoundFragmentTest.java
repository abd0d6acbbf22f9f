/*
 * Checks the discover tab, tab 2 of MainActivity, whose two child pages each list videos from the
 * backend. For each page the test waits for the first video, scrolls to the footer so the next
 * page is requested, and expects that page to come back empty, ending the list. It then checks
 * that a row opens WebViewActivity and that the search action switches tabs. startMain is public
 * and static, and other tests reuse it to get a logged-in MainActivity. footer reads the load-more
 * row's text, which is empty until that row is bound.
 */
package com.valvorix.video.view.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.view.activity.MainActivity;
import com.valvorix.video.view.activity.WebViewActivity;
import com.valvorix.video.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The discover tab: its new and hot pages of outside videos from api/spider/list, paged
 * to the end; a row opens WebViewActivity, the search action switches to the search tab.
 */
@RunWith(RobolectricTestRunner.class)
public class FoundFragmentTest {

    /** The launcher as the app starts: WelcomeActivity logs the device in and opens MainActivity. */
    public static MainActivity startMain() throws Exception {
        // TestBackend.login supplies the intent WelcomeActivity would start after logging in, so
        // MainActivity is built without going through the welcome screen.
        return Robolectric.buildActivity(MainActivity.class, TestBackend.login()).setup().get();
    }

    private static String footer(RecyclerView list) {
        // Adapter position 4 is the footer, after four videos; while it is not laid out, the
        // holder is null and "" is returned.
        RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(4);
        return footer == null ? ""
                : ((TextView) footer.itemView.findViewById(R.id.load_more)).getText().toString();
    }

    @Test
    public void newAndHotPagesListToTheEndAndOpenTheirPages() throws Exception {
        MainActivity main = startMain();
        main.getTabHost().setCurrentTab(2);
        // Idling commits the tab's fragment so the lookup by tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        FoundFragment found = (FoundFragment) main.getSupportFragmentManager()
                .findFragmentByTag(main.getTabHost().getCurrentTabTag());

        String[] first = {"Harbour timelapse", "Night trains of Europe"};
        for (int page = 0; page < 2; page++) {
            // Child fragment 0 is the new page and 1 the hot page; their expected first titles are
            // in first, in the same order.
            Fragment videos = found.getChildFragmentManager().getFragments().get(page);
            RecyclerView list = (RecyclerView) videos.getView().findViewById(R.id.recycler_view);
            TestBackend.waitFor("the videos", () -> list.getChildCount() > 0);
            assertEquals(first[page], ((TextView) list.getChildAt(0).findViewById(R.id.title))
                    .getText().toString());
            // scrolled to the footer, the next page comes back empty: the list is complete
            list.scrollBy(0, 10000);
            TestBackend.waitFor("the end", () -> footer(list).length() > 0);
            // Four videos plus the footer make 5 items; the footer then shows the load-done
            // message.
            assertEquals(5, list.getAdapter().getItemCount());
            assertEquals(main.getString(R.string.message_success_load_done), footer(list));
            // Scrolling back puts the first video at child 0 again, where the row click below
            // expects it.
            list.scrollBy(0, -10000);
        }

        RecyclerView latest = (RecyclerView) found.getChildFragmentManager().getFragments().get(0)
                .getView().findViewById(R.id.recycler_view);
        latest.getChildAt(0).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The first row of the new page carries code f4, and its page URL is the backend's base
        // URL plus "page/found?code=f4".
        assertEquals(TestBackend.server().baseUrl() + "page/found?code=f4",
                web.getStringExtra("com.valvorix.video.URL"));

        // A RoboMenuItem calls the fragment's handler directly, without inflating a menu.
        found.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
        assertEquals(1, main.getTabHost().getCurrentTab());
    }
}
