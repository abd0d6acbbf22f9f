/*
 * Fragment showing episodes that are still downloading. onCreate builds its presenter through
 * Dagger, passing this fragment as the view. onResume tells the presenter the view is resumed and
 * asks it for the list, and onPause reports the pause. The presenter then pushes full lists,
 * per-episode state changes and removals, and row clicks and deletes are forwarded back to it.
 * mNeedFullUpdate decides which adapter call handles each state change.
 */
package com.valvorix.video.module.download;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.api.Error;
import com.valvorix.video.di.component.DaggerDownloadingViewerComponent;
import com.valvorix.video.di.module.DownloadingViewerPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.view.adapter.DownloadingViewerAdapter;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.vo.Video;

import java.util.List;

/**
 * Displays the episodes the user is downloading.
 */
public class DownloadingViewerFragment extends BaseFragment
        implements DownloadingViewerContract.View {

    private DownloadingViewerContract.Presenter mPresenter;
    private Context mContext;
    private DownloadingViewerAdapter mAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;
    /**
     * Deletes the download at the given position.
     */
    private final BaseRecyclerViewAdapter.OnItemViewActionListener mOnItemViewActionListener =
            new BaseRecyclerViewAdapter.OnItemViewActionListener() {
                @Override
                public void onDelete(int position) {
                    // The position is turned into an item through the adapter before it is sent to
                    // the presenter.
                    mPresenter.onDeleteDownload(mAdapter.getItem(position));
                }
            };
    /**
     * Counter that picks the adapter call in showDownloadStateChanged. While it is 2 or less, each
     * change uses notifyDataChanged and adds one; above 2, notifyItemChanged is used. From 0 that
     * gives three notifyDataChanged calls; a click resets it to -1, giving four.
     */
    private int mNeedFullUpdate = 0;
    private final OnItemClickListener mItemOperationListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int button) {
            mPresenter.onPauseOrResumeDownload(mAdapter.getItem(position));
            // Resets the counter so the next four state changes go through notifyDataChanged.
            mNeedFullUpdate = -1;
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
        // The module gets this fragment as the contract's View, so the presenter receives a
        // reference to this screen.
        mPresenter = DaggerDownloadingViewerComponent.builder()
                .applicationComponent(getAppComponent())
                .downloadingViewerPresenterModule(new DownloadingViewerPresenterModule(this))
                .build().getDownloadingViewerPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_downloading_viewer, container, false);
        // Binding must come before initRecyclerView, which uses the bound mRecyclerView.
        ButterKnife.bind(this, view);
        setupToolbar(view, true);
        setToolbarTitle(getString(R.string.text_title_download), Gravity.CENTER);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(layoutManager);
        // mContext is set in onAttach, which runs before onCreateView.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, 1));
        // The adapter starts with a null list; showAllDownload fills it later.
        mAdapter = new DownloadingViewerAdapter(null, mItemOperationListener);
        mAdapter.setOnItemControlListener(mOnItemViewActionListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showAllDownload(List<Video> list) {
        mAdapter.replaceAllAndNotify(list);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEmptyDownloadsVisibility(int visibility) {
        mNoticeWidget.setVisibility(visibility);
        // The text is set even when the widget is being hidden.
        mNoticeWidget.setText(R.string.message_empty_downloading);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPresenter.onViewPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPresenter.onViewResume();
        // Each resume reloads the list after the presenter has been told of the resume.
        mPresenter.requestAllDownloading();
    }

    @Override
    public void showDownloadStateChanged(Video episode) {
        int position = mAdapter.indexOf(episode);
        // Changes for an episode that is not in the list are ignored.
        if (position == -1) return;
        if (mNeedFullUpdate <= 2) {
            mNeedFullUpdate++;
            mAdapter.notifyDataChanged(position, episode);
        } else {
            mAdapter.notifyItemChanged(position, episode);
        }
    }

    @Override
    public void showRemoveEpisode(Video video) {
        mAdapter.notifyDataRemoved(mAdapter.indexOf(video));
        // Sets the counter to minus the remaining count. For example, with 3 items left it becomes
        // -3, so the next six changes (-3 through 2) use notifyDataChanged.
        mNeedFullUpdate = -mAdapter.getItemCount();
        if (mAdapter.getItemCount() == 0) {
            setEmptyDownloadsVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isInactive() {
        // Reports inactive when the fragment is not added, and also whenever the list already
        // holds items, so presenter steps guarded by this check are skipped while any download is
        // listed.
        return !isAdded() || mAdapter.getItemCount() > 0;
    }

    @Override
    public void showError(Error error) {
        // Null hides the notice widget; any other error shows its message there.
        if (error == null) {
            mNoticeWidget.setVisibility(View.GONE);
        } else {
            mNoticeWidget.setVisibility(View.VISIBLE);
            mNoticeWidget.setText(error.errorMessage(mContext));
        }
    }
}
