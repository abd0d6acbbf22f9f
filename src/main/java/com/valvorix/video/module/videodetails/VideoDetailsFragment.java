/*
 * Shows one video's details as a web page and relays the page's JavaScript calls to the hosting
 * activity. The presenter is built with Dagger in onCreate, and the web view and its JavaScript
 * bridge in onCreateView. requestVideoDetails reloads only for a new id or after a login or
 * subscription preference change, and the presenter answers with showDetails or showError.
 * showDetails loads a detail URL holding the id and the cached user's token. The bridge forwards
 * most calls to the host's listener and handles subscribe and showUser itself.
 */
package com.valvorix.video.module.videodetails;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerVideoDetailsViewComponent;
import com.valvorix.video.di.module.VideoDetailsPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.module.account.SignInActivity;
import com.valvorix.video.module.profile.ProfileActivity;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.util.Numbers;
import com.valvorix.video.util.PreferenceUtils;
import com.valvorix.video.view.widget.FunctionalWebView;
import com.valvorix.video.view.widget.NoticeWidget;

import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * Show videos details in webview which provided by backend
 *
 */
public class VideoDetailsFragment extends BaseFragment implements VideoDetailsContract.View {

    private static final String ARG_VIDEO_ID = "video_id";

    /**
     * Set in onAttach and used for preferences, the user token and opening profiles.
     */
    private Context mContext;
    // Container activity must implement this interface
    private OnDetailsCommunicateListener mListener;
    /**
     * Wraps the WebView from the inflated layout; rebuilt whenever the view is recreated.
     */
    private FunctionalWebView mFunctionalWebView;

    @BindView(R.id.progress_horizontal) ProgressBar mProgressBar;

    @BindView(R.id.notice_view) NoticeWidget mErrorTV;

    private VideoDetailsPresenter mPresenter;

    /**
     * Seeded from the arguments and updated on each reload; the retry click on the error notice
     * reuses it.
     */
    private String mVideoId;

    public static VideoDetailsFragment newInstance(Bundle b) {
        VideoDetailsFragment fragment = new VideoDetailsFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * A host that does not implement OnDetailsCommunicateListener fails here, as soon as the
     * fragment attaches.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            mListener = (OnDetailsCommunicateListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("parent activity must implement "
                    + "OnEpisodeSelectListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_details, container, false);
        ButterKnife.bind(this, view);
        // Matches the 0 to 100 scale that WebChromeClient reports.
        mProgressBar.setMax(100);

        WebView webView = ButterKnife.findById(view, R.id.global_webview);
        mFunctionalWebView = new FunctionalWebView(webView, null);
        mFunctionalWebView.setWebChromeClient(mWebChromeClient);
        // The bridge keeps the listener held at view creation, which is the activity attached at
        // that time.
        VideoDetailsBindingInterface bindingInterface = new VideoDetailsBindingInterface(mListener);
        mFunctionalWebView.addBindingInterface(bindingInterface);

        // Paired with unregisterSettingsListener in onDetach.
        registerSettingsListener();
        return view;
    }

    private void registerSettingsListener() {
        PreferenceUtils.getSharedPreferences(mContext)
                .registerOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    private void unregisterSettingsListener() {
        PreferenceUtils.getSharedPreferences(mContext)
                .unregisterOnSharedPreferenceChangeListener(mPreferenceChangeListener);
    }

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, a report of 40 while the bar is gone shows it and sets 40; a report of
            // 100 sets it full and hides it again.
            if (mProgressBar.getVisibility() == View.GONE && newProgress < 100) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Starts true so the first request loads, and is cleared only when a page is loaded. It is set
     * true again when the login or subscription preference changes, so the next request reloads
     * even the same id.
     */
    private boolean mShouldRefreshPage = true;

    private final SharedPreferences.OnSharedPreferenceChangeListener mPreferenceChangeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                              String key) {
            // Only the login and subscription preference keys force a reload; other keys are
            // ignored.
            if (TextUtils.equals(key, getString(R.string.pref_key_if_login))
                    || TextUtils.equals(key, getString(R.string.pref_key_subscription_state))) {
                mShouldRefreshPage = true;
            }
        }
    };

    /**
     * If the current id is "A", another "A" request with no preference change since the last load
     * does nothing. A "B" request sets the flag, stores "B" and asks the presenter to load. After
     * an offline error the flag stays set, so a retry with the same id still reloads.
     */
    public void requestVideoDetails(String videoId) {
        LogUtils.LOGI(getClass().getSimpleName(),
                "prevideo id ="+mVideoId+", new video id "+videoId);
        if (!TextUtils.equals(mVideoId, videoId)) {
            mShouldRefreshPage = true;
        }

        if (mShouldRefreshPage) {
            mVideoId = videoId;
            mPresenter.loadDetails(videoId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The retained instance survives activity recreation, so the presenter, mVideoId and the
        // refresh flag persist and onCreate runs only once.
        setRetainInstance(true);

        Bundle b = getArguments();
        getFragmentArguments(b);

        // The presenter receives this fragment as its view.
        mPresenter = DaggerVideoDetailsViewComponent.builder()
                .applicationComponent(getAppComponent())
                .videoDetailsPresenterModule(new VideoDetailsPresenterModule(this))
                .build()
                .getVideoDetailsPresenter();
    }

    /**
     * A null bundle leaves mVideoId unchanged.
     */
    public void getFragmentArguments(Bundle b) {
        if (b != null) {
            mVideoId = b.getString(ARG_VIDEO_ID);
        }
    }

    @Override
    public void setProgressIndicator(boolean active) {

    }

    @Override
    public void showDetails(String videoId) {
        // Show details
        mFunctionalWebView.setVisibility(View.VISIBLE);
        // Cleared here so that later requests for the same id are skipped until the id or a
        // watched preference changes.
        mShouldRefreshPage = false;

        String detailUrl = buildShareUrl(videoId);
        // v=1 is appended with an ampersand after the built URL.
        mFunctionalWebView.loadUrl(detailUrl+ "&v=1", false);
    }

    @Override
    public void showSubscribeResult(boolean subscribe) {

    }

    @Override
    public void showLoginView() {
        startActivity(new Intent(getContext(), SignInActivity.class));
    }

    /**
     * Despite its name, this builds the page/detail URL on the EPG base URL. LinkedHashMap keeps
     * the parameters in insertion order: code first, then usertoken.
     */
    @NonNull
    private String buildShareUrl(String videoId) {
        LinkedHashMap<String, String> requestMapParam =
                new LinkedHashMap<>();
        requestMapParam.put("code", videoId);
        requestMapParam.put("usertoken", UserRepository.getGlobalCachedUser(mContext).getUserToken());
        return ApiConfig.buildFullGetUrl(requestMapParam, "page/detail", ApiConfig.BASE_URL_EPG);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unregistering here stops preference changes from reaching a fragment that is no longer
        // attached.
        unregisterSettingsListener();
    }

    @Override
    public boolean isInactive() {
        // The presenter checks this and skips loading while the fragment is not added.
        return !isAdded();
    }

    /**
     * A null error only hides the notice, which the presenter does before each load. A non-null
     * error hides the page and shows either the fixed offline message or the error's own message.
     * Tapping the notice retries with mVideoId, and because showDetails was not reached the
     * refresh flag is still set, so the retry reloads.
     */
    @Override
    public void showError(Error error) {
        if (error == null) {
            mErrorTV.setVisibility(View.GONE);
        } else {
            mFunctionalWebView.setVisibility(View.GONE);
            mErrorTV.setVisibility(View.VISIBLE);
            mErrorTV.setText(error.errorCode() == Error.ERROR_UNCONNECTED
                    ? getString(R.string.message_error_unconnected) : error.errorMessage(getContext()));
            mErrorTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestVideoDetails(mVideoId);
                }
            });
        }
    }

