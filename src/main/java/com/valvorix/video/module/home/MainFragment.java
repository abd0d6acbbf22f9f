/*
 * Shows the user's channels as tabs over a pager of per-channel video lists, and lets the user
 * open a full channel list to pick one. onCreate builds a ChannelsPresenter with this fragment as
 * its view. onCreateView wires the pager to the tabs once, and every onStart asks the presenter
 * for the user's channels. The presenter answers through the view methods: showChannels feeds the
 * adapter and then labels each tab, and showError offers a retry. The all-channels screen is
 * started for a result whose index selects the pager page.
 */
package com.valvorix.video.module.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerChannelsViewComponent;
import com.valvorix.video.di.module.ChannelsPresenterModule;
import com.valvorix.video.framework.BaseActivity;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.view.activity.AllChannelsActivity;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.vo.Channel;
import com.valvorix.video.vo.Member;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class MainFragment extends BaseFragment implements ChannelsContract.View {

    /**
     * Request code for the all-channels screen; onActivityResult acts only on results that carry
     * this code.
     */
    public static final int REQUEST_ALL_CHANNELS = 12;
    @BindView(R.id.tab_layout) TabLayout mTabLayout;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.progress_circular) ProgressBar mProgressBar;
    @BindView(R.id.notice_view) NoticeWidget mErrorTV;

    private FragmentPagerAdapter mAdapter;
    private ChannelsPresenter mChannelsPresenter;

    /**
     * Kept from onAttach and used for the cached-user lookup and for inflating the tab views.
     */
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * Makes the layout's toolbar the host's action bar and hides home and up; the casts require
     * the host to be a BaseActivity.
     */
    private void initAppbar(final View view) {
        Toolbar toolbar = ButterKnife.findById(view, R.id.toolbar);
        ((BaseActivity) getActivity()).setSupportActionBar(toolbar);

        ActionBar ab = ((BaseActivity) getActivity()).getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(false);
            ab.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
        // The presenter gets this fragment as its view through ChannelsPresenterModule, so its
        // results come back through the ChannelsContract.View methods below.
        mChannelsPresenter = DaggerChannelsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .channelsPresenterModule(new ChannelsPresenterModule(this))
                .build().getChannelsPresenter();
    }

    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The inflated view is kept and returned again when the fragment's view is recreated.
        // Binding, toolbar setup and adapter creation therefore happen only on the first call, and
        // the pager keeps its pages.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_main, container, false);
            ButterKnife.bind(this, mView);

            initAppbar(mView);

            mAdapter = new FragmentAdapter(getChildFragmentManager(), getActivity());

            // Set up the ViewPager with the sections adapter.
            mViewPager.setAdapter(mAdapter);
            // setupWithViewPager rebuilds the tabs whenever the adapter's data changes, and
            // useCustomTabs relies on that.
            mTabLayout.setupWithViewPager(mViewPager);
        }

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Channels are requested on every start, so returning to the fragment refreshes them.
        startRequestUserChannels();
    }

    private void startRequestUserChannels() {
        Member user = UserRepository.getGlobalCachedUser(mContext);
        // With no cached user, a blank Member is used, so the request still goes out with that
        // Member's default pid and token.
        if (user == null) {
            user = new Member();
        }
        mChannelsPresenter.loadUserChannels(user.getPid(), user.getUserToken());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showChannelSelectedUi(Channel channel, int index) {
    }

    @Override
    public void showChannels(List<Channel> channels) {
        // Keeps every page except the current one alive off screen, e.g. 5 channels give a limit
        // of 4, so switching tabs does not rebuild the lists.
        mViewPager.setOffscreenPageLimit(channels.size() - 1);

        ((FragmentAdapter) mAdapter).setChannels(channels);
        // This call makes TabLayout repopulate its tabs from the adapter, so useCustomTabs must
        // run after it or getTabAt finds no tabs.
        mAdapter.notifyDataSetChanged();
        useCustomTabs(channels);
    }

    private void useCustomTabs(List<Channel> channels) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Read before relabelling so the current tab's custom view can be marked selected; with no
        // selection yet, the first tab is used.
        int index = mTabLayout.getSelectedTabPosition();
        if (index == TabLayout.Tab.INVALID_POSITION) {
            index = 0;
        }
        for (Channel channel : channels) {
            int position = channels.indexOf(channel);
            // Inflated without a parent because the tab adopts it as its custom view; the layout's
            // root must be a TextView for the cast below.
            View view = inflater.inflate(R.layout.widget_scroll_tab, null);
            ((TextView) view).setText(channel.getName());
            mTabLayout.getTabAt(position).setCustomView(view);
        }
        // The custom view does not take the tab's selected state by itself, so the current tab's
        // view is marked by hand. An empty channel list leaves no tab to mark.
        if (!channels.isEmpty()) {
            mTabLayout.getTabAt(index).getCustomView().setSelected(true);
        }
    }

    @Override
    public void showAllChannelsUi() {
        Intent intent = new Intent(getActivity(), AllChannelsActivity.class);
        // LinkedHashMap passes usertoken and pid to buildFullGetUrl in insertion order.
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("usertoken", UserRepository.getGlobalCachedUser(mContext).getUserToken());
        params.put("pid", UserRepository.getGlobalCachedUser(mContext).getPid());
        // The all-channels screen receives only this prebuilt URL, under key_url, built from the
        // cached user's token and pid against the EPG base URL.
        String requestUrl = ApiConfig.buildFullGetUrl(params, "page/channel", ApiConfig.BASE_URL_EPG);
        Bundle b = new Bundle();
        b.putString("key_url", requestUrl);
        intent.putExtras(b);

        // Started for a result so that the chosen channel's index comes back to onActivityResult.
        startActivityForResult(intent, REQUEST_ALL_CHANNELS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_ALL_CHANNELS) {
            // A missing index extra selects the first page.
            int index = data.getIntExtra("com.valvorix.video.CHANNEL_INDEX", 0);
            Log.d(getClass().getSimpleName(), "index=" + index);
            if (index < mViewPager.getChildCount()) {
                mViewPager.setCurrentItem(index);
            } else {
                mViewPager.setCurrentItem(index);
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first leaves only this fragment's menu, so items are not added twice when the
        // menu is rebuilt.
        menu.clear();
        inflater.inflate(R.menu.menu_list_channels, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case R.id.action_list_channels:
                mChannelsPresenter.manageAllChannels();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public boolean isInactive() {
        // A fragment not attached to an activity counts as inactive, so the presenter can skip
        // updates that would touch views it no longer shows.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        // Null means there is no error, so the notice is hidden.
        if (error == null) {
            mErrorTV.setVisibility(View.GONE);
        } else {
            mErrorTV.setVisibility(View.VISIBLE);
            mErrorTV.setText(error.errorMessage(getContext()));
            // Tapping the notice retries the same channel request that onStart makes.
            mErrorTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startRequestUserChannels();
                }
            });
        }
    }

    /**
     * FragmentPagerAdapter keeps fragments it has created, keyed by item id. Item ids follow the
     * channel, so after setChannels a page is reused only for the same channel and otherwise
     * rebuilt from getItem.
     */
    private static class FragmentAdapter extends FragmentPagerAdapter {
        private List<Channel> mChannels;

        public FragmentAdapter(FragmentManager fragmentManager, Context context) {
            super(fragmentManager);
        }

        public void setChannels(List<Channel> channels) {
            // Copied so that later changes to the caller's list cannot change the pages under the
            // pager.
            mChannels = new ArrayList<>(channels);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only for positions with no fragment already kept under the same item id.
            Channel c = mChannels.get(position);
            return ClassifiedVideosFragment.newInstance(c.getUrl(), c.getName());
        }

        @Override
        public long getItemId(int position) {
            Channel c = mChannels.get(position);
            // Built from the channel's url and name, e.g. url u and name n hash the string "u|n",
            // so the same channel keeps its fragment across updates.
            return (c.getUrl() + "|" + c.getName()).hashCode();
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed, so notifyDataSetChanged removes all pages and re-adds
            // them, reusing kept fragments whose item id still matches.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            // Zero until setChannels is first called, so the pager stays empty before channels
            // arrive.
            return mChannels == null ? 0 : mChannels.size();
        }
    }
}
