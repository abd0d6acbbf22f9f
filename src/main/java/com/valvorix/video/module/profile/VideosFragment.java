/*
 * Shows the published videos of one user, whose id comes from newInstance's arguments, as a
 * pull-to-refresh list that loads more pages on scroll. onCreate builds the presenter through
 * Dagger with this fragment as its view. onCreateView binds the views, sets up the list and
 * refresh layout, then asks for page 0. The presenter calls back into the view methods to append
 * videos, add or remove footer rows, toggle the refresh spinner and show errors. Poster taps open
 * the details screen, and more-action taps open MoreActionFragment, whose onFavorite callback
 * sends a favourite request to the presenter.
 */
package com.valvorix.video.module.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerUserPublishComponent;
import com.valvorix.video.di.module.UserPublishPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.module.subscribe.MoreActionFragment;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.DensityUtils;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.EndlessOnScrollListener;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.vo.Video;

import java.util.List;

public class VideosFragment extends BaseFragment implements VideosContract.View, MoreActionFragment.OnActionListener {

    private static final String EXTRA_USER_ID = "user_id";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    private VideosAdapter mAdapter;

    private VideosContract.Presenter mPresenter;

    /**
     * Set by a pull to refresh so that the next batch of videos replaces the list instead of being
     * appended; cleared once that batch arrives.
     */
    private boolean mPullRefresh;

    private Context mContext;

    private String mUserId;

    public static VideosFragment newInstance(String userId) {
        VideosFragment fragment = new VideosFragment();
        Bundle b = new Bundle();
        b.putString(EXTRA_USER_ID, userId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been made through newInstance, which is what puts the user
        // id into its arguments.
        mUserId = getArguments().getString(EXTRA_USER_ID);
        LogUtils.LOGD(getClass().getSimpleName(), "userid " + mUserId);
        // The presenter is built with this fragment as its view, so its callbacks land on the
        // methods below.
        mPresenter = DaggerUserPublishComponent.builder()
                .applicationComponent(getAppComponent())
                .userPublishPresenterModule(new UserPublishPresenterModule(this))
                .build()
                .getVideosPresenter();
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(R.layout.layout_list, container, false);
        // Views must be bound before the init methods and the first request, which all use the
        // bound fields.
        ButterKnife.bind(this, view);
        initRecyclerView();
        initRefreshLayout();
        requestData(0);
        return view;
    }

    private void requestData(int startPage) {
        // Every request sends the globally cached user's token along with the profile's user id
        // and the page number.
        mPresenter.requestUserVideos(mUserId, UserRepository.getGlobalCachedUser(mContext)
                .getUserToken(), startPage);
    }

    private void initRefreshLayout() {
        mRefreshLayout.setColorSchemeColors(CompatUtils.getColor(mContext, R.color.colorAccent));
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRefreshLayout.setEnabled(true);
        // A pull of 80dp, converted to pixels for this screen, triggers a refresh.
        mRefreshLayout.setDistanceToTriggerSync(
                DensityUtils.dip2px(mContext, 80.0F));
    }

    private void initRecyclerView() {
        // Starts with no data; rows arrive through showSubscribeVideos.
        mAdapter = new VideosAdapter(null, mOnItemClickListener);
        final LinearLayoutManager manager =
                new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        RecyclerView.ItemDecoration itemDecoration = new DividerItemDecoration(mContext,
                1, ContextCompat.getDrawable(mContext,
                R.drawable.divider_span));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new EndlessOnScrollListener(manager) {

            @Override
            public void onLoadMore(int currentPage) {
                // The page number comes from the scroll listener, while a pull refresh or an error
                // retry always asks for page 0.
                requestData(currentPage);
            }
        });
    }

    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(int position, @ActionType int action) {
            final Video video = mAdapter.getItem(position);
            switch (action) {
                // poster clicked
                case 3:
                    mPresenter.openVideo(video);
                    break;
                // more-action clicked
                case 4:
                    // Uses the video's own share link when it has one; otherwise builds a default
                    // share link that ends with the video code.
                    StringBuilder builder = new StringBuilder();
                    String shareLink = video.getShareLink();
                    if (TextUtils.isEmpty(shareLink)) {
                        builder.append("http://www.videoshare.example/share/").append(video.getCode());
                    } else {
                        builder.append(shareLink);
                    }
                    MoreActionFragment.show(getChildFragmentManager(), video.getCode(),
                            builder.toString());
                    break;
                default:
                    break;
            }
        }
    };

    private final SwipeRefreshLayout.OnRefreshListener mOnRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The flag is set first so that the response to this page 0 request clears the
                    // old rows.
                    mPullRefresh = true;
                    requestData(0);
                }
            };

    @Override
    public void showSubscribeVideos(List<Video> videos) {
        // Clearing here, rather than when the refresh starts, keeps the old rows on screen until
        // the new ones arrive.
        if (mPullRefresh) {
            mPullRefresh = false;
            mAdapter.clearAllAndNotify();
        }
        mAdapter.notifyAppendDataSet(videos);
    }

    @Override
    public void showVideo(Video video) {
        VideoDetailsActivity.showDetailsUI(mContext, video.getCode());
    }

    @Override
    public void setLoadingMoreVisible(boolean visible) {
        if (visible) {
            // append loading footer
            mAdapter.notifyAppendData(BaseRecyclerViewAdapter.VIEW_TYPE_PROGRESS);
        } else {
            // Removes the last row, which is where the visible branch appended the loading footer.
            mAdapter.notifyDataRemoved(mAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void setProgressIndicator(final boolean active) {
        if (mRefreshLayout != null) {
            // Posting queues the change on the refresh layout's UI thread, after any work already
            // pending there.
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(active);
                }
            });
        }
    }

    @Override
    public void showLoadingMoreError(com.valvorix.video.api.Error e) {
        if (e == null) {
            // A null error removes the last row; a real error appends an error footer instead.
            mAdapter.notifyDataRemoved(mAdapter.getItemCount() - 1);
        } else {
            // append error footer
            mAdapter.notifyAppendData(BaseRecyclerViewAdapter.VIEW_TYPE_MORE_ERROR);
        }
    }

    @Override
    public boolean isInactive() {
        // Reports inactive once the fragment is no longer added to its activity.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        // A null error hides the notice; otherwise the message is shown, and tapping it retries
        // page 0.
        if (error == null) {
            mNoticeWidget.setVisibility(android.view.View.GONE);
        } else {
            mNoticeWidget.setVisibility(android.view.View.VISIBLE);
            mNoticeWidget.setText(error.errorMessage(mContext));
            mNoticeWidget.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View view) {
                    requestData(0);
                }
            });
        }
    }

    @Override
    public void onFavorite(String videoId) {
        // Forwards the favourite request with the cached user's token.
        mPresenter.favoriteVideo(videoId, UserRepository.getGlobalCachedUser(mContext).getUserToken());
    }
}
