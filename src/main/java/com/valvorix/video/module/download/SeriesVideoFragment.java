/*
 * Shows a list of episode videos and forwards user actions to a presenter. In onCreate it reads
 * the list from the "episode_list" argument and builds the presenter through Dagger, passing this
 * fragment as the view. onCreateView then binds the views and builds the adapter over that list.
 * Tapping a row asks the presenter to open that video, and deleting a row asks it to remove the
 * download. The presenter answers through showVideo and showRemoveVideo. The cache-more button
 * opens the download preference screen.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.di.component.DaggerSeriesVideosViewComponent;
import com.valvorix.video.di.module.SeriesVideosPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.framework.BaseRecyclerViewAdapter;
import com.valvorix.video.view.activity.LocalHlsPlayerActivity;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.adapter.SeriesVideoAdapter;
import com.valvorix.video.view.contract.SeriesVideosContract;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.vo.Video;

import java.util.ArrayList;

public class SeriesVideoFragment extends BaseFragment implements SeriesVideosContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    private Context mContext;
    /**
     * Stays null when the fragment was created without arguments.
     */
    private ArrayList<Video> mSeries;

    private SeriesVideosContract.Presenter mPresenter;
    private SeriesVideoAdapter mAdapter;

    /**
     * Maps a row tap to the video at that adapter position and ignores the action argument.
     */
    private final OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            mPresenter.onOpenVideo(mAdapter.getItem(position));
        }
    };

    /**
     * Sends the video at the row position to the presenter so that its download can be deleted.
     */
    private final BaseRecyclerViewAdapter.OnItemViewActionListener mOnItemViewActionListener = new BaseRecyclerViewAdapter.OnItemViewActionListener() {
        @Override
        public void onDelete(int position) {
            mPresenter.onDeleteDownload(mAdapter.getItem(position));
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

        Bundle b = getArguments();
        if (b != null) {
            mSeries = b.getParcelableArrayList("episode_list");
        }
        // Created once per fragment instance, before any views exist, with this fragment given to
        // the module as the presenter's view.
        mPresenter = DaggerSeriesVideosViewComponent.builder()
                .applicationComponent(getAppComponent())
                .seriesVideosPresenterModule(new SeriesVideosPresenterModule(this))
                .build()
                .getSeriesVideosPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_series_video, container, false);
        // Must come before initRecyclerView, which uses the mRecyclerView field that this binding
        // sets.
        ButterKnife.bind(this, view);

        //Initialise the Toolbar
        setupToolbar(view, true);
        setToolbarTitle(getString(R.string.text_title_download), Gravity.CENTER);
        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Uses mContext from onAttach, which has already run by the time onCreateView is called.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, LinearLayout.VERTICAL));

        // The adapter is built over mSeries as read in onCreate, and both listeners are attached
        // before setAdapter.
        mAdapter = new SeriesVideoAdapter(mSeries, mOnItemClickListener);
        mAdapter.setOnItemControlListener(mOnItemViewActionListener);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mRecyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.cache_more)
    public void onCacheMoreClicked() {
        // Passes the code of the first entry in mSeries to the preference screen.
        DownloadPrefActivity.show(mContext, mSeries.get(0).getCode());
    }

    @Override
    public void showVideo(Video video) {
        LocalHlsPlayerActivity.show(getActivity(), video);
    }

    @Override
    public void showRemoveVideo(Video video) {
        // Looks up the video's current position in the adapter and notifies a removal at that
        // index.
        mAdapter.notifyDataRemoved(mAdapter.indexOf(video));
    }
}
