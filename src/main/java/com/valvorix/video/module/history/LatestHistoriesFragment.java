/*
 * Shows a horizontal strip of the cached user's recently watched videos under a title bar that
 * opens the full history screen. onCreate builds the presenter through a Dagger component with
 * this fragment as its view. onCreateView inflates the layout, binds the fields, styles the title
 * and prepares the list. onStart then asks the presenter for histories. The presenter calls back
 * into the View methods to toggle the progress bar, hide an empty list, fill the adapter or
 * navigate. Taps on items and on the title go back to the presenter, which answers with
 * showHistoricalVideo or showMoreHistories.
 */
package com.valvorix.video.module.history;

import android.content.Intent;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerHistoriesViewComponent;
import com.valvorix.video.di.module.HistoriesPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.DateTimeUtils;
import com.valvorix.video.view.adapter.LatestVideosAdapter;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.vo.Video;

import java.util.Date;
import java.util.List;

/**
 * Display user's latest video histories.
 */
public class LatestHistoriesFragment extends BaseFragment
        implements VideoHistoriesContract.View {

    /**
     * Number of days passed to DateTimeUtils.getDaysSpanTime when requestHistories computes
     * beginTime.
     */
    private static final int HISTORY_SPAN = 15;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.progress_small)
    ProgressBar mProgressBar;

    @BindView(R.id.title)
    TextView mTitleTV;

    private View mView;

    private LatestVideosAdapter mAdapter;

    private VideoHistoriesContract.Presenter mPresenter;

    /**
     * The position is resolved against mAdapter, so the adapter must already exist from
     * initRecyclerView. The action argument is ignored.
     */
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            Video item = mAdapter.getItem(position);
            mPresenter.openHistory(item);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is built here, before onCreateView and onStart, so it already exists when
        // onStart calls requestHistories.
        mPresenter = DaggerHistoriesViewComponent
                .builder()
                .applicationComponent(getAppComponent())
                .historiesPresenterModule(new HistoriesPresenterModule(this))
                .build()
                .getVideoHistoriesPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_latest_videos_container,
                container, false);

        // Must run before the title and list setup below, because both dereference the bound
        // fields.
        ButterKnife.bind(this, mView);

        // Puts the history icon on the left and a navigate-next arrow on the right. A resource id
        // of 0 means no drawable for the top and bottom.
        mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_history, 0,
                R.drawable.ic_container_navigate_next, 0);
        mTitleTV.setText(R.string.text_title_history);

        initRecyclerView();

        return mView;
    }

    private void initRecyclerView() {
        final LinearLayoutManager lm = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL,
                false);
        mRecyclerView.setLayoutManager(lm);
        // Turns off nested scrolling, so this horizontal list does not take part in a parent's
        // nested scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);

        // An alpha of 0 makes the divider a transparent spacing_micro by spacing_micro rectangle.
        // DividerItemDecoration therefore leaves a gap between items instead of drawing a line.
        final ShapeDrawable draw = new ShapeDrawable(new RectShape());
        draw.setAlpha(0);
        draw.setIntrinsicHeight(
                getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        draw.setIntrinsicWidth(
                getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(
                getContext(),
                LinearLayoutManager.HORIZONTAL,
                draw));

        // The adapter starts with no data; showHistories fills it once the presenter gets results.
        mAdapter = new LatestVideosAdapter(getContext(), null, mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void requestHistories() {
        final long currTime = System.currentTimeMillis();
        final long beginTime = DateTimeUtils.getDaysSpanTime(
                new Date(), HISTORY_SPAN, true);

        final String startDay = DateTimeUtils.formatMills(currTime, "yyyyMMdd");
        final String endDay = DateTimeUtils.formatMills(beginTime, "yyyyMMdd");

        // The request carries the globally cached user's token and empty strings for the start and
        // end arguments.
        mPresenter.requestVideoHistories(
                UserRepository.getGlobalCachedUser(getContext()).getUserToken(),
                "", "");
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so coming back to this screen asks again. The presenter drops the
        // call if an earlier one is still running.
        requestHistories();
    }

    @OnClick(R.id.title_area)
    public void onClick() {
        mPresenter.openMoreHistories();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The field is null until onCreateView binds it, so a callback that arrives before then is
        // ignored.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setEmptyHistoriesVisible(boolean emptyHistories) {
        if (mRecyclerView != null) {
            mRecyclerView.setVisibility(emptyHistories ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void showHistories(List<Video> videos) {
        // Replaces the whole adapter contents with the new list rather than appending to it.
        mAdapter.replaceAllAndNotify(videos);
    }

    @Override
    public void showMoreHistories() {
        Intent intent = new Intent(getContext(), MoreHistoriesActivity.class);
        startActivity(intent);
    }

    @Override
    public void showHistoricalVideo(Video video) {
        VideoDetailsActivity.showDetailsUI(getContext(), video.getCode());
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this and skips requests while the fragment is not attached to an
        // activity.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {

    }
}
