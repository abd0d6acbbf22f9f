/*
 * Shows the videos that match one search keyword in a list, with a progress bar and a notice
 * widget for empty or failed results. onCreate builds the presenter through a Dagger component,
 * passing this fragment in as the view, and reads the keyword that newInstance stored in the
 * arguments. onCreateView inflates and binds the layout once, sets up the adapter and asks the
 * presenter for results using the cached user's token. The presenter then calls back into the view
 * methods to toggle progress and to show the list, the empty notice or an error. A tapped item
 * goes through the presenter and comes back to showVideoDetails.
 */
package com.valvorix.video.module.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerSearchedVideosViewComponent;
import com.valvorix.video.di.module.CompositedVideosPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.widget.DividerItemDecoration;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.vo.Video;

import java.util.List;

public class SearchedVideosFragment extends BaseFragment implements CompositedVideosContract.View {

    public static final String TAG = "searched_videos_fragment";

    private static final String KEY_KEYWORD = "keyword";

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;
    @BindView(R.id.notice_view)
    NoticeWidget mErrorView;

    private CompositedVideosContract.Presenter mPresenter;
    private SearchedVideosAdapter mCompositedVideosAdapter;
    private View mView;
    private String mKeyword;

    /**
     * The position indexes the adapter's current items, and the action argument is not used.
     * mPresenter is only set in onCreate.
     */
    private final OnItemClickListener mOnVideosItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            mPresenter.openVideoDetails(mCompositedVideosAdapter.getItem(position));
        }
    };

    /**
     * The keyword goes into the arguments Bundle, so it is restored with the fragment when Android
     * recreates it.
     */
    public static SearchedVideosFragment newInstance(String keyword) {
        SearchedVideosFragment fragment = new SearchedVideosFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEYWORD, keyword);

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerSearchedVideosViewComponent.builder()
                .applicationComponent(getAppComponent())
                .compositedVideosPresenterModule(new CompositedVideosPresenterModule(this))
                .build()
                .getCompositedVideosPresenter();

        Bundle b = getArguments();
        // Without arguments, mKeyword stays null and that null is what gets passed to the
        // presenter.
        if (b != null) {
            mKeyword = b.getString(KEY_KEYWORD);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is cached on the instance. When onCreateView runs again, for example on return
        // from the back stack, the same view is returned without rebinding or reloading.
        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_episode_list, container, false);
            ButterKnife.bind(this, mView);
            initRecyclerView();

            // This must follow initRecyclerView, because the results are delivered into
            // mCompositedVideosAdapter.
            requestEpisodeListByKeyword(mKeyword);
        }

        return mView;
    }

    private void initRecyclerView() {
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(lm);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        // The adapter starts without data and is filled later by showEpisodes.
        mCompositedVideosAdapter = new SearchedVideosAdapter(
                getContext(), null, mOnVideosItemClickListener);
        mRecyclerView.setAdapter(mCompositedVideosAdapter);
    }

    @Override
    public void setProgressIndicator(boolean active) {
        if (active) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEpisodes(List<Video> list) {
        // Each successful load replaces the whole list instead of appending to it.
        mCompositedVideosAdapter.replaceAllAndNotify(list);
    }

    @Override
    public void showEmpty() {
        // The empty message shares the notice widget with showError, so each one overwrites the
        // other's text.
        mErrorView.setText(R.string.message_empty_search_video);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        mErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showVideoDetails(Video video) {
        VideoDetailsActivity.showDetailsUI(
                getActivity(),
                video.getCode());
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this before it starts a load, so no request is made once the
        // fragment is detached.
        return !isAdded();
    }

    @Override
    public void showError(Error error) {
        // Null hides the notice. The presenter passes null before every load to clear an earlier
        // error.
        if (error == null) {
            mErrorView.setVisibility(View.GONE);
        } else {
            mErrorView.setVisibility(View.VISIBLE);
            // For any other error code the widget becomes visible but keeps whatever text it had
            // before.
            if (error.errorCode() == Error.ERROR_UNCONNECTED) {
                mErrorView.setText(R.string.message_error_unconnected);
            } else if (error.errorCode() == Error.ERROR_SERVER_ERROR) {
                mErrorView.setText(R.string.message_error_server);
            }
            // A tap on the error notice retries with the same stored keyword. The listener is
            // replaced on every error.
            mErrorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestEpisodeListByKeyword(mKeyword);
                }
            });
        }
    }

    /**
     * The token comes from the globally cached user, so getContext() must be non-null, which means
     * the fragment has to be attached.
     */
    public void requestEpisodeListByKeyword(String keyword) {
        mPresenter.loadNextVideosByKeyword(
                UserRepository.getGlobalCachedUser(getContext()).getUserToken(),
                keyword);
    }
}
