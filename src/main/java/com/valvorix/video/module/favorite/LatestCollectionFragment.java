/*
 * Acts as the view for a presenter built in onCreate and shows the user's collected videos under a
 * clickable title. Each onStart asks the presenter for collections using the cached user's token.
 * The presenter then drives the progress bar, hides the list when the result is empty, and hands
 * results to showCollections. Tapping the title opens MoreCollectionsActivity, and tapping an item
 * opens a details screen; both go through the presenter. Request errors are ignored here.
 */
package com.valvorix.video.module.favorite;

import android.content.Context;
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
import com.valvorix.video.di.component.DaggerMyCollectionsViewComponent;
import com.valvorix.video.di.module.MyCollectionsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.view.adapter.LatestVideosAdapter;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.vo.Video;

import java.util.List;

/**
 * Shows the latest favorite collections in a horizontal list.
 */
public class LatestCollectionFragment extends BaseFragment implements
        MyCollectionsContract.View {

    @BindView(R.id.progress_small)
    ProgressBar mProgressBar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.title)
    TextView mTitleTV;
    private View mView;

    private Context mContext;

    private LatestVideosAdapter mAdapter;
    private MyCollectionsContract.Presenter mPresenter;

    /**
     * Looks up the tapped video by adapter position and passes it to the presenter; the action
     * argument is unused.
     */
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            mPresenter.openCollectedVideo(mAdapter.getItem(position));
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
        mPresenter = DaggerMyCollectionsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .myCollectionsPresenterModule(new MyCollectionsPresenterModule(this))
                .build()
                .getMyCollectionsPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.layout_latest_videos_container, container, false);
        ButterKnife.bind(this, mView);
        // Puts the collection icon on the left of the title and the next arrow on its right; the
        // zeros mean no drawable at the top or bottom.
        mTitleTV.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_collection, 0, R.drawable
                .ic_container_navigate_next, 0);
        mTitleTV.setText(R.string.text_title_favorite);
        initRecyclerView();
        return mView;
    }

    private void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext(), LinearLayoutManager
                .HORIZONTAL, false);
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.setHasFixedSize(true);
        // With nested scrolling off, this list does not pass its scrolls on to a nested-scrolling
        // parent.
        mRecyclerView.setNestedScrollingEnabled(false);

        // An invisible rectangle, spacing_micro wide and high, gives a transparent gap between
        // items instead of a visible divider line.
        ShapeDrawable draw = new ShapeDrawable(new RectShape());
        draw.setAlpha(0);
        draw.setIntrinsicHeight(getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        draw.setIntrinsicWidth(getResources().getDimensionPixelSize(R.dimen.spacing_micro));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(),
                LinearLayoutManager.HORIZONTAL, draw));

        // The adapter starts with no data; showCollections fills it once the presenter answers.
        mAdapter = new LatestVideosAdapter(getContext(), null, mOnItemClickListener);
        mRecyclerView.setAdapter(mAdapter);
    }

    private void requestMyCollections() {
        // Requires a cached user for mContext, because its token selects whose collections are
        // fetched.
        mPresenter.requestCollections(UserRepository.getGlobalCachedUser(mContext).getUserToken());
    }

    @Override
    public void onStart() {
        super.onStart();
        // Requesting in onStart refreshes the list each time the fragment starts again. The
        // presenter drops the call while an earlier request is still running.
        requestMyCollections();
    }

    @OnClick(R.id.title_area)
    public void onClick() {
        mPresenter.openMoreCollections();
    }

    @Override
    public void setProgressIndicator(boolean active) {
        // The null check covers calls that arrive before onCreateView has bound the views.
        if (mProgressBar != null) {
            mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setEmptyVisible(boolean visible) {
        // Only the list is hidden; no separate empty message is shown.
        mRecyclerView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showCollections(List<Video> videos) {
        mAdapter.replaceAllAndNotify(videos);
    }

    @Override
    public void showMoreCollections() {
        Intent intent = new Intent(getActivity(), MoreCollectionsActivity.class);
        startActivity(intent);
    }

    @Override
    public void showCollectedVideo(Video video) {
        // The details screen opens for the video's parent code, not for the video's own code.
        VideoDetailsActivity.showDetailsUI(getContext(), video.getParentCode());
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        // Errors are not shown here.
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before each request, so a fragment that is not added starts no
        // fetch.
        return !isAdded();
    }
}
