/*
 * Shows a paged, pull-to-refresh list of the response's Youtube entries for one type string,
 * loading pages through a presenter that calls back into this view's methods. Page 0 is requested
 * on first view creation, on a swipe refresh and on a tap on the error notice; scrolling to the
 * last item requests the next page. The flags mIsLoadingMore, mLoadAll and mLoadFailed are shared
 * by the scroll listener and the presenter callbacks. They stop duplicate requests, stop loading
 * at the end of the data, and make a failed page be requested again. setmType should be called
 * before the view is created, because the first request sends mType.
 */
package com.valvorix.video.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.api.HostSelectionInterceptor;
import com.valvorix.video.api.response.FoundResponse;
import com.valvorix.video.data.FoundRepository;
import com.valvorix.video.data.remote.FoundRemoteDataSource;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.presenter.FoundPresenter;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.view.adapter.FoundVideoAdapter;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.contract.FoundVideoContract;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.ArrayList;
import java.util.List;

public class YoutubeVideosFragment extends BaseFragment
        implements FoundVideoContract.View {

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    /**
     * Kept across view recreation, so the view is inflated, bound and given its adapter only once
     * per fragment instance.
     */
    private View mView;

    private FoundVideoAdapter mAdapter;

    private List<FoundResponse.Youtube> mList = new ArrayList<>();

    private Context mContext;

    private String mType;

    /**
     * Page number last requested, starting at 0; page 0 means the next result replaces mList
     * instead of being appended.
     */
    private int mPage;

    /**
     * True from each request until showVideos or showError runs; while it is true, scrolling
     * starts no new load.
     */
    private boolean mIsLoadingMore;

    /**
     * Set when the data runs out; only a swipe refresh clears it, so a tap on the error notice
     * does not.
     */
    private boolean mLoadAll;

    /**
     * Set only when a later page fails while items are already shown, so that the next scroll load
     * repeats mPage.
     */
    private boolean mLoadFailed;

    private FoundVideoContract.Presenter mPresenter;

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener =
            new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Cleared so that after the end was reached, a refresh lets scrolling load
                    // further pages again.
                    mLoadAll = false;
                    initPageAndRequestVideos();
                }
            };

    private RecyclerView.OnScrollListener mOnScrollListener =
            new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView
                            .getLayoutManager());
                    // Example: with 20 items loaded, the last visible position is 19, which equals
                    // count - 1, so page 1 is requested after page 0.
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    int count = layoutManager.getItemCount();
                    // Loads the next page only when the last item is visible, no request is in
                    // flight and the end has not been reached. mPage moves forward only when the
                    // last load did not fail, so a failed page is requested again.
                    if (lastPosition == (count - 1) &&
                            !mIsLoadingMore && !mLoadAll) {
                        requestVideos(mLoadFailed ? mPage : ++mPage);
                    }
                }
            };

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            // Retries the current page and ignores the position and action.
            requestVideos(mPage);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built once per fragment instance rather than per view, so it lives as long as mView
        // does.
        mPresenter = new FoundPresenter(this, new FoundRepository(
                new FoundRemoteDataSource(getAppComponent().apiService(),
                        new HostSelectionInterceptor())));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_found_detail, container, false);
            ButterKnife.bind(this, mView);
            mRefreshLayout.measure(0, 0);
            setAdapter();
        }
        // Shows the refresh spinner while nothing is loaded yet; the call is posted to the view's
        // queue so it runs after the current pass.
        if (mRefreshLayout != null &&
                !mRefreshLayout.isRefreshing() && mList != null && mList.size() == 0) {
            mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mRefreshLayout.setRefreshing(true);
                }
            });
        }
        return mView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the spinner is stopped; a request still in flight is not cancelled here.
        if (mRefreshLayout.isRefreshing()) {
            mRefreshLayout.setRefreshing(false);
        }
    }

    private void setAdapter() {
        // The adapter gets this same list instance, so showVideos changes it in place and then
        // notifies the adapter.
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        mAdapter = new FoundVideoAdapter(getContext(), mList, mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The first request is sent before the refresh listener is attached.
        initPageAndRequestVideos();
        mRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRefreshLayout.setColorSchemeColors(CompatUtils.getColor(mContext, R.color.colorAccent));
    }

    private void requestVideos(int page) {
        mIsLoadingMore = true;
        // Page 0 relies on the pull-to-refresh spinner, so the adapter's footer loading state is
        // turned on only for later pages.
        if (page != 0) {
            mAdapter.loadMore(true);
        }
        mPresenter.requestVideos(mType, page);
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    @Override
    public void setProgressBarIndicator(boolean active) {
        // Mirrors requestVideos: turning on shows the footer only past page 0, and turning off
        // stops both the spinner and the footer.
        if (active) {
            if (mPage != 0) {
                mAdapter.loadMore(true);
            }
        } else {
            if (mRefreshLayout.isRefreshing()) {
                mRefreshLayout.setRefreshing(active);
            }
            mAdapter.loadMore(false);
        }
    }

    @Override
    public void showVideos(FoundResponse videos) {
        mIsLoadingMore = false;
        // A null response only clears the loading flag and leaves the list unchanged.
        if (videos != null) {
            mLoadFailed = false;
            // A successful response with no Youtube list is taken as the end of the data.
            if (videos.getYoutube() == null) {
                mAdapter.setLoadResult(FoundVideoAdapter.RESULT_LOAD_ALL);
                mLoadAll = true;
            } else {
                if (mNoticeWidget.isShown()) {
                    mNoticeWidget.setVisibility(View.GONE);
                }
                if (!mRecyclerView.isShown()) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                }
                // Example: after a refresh the old items are cleared before page 0's items are
                // added, while page 2 is appended after pages 0 and 1.
                if (mPage == 0) {
                    mList.clear();
                }
                mList.addAll(videos.getYoutube());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showErrorSign() {
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        mIsLoadingMore = false;
        // A null error resets the notice to hidden, with no image and no click handler.
        if (error == null) {
            mNoticeWidget.setVisibility(View.GONE);
            mNoticeWidget.setBackgroundImage(0);
            mNoticeWidget.setOnClickListener(null);
        } else if (error.errorCode() == com.valvorix.video.api.Error.ERROR_RESPONSE) {
            mAdapter.setLoadResult(FoundVideoAdapter.RESULT_LOAD_ALL);
            mLoadAll = true;
        } else {
            // When items are already shown, the failure appears only in the adapter footer and the
            // list stays visible; only an empty list is replaced by the full notice.
            if (mList.size() != 0) {
                mLoadFailed = true;
                mAdapter.setLoadResult(FoundVideoAdapter.RESULT_LOAD_FAILED);
                return;
            }
            mRecyclerView.setVisibility(View.GONE);
            mNoticeWidget.setVisibility(View.VISIBLE);
            mNoticeWidget.setText(error.errorMessage(getContext()));
            mNoticeWidget.setBackgroundImage(R.drawable.ic_error);
            mNoticeWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarts from page 0 but leaves mLoadAll as it is.
                    initPageAndRequestVideos();
                }
            });
        }
    }

    private void initPageAndRequestVideos() {
        // Because mPage is reset to 0, showVideos clears the list when this request's result
        // arrives.
        mPage = 0;
        requestVideos(mPage);
        mAdapter.setLoadResult(FoundVideoAdapter.RESULT_LOAD_RESTART);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
