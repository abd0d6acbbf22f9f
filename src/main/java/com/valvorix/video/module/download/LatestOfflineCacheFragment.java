/*
 * Shows a horizontal strip of locally cached videos under a titled header. onCreate builds a
 * CachedVideosContract presenter with this fragment as its view. Each onStart asks the presenter
 * for the cached videos of the globally cached user. The presenter answers through the View
 * methods, which toggle the progress bar, fill or clear the adapter, and open screens. Tapping an
 * item plays it in LocalHlsPlayerActivity, and tapping the header opens the full download viewer.
 */
package com.valvorix.video.module.download;

import android.content.Context;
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
import com.valvorix.video.di.component.DaggerCachedVideosViewComponent;
import com.valvorix.video.di.module.CachedVideosPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.view.activity.LocalHlsPlayerActivity;
import com.valvorix.video.view.adapter.LocalCachesAdapter;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.vo.Video;

import java.util.List;

public class LatestOfflineCacheFragment extends BaseFragment implements CachedVideosContract.View {

    @BindView(R.id.title)
    TextView mTitleTV;
    @BindView(R.id.progress_small)
    ProgressBar mProgressBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private LocalCachesAdapter mAdapter;
    private View mView;
    private Context mContext;
    private CachedVideosContract.Presenter mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerCachedVideosViewComponent.builder()
                .applicationComponent(getAppComponent())
                .cachedVideosPresenterModule(new CachedVideosPresenterModule(this))
                .build().getCachedVideosPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_latest_videos_container, container, false);

        ButterKnife.bind(this, mView);
        // The download icon goes on the left and the navigate-next arrow on the right; the zeros
        // leave top and bottom without drawables.
        mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_download, 0, R.drawable.ic_container_navigate_next, 0);
        mTitleTV.setText(R.string.text_title_cache);
        initRecyclerView();
        return mView;
    }

    private void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(lm);

        // Nested scrolling is turned off so this horizontal list does not take part in the
        // parent's nested scrolling.
        mRecyclerView.setNestedScrollingEnabled(false);
        // A fully transparent rectangle sized spacing_micro in both directions. The divider
        // decoration therefore adds blank gaps between items without drawing anything visible.
        ShapeDrawable draw = new ShapeDrawable(new RectShape());
        draw.setAlpha(0);
        draw.setIntrinsicHeight(getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        draw.setIntrinsicWidth(getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.HORIZONTAL, draw));
        // Starts with null data; items arrive later through showCacheVideos.
        mAdapter = new LocalCachesAdapter(getContext(), null, mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }


    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            // Maps the clicked position back to its Video through the adapter; the action argument
            // is ignored.
            mPresenter.openCachedVideo(mAdapter.getItem(position));
        }
    };

    private void requestCachedVideos() {
        // The token comes from the user cached globally for this context and is looked up again on
        // each request.
        mPresenter.requestCachedVideo(UserRepository.getGlobalCachedUser(mContext).getUserToken());
    }

    @OnClick(R.id.title_area)
    public void onClick() {
        mPresenter.openMoreCachedVideos();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requested on every start, so returning to the screen reloads the list.
        requestCachedVideos();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {

    }

    @Override
    public void setEmptyCacheVisible(boolean visible) {
        // The adapter is cleared whether the empty state is being shown or hidden; only the list's
        // visibility follows the flag.
        mAdapter.clearAllAndNotify();
        mRecyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCacheVideos(List<Video> videos) {
        mAdapter.replaceAllAndNotify(videos);
    }

    @Override
    public void showMoreCachedVideos() {
        DownloadViewerActivity.showDownloadViewer(mContext);
    }

    @Override
    public void showCachedVideo(Video video) {
        LocalHlsPlayerActivity.show(mContext, video);
    }

    @Override
    public boolean isInactive() {
        // Only being added to a host counts here, so a paused but added fragment is still treated
        // as active.
        return !isAdded();
    }
}
