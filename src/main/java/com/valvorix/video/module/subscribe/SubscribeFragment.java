/*
 * Shows a pull-to-refresh, endlessly scrolling list of subscription videos and forwards user
 * actions to a presenter. The presenter answers through the view methods below. Views are bound in
 * onCreateView, the presenter is built in onCreate, and each onResume asks for page 0. The flag
 * mShouldRefreshPage is shared by every refresh path: it gates requestData, and the first result
 * after it is set clears the list before appending, while load-more pages just append. A
 * preference listener registered in onCreate and removed in onDetach sets the flag when the
 * sign-in or subscription-state preference changes, so the next request reloads the list.
 */
package com.valvorix.video.module.subscribe;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerSubscribeComponent;
import com.valvorix.video.di.module.SubscribePresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.module.account.SignInActivity;
import com.valvorix.video.module.profile.ProfileActivity;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.DensityUtils;
import com.valvorix.video.util.NoticeUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.EndlessOnScrollListener;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.vo.Member;
import com.valvorix.video.vo.SubscribeVideo;
import com.valvorix.video.vo.Video;

import java.util.List;

public class SubscribeFragment extends BaseFragment
        implements SubscribeContract.View, MoreActionFragment.OnActionListener {

    /**
     * These package-private fields are filled by SubscribeFragment$$ViewBinder during
     * ButterKnife.bind, and they stay null until onCreateView has run.
     */
    @BindView(R.id.recycler_view) RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh) SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.notice_view) NoticeWidget mNoticeWidget;

    private SubscribeContract.Presenter mPresenter;
    private SubscribeAdapter mAdapter;
    private LinearLayoutManager mLayoutManager;
    private Context mContext;
    /**
     * Starts true so the first resume loads. It is set true by swipe refresh, by initRecyclerView
     * on every view creation and by the preference listener, and cleared only in
     * showSubscribeVideos, so only the first batch after it is set replaces the list.
     */
    private boolean mShouldRefreshPage = true;

    /**
     * The listener is kept in a field because SharedPreferences does not hold a strong reference
     * to its listeners. It only raises the flag and does no fetching itself.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener
            mPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (TextUtils.equals(key,  getString(R.string.pref_key_if_login))
                    || TextUtils.equals(key,
                    getString(R.string.pref_key_subscription_state))) {
                mShouldRefreshPage = true;
            }
        }
    };

    /**
     * The flag is raised before the request so that requestData does not drop it and the answer
     * replaces the list rather than appending to it.
     */
    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    mShouldRefreshPage = true;
                    requestData(0);
                }
            };

    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int adapterPosition,
                                @ActionType int type) {
            // The adapter position is used directly as the index into the adapter's data.
            SubscribeVideo video = mAdapter.getItem(adapterPosition);
            // The type values are dispatched as listed, and any other value is ignored. Case 2
            // always passes a mark of 0.
            switch (type) {
                case 3:
                    mPresenter.openVideo(video);
                    break;
                case 2:
                    mPresenter.requestSubscribeUser(video.getUser().getUserId(), 0);
                    break;
                case 1:
                    mPresenter.openUserProfile(video.getUser());
                    break;
                case 4:
                    Video v = video.getVideo();
                    MoreActionFragment.show(getChildFragmentManager(), v.getCode(),
                            v.getShareLink());
                    break;
            }
        }
    };

    public SubscribeFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreate, so the context is already set when
        // registerSettingsListener runs there.
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component is built with this fragment as the SubscribeContract.View, so every
        // presenter callback comes back to the methods below.
        mPresenter = DaggerSubscribeComponent.builder().applicationComponent(getAppComponent())
                .subscribePresenterModule(new SubscribePresenterModule(this)).build()
                .getSubscribePresenter();

        registerSettingsListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_list, container, false);
        // Binding has to come before the two init calls, because both of them use the bound
        // fields.
        ButterKnife.bind(this, view);
        initRecyclerView();
        initRefreshLayout();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume calls this, but requestData drops the request unless the flag is set.
        // Returning from another screen therefore keeps the current list.
        requestData(0);
    }

    /**
     * The token is read from the globally cached user on each call rather than being stored in the
     * fragment.
     */
    private void requestData(int pageFrom) {
        if (mShouldRefreshPage)
            mPresenter.requestSubscribeVideos(UserRepository.getGlobalCachedUser(mContext)
                    .getUserToken(), pageFrom);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(CompatUtils.getColor(mContext, R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRefreshLayout.setEnabled(true);
        // The 80 dp value is passed through DensityUtils.dip2px before being used as the pull
        // distance that triggers a refresh.
        mRefreshLayout.setDistanceToTriggerSync(DensityUtils.dip2px(mContext, 80.0F));
    }

    private void initRecyclerView() {
        // The adapter starts with a null dataset, and the flag is reset so that the first batch
        // for the new view replaces the list instead of appending to it.
        mAdapter = new SubscribeAdapter(null, mOnItemClickListener);
        mShouldRefreshPage = true;
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(mContext,
                LinearLayoutManager.VERTICAL, ContextCompat.getDrawable(mContext,
                R.drawable.divider_span));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more bypasses the flag check in requestData. Its results append because the flag is
        // false once the first batch has arrived.
        mRecyclerView.addOnScrollListener(new EndlessOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int currentPage) {
                mPresenter.requestSubscribeVideos(UserRepository.getGlobalCachedUser(mContext)
                        .getUserToken(), currentPage);
            }
        });
    }

    private void registerSettingsListener() {
        PreferenceUtils.getSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    private void unregisterSettingsListener() {
        PreferenceUtils.getSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }


    // ===============================================================================
    // CALLBACK FROM PRESENTER
    // ===============================================================================

    @Override
    public void showSubscribeVideos(List<SubscribeVideo> result) {
        // For example, after a swipe refresh the flag is true, so the first page clears the list
        // and is then appended. A later load-more page finds the flag false and is only appended.
        if (mShouldRefreshPage) {
            mShouldRefreshPage = false;
            mAdapter.clearAllAndNotify();
        }

        mAdapter.notifyAppendDataSet(result);
    }

    @Override
    public void showVideo(SubscribeVideo video) {
        VideoDetailsActivity.showDetailsUI(mContext, video.getVideo().getCode());
    }

    @Override
    public void setLoadingMoreVisible(boolean visible) {
        // Hiding removes whatever is last in the adapter, which assumes the progress footer is
        // last. For example, with 10 videos the footer sits at position 10, and getItemCount() - 1
        // = 10 removes it.
        if (visible)
            mAdapter.notifyAppendData(BaseRecyclerViewAdapter.VIEW_TYPE_PROGRESS);
        else
            mAdapter.notifyDataRemoved(mAdapter.getItemCount() - 1);
    }

    @Override
    public void setProgressIndicator(final boolean active) {
        // Returns early when the presenter reports before onCreateView has bound the layout.
        if (mRefreshLayout == null) {
            return;
        }

        // Make sure setRefreshing() is called after the layout is done with everything else.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(active);
            }
        });
    }

    @Override
    public void showLoadingMoreError(Error error) {
        // A null error removes the last item. A real error appends an error row after the
        // presenter has already removed the progress footer.
        if (error == null) {
            mAdapter.notifyDataRemoved(mAdapter.getItemCount() - 1);
        } else {
            mAdapter.notifyAppendData(BaseRecyclerViewAdapter.VIEW_TYPE_MORE_ERROR);
        }
    }


    @Override
    public void showLoginView() {
        startActivity(new Intent(mContext, SignInActivity.class));
    }

    @Override
    public void showUserProfile(Member author) {
        ProfileActivity.show(mContext, author.getUserId());
    }

    @Override
    public void showSubscribeSuccess(String userId) {
        // Every loaded item by that user is marked as followed, but only the visible rows are
        // refreshed. For example, with positions 3 to 7 visible the call notifies 7 - 3 + 1 = 5
        // items starting at 3, and other rows show the change once they are rebound.
        int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = mLayoutManager.findLastVisibleItemPosition();

        List<SubscribeVideo> list = mAdapter.getDataset();
        for (SubscribeVideo video : list
                ) {
            if (TextUtils.equals(video.getUser().getUserId(), userId)) {
                video.getUser().setIsFollow(true);
            }
        }

        mAdapter.notifyItemRangeChanged(firstPosition, lastVisible - firstPosition + 1);
    }

    @Override
    public void showSubscribeFailed() {
        NoticeUtils.toastLong(mContext, R.string.message_error_subscribe_user);
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before each video request, so no request starts while the
        // fragment is not added.
        return !isAdded();
    }

    @Override
    public void showError(Error error) {
        // The presenter passes null at the start of every video request, which hides any previous
        // notice.
        if (error == null) {
            mNoticeWidget.setVisibility(View.GONE);
        } else {
            mNoticeWidget.setVisibility(View.VISIBLE);
            mNoticeWidget.setText(error.errorMessage(mContext));
            mNoticeWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The retry goes through requestData, so it only reaches the presenter while
                    // the flag is true.
                    requestData(0);
                }
            });
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // This pairs with registerSettingsListener in onCreate, so the fragment receives no
        // preference changes once it is detached.
        unregisterSettingsListener();
    }

    @Override
    public void onFavorite(String videoCode) {
        // MoreActionFragment calls this through OnActionListener, and the token comes from the
        // cached user.
        mPresenter.favoriteVideo(videoCode, UserRepository.getGlobalCachedUser(mContext).getUserToken());
    }
}
