/*
 * Hosts the search box and swaps child fragments in one container as the user types or searches.
 * Typed changes go to the trending list fragment for related words, and an empty query restores
 * the root trending list. A submit or a clicked trending keyword puts the searched videos list in
 * the container. mDoSearch lets onKeywordClicked set the query text without that change being
 * handled as typing.
 */
package com.valvorix.video.module.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.util.AnalyticsUtil;
import com.valvorix.video.util.ImmUtils;

public class SearchFragment extends BaseFragment
        implements TrendingListFragment.OnKeywordsClickedListener {

    private boolean mDoSearch;

    private void trackSearchEvent(int actionId, String query) {
        // The event value is a string resource parsed with Long.parseLong, so that resource must
        // hold a plain integer or this throws NumberFormatException.
        AnalyticsUtil.trackEvent(getContext(), R.string.track_category_search, actionId, query,
                Long.parseLong(getString(R.string.track_value_search)));
    }

    private final SearchView.OnQueryTextListener mQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            trackSearchEvent(R.string.track_action_search_by_typing, query);

            showEpisodeListViewAndTransact(query);
            // Drops the trending fragment's queued related-word texts once a search is made.
            if (mTrendingListFragment != null) {
                mTrendingListFragment.clearNewTextList();
            }
            // Returning true tells SearchView the submit was handled, so it takes no default
            // action.
            return true;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // When mDoSearch is set, the change came from code, so it is skipped once and the flag
            // is reset. Otherwise the text is sent for related words, and an empty string also
            // replaces the container with a fresh root trending list.
            if (!mDoSearch) {
                showTrendingListFragment(newText);
                if ("".equals(newText)) {
                    showHotTrendingFragment();
                }
            } else {
                mDoSearch = false;
            }
            return true;
        }
    };
    @BindView(R.id.search_view)
    SearchView mSearchView;
    private View mView; // Root view, inflated only once and reused.
    private SearchedVideosFragment mEpisodeListFragment;
    private TrendingListFragment mTrendingListFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (mView == null) {
            // Later calls return the cached root as is, so binding, toolbar setup, the query
            // listener and the first trending fragment happen once per fragment instance.
            mView = inflater.inflate(R.layout.fragment_search, container, false);
            ButterKnife.bind(this, mView);

            setupToolbar(mView, false);

            mSearchView.setQueryHint(getString(R.string.text_hint_query));
            mSearchView.setOnQueryTextListener(mQueryTextListener);

            showTrendingListFragment(null);
        }
        return mView;
    }

    private void showTrendingListFragment(String newText) {
        FragmentManager manager = getChildFragmentManager();
        // An existing trending fragment found by tag just receives the new text; otherwise one is
        // created with the text as its argument.
        mTrendingListFragment = (TrendingListFragment) manager
                .findFragmentByTag("trending_list_fragment");
        if (mTrendingListFragment == null) {
            mTrendingListFragment = TrendingListFragment.newInstance(newText);
            manager.beginTransaction()
                    .replace(R.id.container, mTrendingListFragment, "trending_list_fragment")
                    .commit();
        } else {
            mTrendingListFragment.requestRelatedWord(newText);
        }
    }

    @Override
    public void onKeywordClicked(String keyword) {
        // setQuery with submit false may report the change to the listener, and mDoSearch makes
        // that pass skip the related-word update. The flag is reset afterwards in case no callback
        // came.
        mDoSearch = true;
        mSearchView.setQuery(keyword, false);
        mDoSearch = false;

        trackSearchEvent(R.string.track_action_search_by_hotword, keyword);

        showEpisodeListViewAndTransact(keyword);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_cancel:
                hideKeyboardAndShowHotTrending();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen empties the query, drops pending related-word texts and closes the
        // keyboard.
        clearQueryTextAndHideKeyboard();
    }

    private void clearQueryTextAndHideKeyboard() {
        if (mTrendingListFragment != null) {
            mTrendingListFragment.clearNewTextList();
        }
        mSearchView.setQuery("", false);
        mSearchView.clearFocus();
        ImmUtils.hideInputKeyboard(getActivity());
    }

    private void showHotTrendingFragment() {
        FragmentManager manager = getChildFragmentManager();
        // Always builds a new trending fragment and replaces whatever the container holds, the
        // searched videos list included.
        mTrendingListFragment = TrendingListFragment.newInstance(""/*Root fragment with  no keyword*/);
        manager.beginTransaction()
                .replace(R.id.container, mTrendingListFragment, "trending_list_fragment")
                .commit();
    }

    private void showEpisodeListViewAndTransact(String keyword) {
        FragmentManager manager = getChildFragmentManager();
        // Shares R.id.container with the trending list, so this replace takes the trending
        // fragment's place. A searched fragment found by tag is given the new keyword instead of
        // being recreated.
        mEpisodeListFragment = (SearchedVideosFragment) manager
                .findFragmentByTag("searched_videos_fragment");
        if (mEpisodeListFragment == null) {
            mEpisodeListFragment = SearchedVideosFragment.newInstance(keyword);
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(R.id.container, mEpisodeListFragment,
                    "searched_videos_fragment")
                    .commit();
        } else {
            mEpisodeListFragment.requestEpisodeListByKeyword(keyword);
        }
    }

    private void hideKeyboardAndShowHotTrending() {
        clearQueryTextAndHideKeyboard();
        showHotTrendingFragment();
    }
}