    /**
     * Called from the JavaScript bridge on a WebView background thread, so implementers must move
     * UI work to the main thread.
     */
    public interface OnDetailsCommunicateListener {

        void onEpisodeClicked(String videoCode);

        void onShareVod(String json);

        void onDownLoadVod(String videoId);

        void onRecommendationClicked(String videoId);

        void onCollectVideo(String formattedResult);

        void onReportVideo(String videoId);
    }

    class VideoDetailsBindingInterface {

        private final OnDetailsCommunicateListener mListener;

        public VideoDetailsBindingInterface(OnDetailsCommunicateListener listener) {
            this.mListener = listener;
        }

        /**
         * Still exposed to the page but does nothing.
         */
        @Deprecated
        @JavascriptInterface
        public void shareVod(String json) {
        }

        /**
         * The string goes unchanged to onShareVod, which parses it as JSON with code and
         * shareLink.
         */
        @JavascriptInterface
        public void shareVod_v2(String concatingUrl) {
            mListener.onShareVod(concatingUrl);
        }

        /**
         * The argument is passed on as the video id for the download preferences screen.
         */
        @JavascriptInterface
        public void downloadVod(String json) {
            mListener.onDownLoadVod(json);
        }

        @JavascriptInterface
        public void viewEpisode(String videoCode) {
            mListener.onEpisodeClicked(videoCode);
        }

        @JavascriptInterface
        public void viewVod(String videoId) {
            mListener.onRecommendationClicked(videoId);
        }

        @JavascriptInterface
        public void favoriteVod(String formattedResult) {
            mListener.onCollectVideo(formattedResult);
        }

        @JavascriptInterface
        public void reportVod(String videoId) {
            mListener.onReportVideo(videoId);
        }

        /**
         * Expects "followId|state" and requests the opposite state: "U7|1" sends 0 and "U7|0"
         * sends 1. It runs on the UI thread because the presenter may open the login screen. Input
         * without a bar throws on args[1], and that exception is caught and printed.
         */
        @JavascriptInterface
        public void subscribe(final String params) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(params)) {
                        try {
                            String[] args = params.split("\\|");
                            String followId, state;
                            followId = args[0];
                            state = args[1];
                            LogUtils.LOGD(VideoDetailsFragment.class.getSimpleName(), "unreadable "+Arrays.toString(args));
                            mPresenter.requestSubscribeUser(followId,
                                    Numbers.parseStringToInt(state) != 0 ? 0 : 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        /**
         * Opens the profile directly from the bridge thread using the attached context.
         */
        @JavascriptInterface
        public void showUser(String userId) {
            ProfileActivity.show(mContext, userId);
        }
    }
}
