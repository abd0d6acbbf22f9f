/*
 * Drives the search tab of a signed-in MainActivity, finding the views of its child fragments by
 * tag. The trending and related-word lists live in "trending_list_fragment" and the results in
 * "searched_videos_fragment". Text is typed with setQuery and submitted through the keyboard's
 * search action, and the main looper is idled after each step so that listeners and fragment
 * changes run. Results count as loaded once their progress circle hides, which also covers an
 * empty answer.
 */
package com.valvorix.video.module.search;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.valvorix.video.R;
import com.valvorix.video.TestBackend;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.view.activity.MainActivity;
import com.valvorix.video.vo.Keyword;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search tab of MainActivity against the API stand-in: trending keywords,
 * related words while typing, and the videos of a submitted keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * Set up afresh before each test.
     */
    private MainActivity mMain;
    private SearchFragment mSearch;
    private SearchView mSearchView;

    @Before
    public void setUp() throws Exception {
        mMain = Robolectric.buildActivity(MainActivity.class, TestBackend.login()).setup().get();
        // Tab 1 holds the fragment tagged "search"; the idle commits it, so the lookup below finds
        // it.
        mMain.getTabHost().setCurrentTab(1);
        idle();
        mSearch = (SearchFragment) mMain.getSupportFragmentManager().findFragmentByTag("search");
        mSearchView = (SearchView) mSearch.getView().findViewById(R.id.search_view);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unchecked cast to whatever view type the caller assigns; a tag that has no fragment throws a
     * NullPointerException here.
     */
    private <T extends View> T view(String fragmentTag, int id) {
        return (T) mSearch.getChildFragmentManager().findFragmentByTag(fragmentTag).getView().findViewById(id);
    }

    private void type(String text) {
        // False only changes the text, so only the text-change path runs; submit() is the separate
        // step.
        mSearchView.setQuery(text, false);
        idle();
    }

    /** The keyboard's search key. */
    private void submit() {
        ((TextView) mSearchView.findViewById(android.support.v7.appcompat.R.id.search_src_text))
                .onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Lets the submit's fragment switch and request start before the caller looks.
        idle();
    }

    /**
     * Assumes that every adapter item is a Keyword; any other item type fails the cast.
     */
    private static List<String> words(ListView list) {
        List<String> words = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            words.add(((Keyword) list.getAdapter().getItem(i)).getContent());
        }
        return words;
    }

    private RecyclerView videosOnceLoaded() throws Exception {
        RecyclerView videos = view("searched_videos_fragment", R.id.recycler_view);
        View progress = view("searched_videos_fragment", R.id.progress_circular);
        // Waits on the progress circle rather than on a row count, so an empty result also counts
        // as loaded.
        TestBackend.waitFor("the searched videos", () -> !progress.isShown());
        return videos;
    }

    @Test
    public void trendingKeywordsShowMostSearchedFirstAndATapSearchesIt() throws Exception {
        ListView trending = view("trending_list_fragment", R.id.trending_list);
        TestBackend.waitFor("hot words", () -> trending.getAdapter().getCount() > 0);
        // The most searched word comes first.
        assertEquals("lighthouse", words(trending).get(0));

        // A null view and id still give the list's click handler position 0.
        trending.performItemClick(null, 0, 0);
        idle();
        // A tap copies the word into the query and searches it.
        assertEquals("lighthouse", mSearchView.getQuery().toString());
        assertEquals(2, videosOnceLoaded().getAdapter().getItemCount());
    }

    @Test
    public void typingShowsRelatedWordsAFailedLookupRetriesAndClearingShowsTrending() throws Exception {
        type("coast");
        ListView related = view("trending_list_fragment", R.id.related_words);
        TestBackend.waitFor("related words", () -> related.getAdapter().getCount() > 0);
        // For "coast" the related list holds the typed word and then the matching title.
        assertEquals(Arrays.asList("coast", "Coast Lights"), words(related));
        // The trending block is hidden while related words show.
        assertFalse(view("trending_list_fragment", R.id.trending_list_container).isShown());

        View notice = view("trending_list_fragment", R.id.notice_view);
        // Stopping the server makes the next lookup fail.
        TestBackend.server().stop();
        try {
            type("lights");
            TestBackend.waitFor("the notice", () -> notice.isShown());
        } finally {
            // Restarts in finally, so later tests get a server even when the wait fails.
            TestBackend.restart();
        }
        // A tap on the notice repeats the lookup for the current text, "lights", now that the
        // server is back.
        notice.performClick();
        TestBackend.waitFor("the retried words", () -> words(related).equals(Arrays.asList("Coast Lights")));

        // Emptying the query and submitting it takes the screen back to trending and removes the
        // results fragment.
        type("");
        submit();
        ListView trending = view("trending_list_fragment", R.id.trending_list);
        TestBackend.waitFor("hot words", () -> trending.isShown() && trending.getAdapter().getCount() > 0);
        assertNull(mSearch.getChildFragmentManager().findFragmentByTag("searched_videos_fragment"));
    }

    @Test
    public void submittedKeywordListsMatchingVideosPagesOnAndATapOpensTheDetails() throws Exception {
        type("lighthouse");
        submit();
        RecyclerView videos = videosOnceLoaded();
        assertEquals(2, videos.getAdapter().getItemCount());
        // Reads the first row through its view holder, which needs that row to be laid out.
        View first = videos.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("The Lighthouse Keepers", ((TextView) first.findViewById(R.id.video_name)).getText().toString());

        first.performClick();
        Intent details = shadowOf(mMain).getNextStartedActivity();
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen gets the row's code as its video id.
        assertEquals("s100", details.getStringExtra("video_id"));

        // The same keyword again asks the next page of 20, which is past the two matches.
        submit();
        // Submitting the same keyword asks for the next page, which here returns nothing.
        videosOnceLoaded();
        // An empty further page shows the notice.
        assertTrue(view("searched_videos_fragment", R.id.notice_view).isShown());
    }

    @Test
    public void aKeywordMatchingNothingShowsTheEmptyNotice() throws Exception {
        // A keyword that matches no video.
        type("zeppelin");
        submit();
        assertEquals(0, videosOnceLoaded().getAdapter().getItemCount());
        View notice = view("searched_videos_fragment", R.id.notice_view);
        assertTrue(notice.isShown());
        // The notice shows the app's own empty-search message.
        assertEquals(mMain.getString(R.string.message_empty_search_video),
                ((TextView) notice.findViewById(R.id.notice)).getText().toString());
    }
}
