/*
 * Shows the signed-in user's collected videos in a vertical list and lets the user open or delete
 * them. onCreate builds the presenter with this fragment as its view and caches the user token.
 * onCreateView inflates the layout, binds the views, sets up the list and asks the presenter to
 * load. The presenter calls back into the View methods to switch between progress bar, notice
 * widget and list, and to fill or shrink the adapter. Taps and delete actions are forwarded to the
 * presenter using the adapter item at the given position.
 */
package com.valvorix.video.module.favorite;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerMoreCollectionsViewComponent;
import com.valvorix.video.di.module.MoreCollectionsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.NoticeUtils;
import com.valvorix.video.view.adapter.MoreSwipeVideosAdapter;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.vo.Video;

import java.util.List;

public class MoreCollectionsFragment extends BaseFragment implements MoreCollectionsContract.View,
        BaseRecyclerViewAdapter.OnItemViewActionListener {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.notice_view)
    NoticeWidget mErrorTV;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    private MoreCollectionsContract.Presenter mPresenter;
    private View mView;
    private MoreSwipeVideosAdapter mAdapter;
    private String mUserToken;

    public static MoreCollectionsFragment newInstance() {
        MoreCollectionsFragment fragment = new MoreCollectionsFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onCreateView, which immediately calls
        // requestMyCollections on it.
        mPresenter = DaggerMoreCollectionsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .moreCollectionsPresenterModule(new MoreCollectionsPresenterModule(this))
                .build().getMoreCollectionsPresenter();
        // The token is read once per fragment creation and reused for every load and delete. The
        // cached user is dereferenced directly, so it must be present at this point.
        mUserToken = UserRepository.getGlobalCachedUser(getContext()).getUserToken();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_more_collections, container, false);
        setupToolbar(mView, true);
        setToolbarTitle(getString(R.string.text_title_favorite), Gravity.CENTER);
        // Binding must follow inflation and come before initRecyclerView, which uses
        // mRecyclerView.
        ButterKnife.bind(this, mView);
        initRecyclerView();
        // Loading starts on every view creation, so a recreated view fetches the list again.
        requestMyCollections();
        return mView;
    }

    /**
     * The action argument is ignored; any tap on a row opens that row's video.
     */
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            mPresenter.openCollectedVideo(mAdapter.getItem(position));
        }
    };

    private void requestMyCollections() {
        mPresenter.requestCollections(mUserToken);
    }

    private void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(
                new DividerItemDecoration(getContext(), 1));
        // The adapter starts with no data; showCollections later replaces its contents.
        mAdapter = new MoreSwipeVideosAdapter(getContext(), null, mOnItemClickListener);
        mAdapter.setOnItemActionListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * The list and the progress bar are always in opposite states: active hides the list and shows
     * the spinner, inactive does the reverse.
     */
    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            mRecyclerView.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * The notice widget is shared with showError, so the empty text is written on every call, even
     * when hiding. The list takes the opposite visibility: VISIBLE gives GONE for the list, and
     * GONE or INVISIBLE gives VISIBLE.
     */
    @Override
    public void setEmptyVisibility(int visibility) {
        mErrorTV.setVisibility(visibility);
        mErrorTV.setText(R.string.message_empty_collections);
        mRecyclerView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCollections(List<Video> videos) {
        mAdapter.replaceAllAndNotify(videos);
    }

    @Override
    public void showCollectedVideo(Video video) {
        VideoDetailsActivity.showDetailsUI(getContext(), video.getParentCode());
    }

    /**
     * The presenter checks this before starting work, so nothing is requested while the fragment
     * is not attached.
     */
    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    @Override
    public void showError(Error error) {
        // The presenter passes null before each load to clear any earlier error.
        if (error == null) {
            mErrorTV.setVisibility(View.GONE);
        } else {
            mErrorTV.setVisibility(View.VISIBLE);
            mErrorTV.setText(error.errorMessage(getContext()));
            // Tapping the error notice retries the load with the same cached token.
            mErrorTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestMyCollections();
                }
            });
        }
    }

    /**
     * The presenter drops a second delete for the same video while one is still running. The row
     * stays in the list until showVideoDeleted is called.
     */
    @Override
    public void onDelete(int position) {
        Video video = mAdapter.getItem(position);
        mPresenter.requestDeleteVideo(video.getParentCode(), position, mUserToken);
    }

    @Override
    public void showVideoDeleted(int position) {
        // Removes the row at the position captured when the delete was requested.
        mAdapter.notifyItemViewRemoved(position);
    }

    @Override
    public void showDeleteError(int position) {
        // The position is not used; one generic toast is shown for any failed delete.
        NoticeUtils.toastShort(getContext(), R.string.message_error_delete_collection);
    }

    /**
     * No per-row indicator is shown; the call is accepted and ignored.
     */
    @Override
    public void setDeletingCollectionIndicator(int position, boolean active) {

    }

    @Override
    public void setLoadMoreCollectionsIndicator(boolean active) {

    }

    @Override
    public void showNextGroupCollections(List<Video> videos) {
        // Appends to the current items, unlike showCollections, which replaces them.
        mAdapter.addAndNotify(videos);
    }

    @Override
    public void showLoadNextGroupError(Error error) {

    }
}
