/*
 * Checks the profile and videos screens end to end, starting the app through the helpers of
 * SubscribeFragmentTest and checking state on the server with direct API calls. The first test
 * reaches another user's profile from a subscriptions row, then reaches the signed-in user's own
 * profile from tab 4. The second test reads the videos screen's lists and drives its row "more"
 * sheet. The third test shows that, while signed out, the "me" page and the follow button lead to
 * sign-in. The follow test restores the follower count it changes, so a later run sees the same
 * starting count.
 */
package com.valvorix.video.module.profile;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.ValvoRixApplication;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerUserPublishComponent;
import com.valvorix.video.di.module.UserPublishPresenterModule;
import com.valvorix.video.module.subscribe.MoreActionFragment;
import com.valvorix.video.view.activity.MainActivity;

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
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A user's profile and published videos with the row's "more" actions, from the
 * app's start against the API stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {

    /** Opens the activity that a click on the view (of the "me" page when id is not 0) starts. */
    private static <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
        // Runs pending main-looper work first, so the tab's views exist and clicks are taken again
        // before one is performed.
        idle();
        // An id of 0 skips the click, for when an earlier tap has already started the activity.
        if (id != 0) {
            tab((MainActivity) from).getView().findViewById(id).performClick();
        }
        // Takes the started intent off the shadow's record, so each call consumes one start; a
        // null here means nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Builds the activity from that same intent so that its extras, such as the user id, reach
        // it; setup() runs it through to resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static int fansOfBob() throws Exception {
        // Asks the server directly, so the count reflects every follow or unfollow made so far.
        return api("api/user/public/info?userid=u2").getAsJsonObject("profile").get("fans").getAsInt();
    }

    @Test
    public void profileShowsHeaderTabsAndListsAndFollowToggles() throws Exception {
        MainActivity main = start("alice@example.com", "alice123", 3);
        RecyclerView feed = (RecyclerView) tab(main).getView().findViewById(R.id.recycler_view);
        // Waits for three rows and lays them out, since tapping a row needs its view holder.
        rows(feed, 3);
        tap(feed, 0, R.id.avatar);
        // The avatar tap already started the profile, so id 0 only collects that intent.
        ProfileActivity bob = open(main, 0, ProfileActivity.class);
        final View header = bob.getWindow().getDecorView();
        final TextView button = (TextView) bob.findViewById(R.id.subscribe);
        // The follow button's text is filled in only once the header answer arrives, so an empty
        // text means it is still loading.
        TestBackend.waitFor("the header", () -> button.getText().length() > 0);
        assertEquals("Bob: I film lighthouses.", text(header, R.id.name) + ": " + text(header, R.id.introduction));
        TabLayout tabs = (TabLayout) bob.findViewById(R.id.tab_layout);
        // Read live rather than fixed, since the follow toggle below moves it; with 3 fans the
        // tabs read "2\nVideos|3\nFollowers|1\nFollowing".
        final int fans = fansOfBob();
        assertEquals("2\nVideos|" + fans + "\nFollowers|1\nFollowing", tabs.getTabAt(0).getText() + "|"
                + tabs.getTabAt(1).getText() + "|" + tabs.getTabAt(2).getText());
        // Relies on the followers pane being the second fragment the manager holds.
        Fragment followers = bob.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = (RecyclerView) followers.getView().findViewById(R.id.recycler_view);
        // rows waits for at least fans rows, so equality also proves there are no extra rows.
        assertEquals(fans, rows(list, fans));
        assertEquals("Alice", text(row(list, 0), R.id.name));

        // The signed-in user already follows this author, who heads her subscriptions feed.
        assertEquals("Unfollow", button.getText().toString());
        button.performClick();
        // The label flips at once, before the server has answered, so the wait below checks the
        // server's count.
        assertEquals("Follow", button.getText().toString());
        TestBackend.waitFor("unfollowed", () -> fansOfBob() == fans - 1);
        // Lets the main looper reopen clicks before the second press.
        idle();
        button.performClick();
        // Following again puts the count back to its starting value.
        TestBackend.waitFor("followed again", () -> fansOfBob() == fans);

        // Her own profile, from the "me" page, has no follow button.
        main.getTabHost().setCurrentTab(4);
        // Tab 4 is the "me" page, where the head icon opens the user's own profile.
        ProfileActivity own = open(main, R.id.ic_head, ProfileActivity.class);
        TestBackend.waitFor("her name", () -> "Alice".equals(text(own.getWindow().getDecorView(), R.id.name)));
        // INVISIBLE rather than GONE, so the button still keeps its space in the layout.
        assertEquals(View.INVISIBLE, own.findViewById(R.id.subscribe).getVisibility());
    }

    @Test
    public void videosListWithTheRowsMoreActionsAndNoPagePastTheLast() throws Exception {
        // A new user has no published videos, so the own-videos list is empty.
        MainActivity main = start(newUser()[0], "secret1", 4);
        View notice = open(main, R.id.videos, VideosActivity.class).findViewById(R.id.notice_view);
        TestBackend.waitFor("the empty notice", notice::isShown);
        assertEquals("Nothing here yet", text(notice, R.id.notice));

        // Opened directly with a user id, which gives another user's videos without a click.
        VideosActivity bobs = Robolectric.buildActivity(VideosActivity.class,
                new Intent(main, VideosActivity.class).putExtra("user_id", "u2")).setup().get();
        final RecyclerView list = (RecyclerView) bobs.findViewById(R.id.recycler_view);
        assertEquals(2, rows(list, 2));
        assertEquals("Coast Lights", text(row(list, 0), R.id.title));
        // The list's fragment, reused below as the presenter's view.
        Fragment pane = bobs.getSupportFragmentManager().findFragmentById(R.id.root_container);
        // Each pass reopens the sheet on the first row and presses one action in its dialog.
        for (int action : new int[]{R.id.share, R.id.favorite, R.id.report}) {
            tap(list, 0, R.id.more_action);
            ((MoreActionFragment) pane.getChildFragmentManager().findFragmentByTag(
                    MoreActionFragment.TAG)).getDialog().findViewById(action).performClick();
        }
        // The share action starts a chooser whose EXTRA_INTENT carries the send intent holding the
        // link.
        Intent share = shadowOf(bobs).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The link is the server's detail page for the row's code.
        assertEquals(TestBackend.server().baseUrl() + "page/detail?code=m300",
                share.getStringExtra(Intent.EXTRA_TEXT));
        TestBackend.waitFor("the toast", () -> "Added to favourites".equals(ShadowToast.getTextOfLatestToast()));
        // Report adds a fragment to the activity rather than starting a screen.
        assertNotNull(bobs.getSupportFragmentManager().findFragmentByTag("report_fragment"));

        // What endless scroll asks for next: the page past the last adds nothing.
        DaggerUserPublishComponent.builder()
                .applicationComponent(((ValvoRixApplication) main.getApplication()).getApplicationComponent())
                .userPublishPresenterModule(new UserPublishPresenterModule((VideosFragment) pane)).build()
                .getVideosPresenter()
                .requestUserVideos("u2", UserRepository.getGlobalCachedUser(main).getUserToken(), 1);
        // Right after the request the count is the two rows plus a loading footer.
        assertEquals(3, list.getAdapter().getItemCount());
        // Page 1 is past the last page of two, so the answer adds no rows and only removes the
        // footer.
        TestBackend.waitFor("the footer gone", () -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void signedOutTheMePageAndFollowAskToSignIn() throws Exception {
        // Not signed in, with the "me" page shown.
        MainActivity main = start(null, null, 4);
        for (int id : new int[]{R.id.ic_head, R.id.videos}) {
            // Idles before each click so that the previous click's lock on clicks is released.
            idle();
            tab(main).getView().findViewById(id).performClick();
            // started returns just the short class name when no extra is asked for.
            assertEquals("SignInActivity", started(main, null));
        }
        ProfileActivity bob = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(main, ProfileActivity.class).putExtra("user_id", "u2")).setup().get();
        final TextView button = (TextView) bob.findViewById(R.id.subscribe);
        // Waits for the header, as in the first test, before reading the button.
        TestBackend.waitFor("the header", () -> button.getText().length() > 0);
        // With nobody signed in, the button offers to follow.
        assertEquals("Follow", button.getText().toString());
        button.performClick();
        // The click starts sign-in instead of sending a follow.
        assertEquals("SignInActivity", started(bob, null));
        // Runs the looper task that reopens clicks before the test ends, since a test that ends on
        // a click leaves clicks shut for the next one.
        idle();
    }
}
