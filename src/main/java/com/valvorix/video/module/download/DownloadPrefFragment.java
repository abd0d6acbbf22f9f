/*
 * Dialog-style screen that lets the user pick an episode of a video and a download quality
 * ("rate"), then starts the download. Views and dimensions are bound by ButterKnife, and a
 * presenter is built through Dagger with this fragment as its view. The presenter drives the
 * screen through the contract callbacks: it loads episodes on start, then rates for the first
 * episode, and it toggles the progress and enabled states. Episode and rate clicks are passed back
 * to the presenter. A network prompt dialog reports its answer through the dialog callbacks, which
 * retry or cancel the pending episode.
 */
package com.valvorix.video.module.download;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvorix.video.R;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerDownloadPrefViewComponent;
import com.valvorix.video.di.module.DownloadPrefPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.NoticeUtils;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.util.SnackBarUtils;
import com.valvorix.video.view.adapter.DownloadEpisodesAdapter;
import com.valvorix.video.view.adapter.OnItemClickListener;
import com.valvorix.video.view.fragment.InterruptDialogFragment;
import com.valvorix.video.view.widget.GridDividerItemDecoration;
import com.valvorix.video.vo.Video;

import java.util.List;

/**
 * Display downloading preference of video
 *
 */
public class DownloadPrefFragment extends BaseFragment implements DownloadPrefContract.View,
        InterruptDialogFragment.OnReactListener {

    /**
     * Number of grid columns for multi-episode series; list-style layouts switch the grid to a
     * single column.
     */
    private static final int SPAN_COUNT_MULTIPLE = 5;

    /**
     * Last episode the user tapped; the dialog callbacks reuse it after the mobile-network prompt.
     */
    private Video mEpisodeToDownload;

    @BindView(R.id.title_area)
    RelativeLayout mRelativeLayout;

    @BindView(R.id.download_rates)
    TextView mDownRatesTV;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.list_view)
    ListView mListView;

    @BindView(R.id.progress_circular)
    ProgressBar mProgressBar;

    @BindView(R.id.progress_rate)
    ProgressBar mRateProgress;

    @BindView(R.id.download)
    ImageView mDownload;

    private DownloadPrefContract.Presenter mPresenter;
    private ArrayAdapter<String> mRatesAdapter;
    private DownloadEpisodesAdapter mVideosAdapter;
    private GridLayoutManager mGlm;
    /**
     * Passed with every episode selection; true when the wifi-only preference is off.
     */
    private boolean mForceDownload;
    private String mVideoId;
    private Context mContext;

    @BindDimen(R.dimen.divider_height)
    int mDividerHeight;
    @BindDimen(R.dimen.spacing_micro)
    int mSpacingMicro;

    private AnimationSet mAnimationSet;
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * Resting position of the download icon, recorded after the first layout; each fly animation
     * ends here.
     */
    private float mDownloadX;
    private float mDownloadY;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Read the video id passed in the arguments.
        extractAllArguments(getArguments());

        // Create the presenter
        mPresenter = DaggerDownloadPrefViewComponent.builder()
                .applicationComponent(getAppComponent())
                .downloadPrefPresenterModule(new DownloadPrefPresenterModule(this))
                .build()
                .getDownloadPrefPresenter();
    }

    /**
     * A null bundle throws at once; a bundle without "video_id" leaves mVideoId null, because
     * Bundle.getString returns null for a missing key.
     */
    private void extractAllArguments(Bundle arguments) {
        if (arguments == null) {
            throw new IllegalArgumentException("Must have video id in the Intent");
        }
        mVideoId = arguments.getString("video_id");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_download_pref, container, false);

        ButterKnife.bind(this, root);

        initRateListView();

        initEpisodeListView();

        // Read on every view creation, so a preference change made elsewhere takes effect the next
        // time the view is built.
        mForceDownload = !PreferenceUtils.isDownloadWifiOnly(getContext());

        return root;
    }

    private void initEpisodeListView() {
        // Assign GridLayoutManager to RecyclerView
        mGlm = new GridLayoutManager(getContext(), SPAN_COUNT_MULTIPLE);
        mRecyclerView.setLayoutManager(mGlm);
        mRecyclerView.setHasFixedSize(true);

        // The adapter starts with no data; showSeries fills it once the presenter delivers
        // episodes.
        mVideosAdapter = new DownloadEpisodesAdapter(null, mOnEpisodeClickListener);
        mRecyclerView.setAdapter(mVideosAdapter);

        //Record the initial position of the download icon
        mDownload.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mDownloadX = mDownload.getX();
                mDownloadY = mDownload.getY();
                // The listener removes itself so the position is captured only once; later layouts
                // after setX/setY in animateDownload would otherwise overwrite the resting
                // position.
                mDownload.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void initRateListView() {
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setOnItemClickListener(mRateClickListener);
        mRatesAdapter = new ArrayAdapter<>(getContext(),
                R.layout.list_item_simple_1_light_background);

        mListView.setAdapter(mRatesAdapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        mPresenter.onStart();
        // Episodes are requested on every start, using the token of the globally cached user.
        mPresenter.loadEpisodes(mVideoId,
                UserRepository.getGlobalCachedUser(mContext).getUserToken());
    }

    @Override
    public void showSeries(List<Video> videos) {
        // Null or empty results leave the screen unchanged and load no rates.
        if (videos == null || videos.isEmpty()) {
            return;
        }

        LogUtils.LOGD(getClass().getSimpleName(), "videos " + videos.toString());

        // The first video decides both the layout style and the code used to load available rates.
        Video video = videos.get(0);

        //Load available download rates now
        mPresenter.loadAvailableRates(video.getCode(), UserRepository.getGlobalCachedUser(mContext).getUserToken(), "download");

        if (video.isSingleType()) {
            mVideosAdapter.setItemViewType(-1);
            mGlm.setSpanCount(1);
            replaceItemDecoration(new GridDividerItemDecoration(mDividerHeight, 1));
        } else {
            // Stays -1 when no episode code equals mVideoId. If several match, all are highlighted
            // and the last match's index wins.
            int position = -1;
            String videoId = mVideoId;

            //Highlight for matched episodeCode when series loaded
            for (Video v : videos) {
                if (TextUtils.equals(v.getCode(), videoId)) {
                    position = videos.indexOf(v);
                    v.setHighlight(true);
                }
            }

            // Grid of SPAN_COUNT_MULTIPLE columns with micro spacing for plain series; T-show and
            // T-other types use a one-column list with divider lines, like single videos.
            if (!video.isTShow() && !video.isTOther()) {
                mGlm.setSpanCount(SPAN_COUNT_MULTIPLE);
                mVideosAdapter.setItemViewType(0);
                replaceItemDecoration(new GridDividerItemDecoration(mSpacingMicro, 5));
            } else {
                mVideosAdapter.setItemViewType(-1);
                mGlm.setSpanCount(1);
                replaceItemDecoration(new GridDividerItemDecoration(mDividerHeight, 1));
            }

            mRecyclerView.scrollToPosition(position);
        }

        mVideosAdapter.replaceAllAndNotify(videos);
    }

    /**
     * Keeps at most one decoration on the list, so switching layouts does not stack spacing from a
     * previous call.
     */
    private void replaceItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (mItemDecoration != null) {
            mRecyclerView.removeItemDecoration(mItemDecoration);
        }
        mItemDecoration = decoration;
        mRecyclerView.addItemDecoration(decoration);
    }

    @Override
    public void expandRatesView() {
        mDownRatesTV.setSelected(true);

        mListView.setVisibility(View.VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(),
                R.anim.grow_fade_in_from_top);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mListView.startAnimation(anim);
    }

    @Override
    public void collapseRatesView() {
        mDownRatesTV.setSelected(false);

        // Unlike expanding, the list is hidden only when the shrink animation ends, so it stays
        // visible while it animates out.
        final Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.shrink_fade_out_from_top);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mListView.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        mListView.startAnimation(anim);
    }

    @Override
    public void showSelectRate(String rate) {
        mDownRatesTV.setText(rate);

        // ArrayAdapter.getPosition returns the index of the first equal string, or -1 when the
        // rate is not in the list.
        int loc = mRatesAdapter.getPosition(rate);
        mListView.setItemChecked(loc, true);

        mVideosAdapter.setSelectedRateAndNotify(rate);
    }

    @Override
    public void setLoadingProgressIndicator(boolean active) {
        mProgressBar.setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRatesProgressIndicator(boolean active) {
        if (active) {
            mDownRatesTV.setVisibility(View.GONE);
            mRateProgress.setVisibility(View.VISIBLE);
        } else {
            mDownRatesTV.setVisibility(View.VISIBLE);
            mRateProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelectEpisodeEnable(boolean enable) {
        mRecyclerView.setClickable(enable);
        mRecyclerView.setEnabled(enable);
    }

    @Override
    public void setSelectRateEnabled(boolean enable) {
        mDownRatesTV.setEnabled(enable);
    }

    @Override
    public void showAvailableRates(List<String> rates) {
        // The old rates are replaced rather than appended.
        mRatesAdapter.clear();
        mRatesAdapter.addAll(rates);
        mRatesAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmptyEpisodes() {
    }

    @Override
    public void showError(com.valvorix.video.api.Error error) {
        // Skipped when the fragment is detached, because getContext returns the activity, which
        // may then be null.
        if (isAdded() && error != null) {
            Toast.makeText(getContext(), error.errorMessage(getContext()), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    @Override
    public void showDownloadError(String episode) {
        Toast.makeText(getContext(), getString(R.string.message_error_download), Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPresenter.onStop();
    }

    private final AdapterView.OnItemClickListener mRateClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The rate string at the tapped row is handed to the presenter, which reports the
            // chosen rate back through showSelectRate.
            mPresenter.selectDownloadingRate(mRatesAdapter.getItem(position));
        }
    };

    private final OnItemClickListener mOnEpisodeClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(int position, int action) {
            // Stored before the call so that a later mobile-network prompt can retry or cancel
            // this same episode.
            mEpisodeToDownload = mVideosAdapter.getItem(position);
            mPresenter.selectDownloadEpisode(mEpisodeToDownload, mForceDownload);
        }
    };

    @OnClick({R.id.download_rates, R.id.show_downloaded})
    public void onRatesClicked(View v) {
        // One handler serves both the rate header, which toggles the dropdown based on its current
        // visibility, and the button that opens the downloads viewer.
        switch (v.getId()) {
            case R.id.download_rates:
                if (mListView.getVisibility() == View.VISIBLE) {
                    collapseRatesView();
                } else {
                    //Expand list
                    expandRatesView();
                }
                break;
            case R.id.show_downloaded:
                mPresenter.openDownloadViewer();
                break;
        }
    }

    @OnClick(R.id.close)
    public void onCloseViewClicked() {
        //Stop running animation
        if (mListView != null)
            mListView.clearAnimation();
        // Animations are cleared before the host activity finishes so that none keep running
        // against views of a closing page.
        if (mDownload != null)
            mDownload.clearAnimation();

        //Then, exit this page
        getActivity().finish();
    }

    @Override
    public boolean isInactive() {
        return !isAdded();
    }

    /**
     * Overridden to return the host activity, so it is null before attach and after detach.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void alertMobileNetworkUse() {
        InterruptDialogFragment alertDialogFragment = InterruptDialogFragment.newInstance(getString(R.string.message_prompting_mobile_network));
        alertDialogFragment.show(getChildFragmentManager(), "InterruptDialogFragment");
    }

    @Override
    public void animateDownload(Video video) {
        // If the item is scrolled off-screen there is no view holder, so only a toast naming the
        // video is shown.
        int position = mVideosAdapter.indexOf(video);
        RecyclerView.ViewHolder vh = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (vh == null) {
            NoticeUtils.toastShort(mContext,
                    String.format(getString(R.string.message_notice_start_download),
                            video.getTitle()));
        } else {
            View startView = vh.itemView;

            int itemViewType = mVideosAdapter.getItemViewType(position);
            //Show a snackbar notice for non-grid items
            if (itemViewType != 0) {
                Snackbar snackbar = Snackbar.make(getView(), getResources().getString(R.string.message_prompting_start_downloading) + " " + mEpisodeToDownload.getTitle(), Snackbar.LENGTH_SHORT);
                SnackBarUtils.showSnackBar(snackbar, CompatUtils.getColor(getContext(), R.color.white), CompatUtils.getColor(getContext(), R.color.colorAccent));
            } else if (startView != null) {
                //Show download animation
                float fromXValue = startView.getX() + startView.getWidth() - mDownload.getWidth();
                float fromYValue = startView.getY() + startView.getHeight() + mRelativeLayout.getHeight() - mDownload.getHeight();

                //Set animation start position
                mDownload.setX(fromXValue);
                mDownload.setY(fromYValue);

                // A fly animation that is still running is cancelled so two sets never drive the
                // icon at once.
                if (mAnimationSet != null) {
                    mAnimationSet.cancel();
                }

                // Passing true makes every child share the set's accelerate-decelerate
                // interpolator and its one-second duration.
                mAnimationSet = new AnimationSet(true);
                mAnimationSet.setInterpolator(getContext(), android.R.anim.accelerate_decelerate_interpolator);
                mAnimationSet.setDuration(1000);

                /* Setting the parameters of the animation */
                TranslateAnimation translate = new TranslateAnimation(
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.ABSOLUTE, mDownloadX - fromXValue,
                        TranslateAnimation.RELATIVE_TO_SELF, 0,
                        TranslateAnimation.ABSOLUTE, mDownloadY - fromYValue
                );

                //create a alpha animation
                AlphaAnimation alpha = new AlphaAnimation(0.8f, 0f);

                //create a scale animation
                ScaleAnimation scale = new ScaleAnimation(1f, 0f, 1f, 0f);

                mAnimationSet.addAnimation(translate);
                mAnimationSet.addAnimation(alpha);
                mAnimationSet.addAnimation(scale);

                mAnimationSet.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        mDownload.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The icon is hidden again at the end, leaving it invisible until the next
                        // download starts.
                        mDownload.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                mDownload.startAnimation(mAnimationSet);
            }
        }
    }

    @Override
    public void showDownloadViewer() {
        DownloadViewerActivity.showDownloadViewer(getContext());
    }

    @Override
    public void onDialogPositiveClick(DialogFragment dialog) {
        // The user agreed to use mobile data, so the same episode is selected again with the force
        // flag set to true instead of the preference value.
        mPresenter.selectDownloadEpisode(mEpisodeToDownload, true);
    }

    @Override
    public void onDialogNegativeClick(DialogFragment dialog) {
        // On refusal, the tapped cell loses its selected highlight if it is still on screen;
        // nothing is sent to the presenter.
        int position = mVideosAdapter.indexOf(mEpisodeToDownload);
        RecyclerView.ViewHolder vh = mRecyclerView.findViewHolderForAdapterPosition(position);
        if (vh != null) {
            vh.itemView.setSelected(false);
        }
    }
}
