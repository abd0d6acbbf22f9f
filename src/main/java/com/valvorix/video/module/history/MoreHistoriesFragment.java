/*
 * Full-screen vertical list of the cached user's watched videos, with a toolbar, a menu action to
 * clear the history and a notice area for empty and error states. The presenter is built in
 * onCreate with this fragment as its view. onCreateView sends it the first request, and it calls
 * back to show progress, fill the list, prompt for clearing or open a video. Clearing is a
 * two-step path: the menu asks the presenter with force false, and the dialog's positive button
 * asks again with force true. An error turns the notice widget into a tap-to-retry control.
 */
package com.valvorix.video.module.history;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerMoreHistoriesViewComponent;
import com.valvorix.video.di.module.MoreHistoriesPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.DateTimeUtils;
import com.valvorix.video.util.NoticeUtils;
import com.valvorix.video.view.adapter.MoreVideosAdapter;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.fragment.InterruptDialogFragment;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MoreHistoriesFragment extends BaseFragment
        implements MoreHistoriesContract.View,
        InterruptDialogFragment.OnReactListener {

    private MoreVideosAdapter mAdapter;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    private View mView;

    private MoreHistoriesContract.Presenter mPresenter;

    /**
     * Resolves the tapped position against the current adapter contents; the action argument is
     * ignored.
     */
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            mPresenter.openHistory(mAdapter.getItem(position));
        }
    };

    public static MoreHistoriesFragment newInstance() {
        return new MoreHistoriesFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Allow fragment able to handle menu events.
        setHasOptionsMenu(true);

        // The presenter must exist before onCreateView, which sends the first request.
        mPresenter = DaggerMoreHistoriesViewComponent.builder()
                .applicationComponent(getAppComponent())
                .moreHistoriesPresenterModule(new MoreHistoriesPresenterModule(this))
                .build()
                .getMoreHistoriesPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_more_histories,
                container, false);

        setupToolbar(mView, true);
        setToolbarTitle(getString(R.string.text_title_history), Gravity.CENTER);

        // Binding must come before initRecyclerView and requestHistories, because the presenter's
        // callbacks touch the bound views.
        ButterKnife.bind(this, mView);

        initRecyclerView();
        // Because the request is made here rather than in onStart, the list loads once per view
        // creation.
        requestHistories();

        return mView;
    }

    private void requestHistories() {
        final long currTime = System.currentTimeMillis();
        final long beginTime = DateTimeUtils.getDaysSpanTime(
                new Date(), 15, true);

        final String startDay = DateTimeUtils.formatMills(currTime, "yyyyMMdd");
        final String endDay = DateTimeUtils.formatMills(beginTime, "yyyyMMdd");

        // Same shape of request as the latest-histories strip: the cached user's token with empty
        // start and end strings.
        mPresenter.requestVideoHistories(
                UserRepository.getGlobalCachedUser(getContext()).getUserToken(),
                "", "");
    }


    private void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(lm);
        // Tells the RecyclerView that adapter changes do not change its own size, so it can skip
        // relayout of itself on updates.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.VERTICAL));

        // Starts with no data until the presenter delivers a list through showNextGroupHistories.
        mAdapter = new MoreVideosAdapter(getContext(), null, mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // Loading and the list are shown in turn: while loading, the list is hidden, and it is
        // shown again when loading ends.
        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setEmptyVisibility(int visibility) {
        // Whatever value arrives, the notice widget is shown with the empty-history text and
        // background image id 0. Only View.VISIBLE also empties the adapter.
        mNoticeWidget.setVisibility(View.VISIBLE);
        mNoticeWidget.setText(R.string.message_empty_histories);
        mNoticeWidget.setBackgroundImage(0);
        if (visibility == View.VISIBLE) {
            mAdapter.replaceAllAndNotify(new ArrayList<Video>());
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the clear action to the toolbar menu; onCreate's setHasOptionsMenu(true) is what
        // causes this to be called.
        inflater.inflate(R.menu.menu_histories, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_clear:
                // Starts with force false, so the presenter can ask for confirmation through
                // alertClearingHistories.
                requestClearHistories(false);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void requestClearHistories(boolean immediately) {
        // With nothing in the list, a toast is shown and the presenter is never called, so no
        // clear or confirmation happens.
        if (mAdapter.getItemCount() == 0) {
            NoticeUtils.toastShort(getContext(), R.string.message_empty_histories);
            return;
        }
        // Clearing is keyed by the cached user's id, whereas loading uses the user's token.
        mPresenter.requestClearHistories(immediately,
                UserRepository.getGlobalCachedUser(getContext()).getUserId());
    }

    @Override
    public void showWatchedVideo(Video video) {
        VideoDetailsActivity.showDetailsUI(getContext(), video.getCode());
    }

    @Override
    public void setLoadMoreHistoriesIndicator(boolean active) {

    }

    @Override
    public void showNextGroupHistories(List<Video> videos) {
        // Each group replaces the adapter contents instead of being appended to them.
        mAdapter.replaceAllAndNotify(videos);
    }

    @Override
    public void showLoadNextGroupError(com.valvorix.video.api.Error error) {

    }

    @Override
    public void alertClearingHistories() {
        InterruptDialogFragment dialog = InterruptDialogFragment.newInstance(
                getString(R.string.message_prompting_clear_all_histories));
        // Shown through the child fragment manager. This fragment implements the dialog's
        // OnReactListener, and the positive answer comes back to onDialogPositiveClick.
        dialog.show(getChildFragmentManager(), "InterruptDialogFragment");
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        // A null error hides the notice and removes the retry handler, so a later tap on the
        // widget does nothing.
        if (error == null) {
            mNoticeWidget.setVisibility(View.GONE);
            mNoticeWidget.setBackgroundImage(0);
            mNoticeWidget.setOnClickListener(null);
        } else {
            mNoticeWidget.setVisibility(View.VISIBLE);
            mNoticeWidget.setText(error.errorMessage(getContext()));
            mNoticeWidget.setBackgroundImage(R.drawable.ic_error);
            // Tapping the error notice reruns the initial history request.
            mNoticeWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestHistories();
                }
            });
        }

    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // A confirmed prompt repeats the clear request with force true. The empty-adapter check in
        // requestClearHistories still applies.
        requestClearHistories(true);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // Cancelling only closes the dialog; no request is made.
        dialog.dismiss();
    }

    /**
     * Gives MoreHistoriesContract.View its getContext method through Fragment's own. That method
     * returns null while the fragment is not attached.
     */
    @Override
    public Context getContext() {
        return super.getContext();
    }
}
