/*
 * Fragment that lists downloaded series, shows external storage use in a bar and offers a
 * clear-all menu action. onCreate builds a Dagger component with this fragment as the view and
 * takes its presenter. Every onResume reloads the list and the storage bar. Item clicks open a
 * series and the item delete action removes one. A positive answer to the confirmation dialog
 * first notifies the optional listener, then asks the presenter to delete every series in the
 * adapter.
 */
package com.valvorix.video.module.download;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerDownloadViewerViewComponent;
import com.valvorix.video.di.module.DownloadViewerPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.StorageUtils;
import com.valvorix.video.view.activity.LocalHlsPlayerActivity;
import com.valvorix.video.view.adapter.DownloadViewerAdapter;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.contract.DownloadSeriesContract;
import com.valvorix.video.view.fragment.InterruptDialogFragment;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.view.widget.TextProgressBar;
import com.valvorix.video.vo.Series;
import com.valvorix.video.vo.Video;

import java.util.List;

public class DownloadsViewerFragment extends BaseFragment implements DownloadSeriesContract.View, InterruptDialogFragment.OnReactListener {

    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    @BindView(R.id.header)
    RecyclerViewHeader mHeader;

    // recycler view
    @BindView(R.id.rv_download)
    RecyclerView mRecyclerView;

    @BindView(R.id.pb_memory_size)
    TextProgressBar mSizeProgressBar;

    /**
     * Set in onAttach. Used for the divider decoration and for starting the local player.
     */
    private Context mContext;

    /**
     * Cached root view, so a recreated view hierarchy reuses the first inflation instead of
     * inflating again.
     */
    private View mView;

    /**
     * Optional listener told when the user confirms clearing all downloads. It may stay null.
     */
    private OnDownloadingDeleteListener mDeleteAllListener;

    private DownloadViewerAdapter mAdapter;

    private DownloadSeriesContract.Presenter mPresenter;

    private final RecyclerView.OnScrollListener mOnScrollChangeListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        }
    };

    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            // The click position is resolved through the adapter, so it must still match the
            // adapter's current data.
            mPresenter.openSeries(mAdapter.getItem(position));
        }
    };

    private final BaseRecyclerViewAdapter.OnItemViewActionListener mOnItemViewActionListener = new BaseRecyclerViewAdapter.OnItemViewActionListener() {
        @Override
        public void onDelete(int posn) {
            mPresenter.onDeleteSeries(mAdapter.getItem(posn));
        }
    };


    public static DownloadsViewerFragment newInstance() {
        DownloadsViewerFragment fragment = new DownloadsViewerFragment();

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

        setHasOptionsMenu(true);

        // Built in onCreate so the presenter exists before onCreateView and onResume use it.
        mPresenter = DaggerDownloadViewerViewComponent.builder()
                .applicationComponent(getAppComponent())
                .downloadViewerPresenterModule(new DownloadViewerPresenterModule(this))
                .build()
                .getDownloadViewerPresenter();

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflation, view binding, toolbar setup and list setup run only the first time. Later
        // calls return the same cached view.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_downloadviewer, container, false);

            ButterKnife.bind(this, mView);

            setupToolbar(mView, true);
            setToolbarTitle(getString(R.string.text_title_download_viewer), Gravity.CENTER);

            initRecyclerView();
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list and storage figures reload on every resume, which picks up changes made while
        // the fragment was in the background.
        requestDownloads();
        updateStorageProgress();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void requestDownloads() {

        mPresenter.requestAllDownloads();
    }

    private void initRecyclerView() {

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addOnScrollListener(mOnScrollChangeListener);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);

        // The header is attached after the layout manager is set on the list.
        mHeader.attachTo(mRecyclerView);

        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(mContext, 1));

        // The adapter starts with no data. showAllDownloads fills it once the presenter answers.
        mAdapter = new DownloadViewerAdapter(null, mOnItemClickListener);
        mAdapter.setOnItemControlListener(mOnItemViewActionListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);

    }

    private void updateStorageProgress() {
        // The bar shows the used share:
        // with 32 GB total and 8 GB available, (32 - 8) / 32 gives 75, truncated to an int.
        double availableSize = StorageUtils.getExternalAvailableGB();
        double maxSize = CompatUtils.getExternalTotalSpaceInGB();

        // Passes the available size, then the total size, in that order to the format resource.
        mSizeProgressBar.setText(String.format(getString(R.string.formatter_space_size),
                availableSize, maxSize));
        mSizeProgressBar.setProgress((int) (100 * (maxSize - availableSize) / maxSize));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showAllDownloads(List<Series> seriesList) {
        // Makes the list visible again after the empty state has hidden it.
        if (mRecyclerView.getVisibility() == View.GONE) {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        mAdapter.replaceAllAndNotify(seriesList);
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Removes any items already in the menu before adding this fragment's own.
        menu.clear();
        inflater.inflate(R.menu.menu_dowoloads, menu);
    }

    @Override
    public void setEmptyDownloadsVisibility(int visibility) {
        mNoticeWidget.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            mNoticeWidget.setText(R.string.message_empty_downloads);
            mNoticeWidget.setBackgroundImage(R.drawable.ic_download);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // Only the clear action is handled. The fragment implements
            // InterruptDialogFragment.OnReactListener, and its positive-click method starts the
            // clear.
            case R.id.action_clear: {
                InterruptDialogFragment f = InterruptDialogFragment.newInstance(
                        getString(R.string.message_prompting_clear_all_histories));
                f.show(getChildFragmentManager(), "InterruptDialogFragment");
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void showSeries(Series series) {

        SeriesVideoActivity.show(getActivity(), series.getVideos());
    }

    @Override
    public void showDownloadedVideo(Video video) {

        LocalHlsPlayerActivity.show(mContext, video);

    }

    @Override
    public void showRemoveSeries(Series removedSeries) {

        // The adapter item matching the removed series is dropped. When the count reaches zero,
        // the empty notice replaces the list.
        mAdapter.notifyDataRemoved(mAdapter.indexOf(removedSeries));
        if (mAdapter.getItemCount() <= 0) {
            setEmptyDownloadsVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean isInactive() {
        // Reports the view as inactive whenever the fragment is not added to an activity, so the
        // presenter skips updates.
        return !isAdded();
    }

    @Override
    public void showError(com.valvorix.video.api.Error e) {
    }

    public void setOnDownloadingDeleteListener(OnDownloadingDeleteListener listener) {
        mDeleteAllListener = listener;
    }


    @Override
    public void onDialogPositiveClick(android.support.v4.app.DialogFragment dialog) {
        // The listener, if one is set, hears about the clear before the presenter is given the
        // adapter's whole dataset.
        if (mDeleteAllListener != null) {
            mDeleteAllListener.onDeleted();
        }
        mPresenter.onDeleteAllSeries(mAdapter.getDataset());
    }

    @Override
    public void onDialogNegativeClick(android.support.v4.app.DialogFragment dialog) {

    }

    /**
     * Callback for a host that needs to know when the user has confirmed clearing all downloads.
     */
    public interface OnDownloadingDeleteListener {

        void onDeleted();
    }

}
