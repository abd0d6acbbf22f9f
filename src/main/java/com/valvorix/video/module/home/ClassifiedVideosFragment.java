/*
 * Shows one category of videos as a web page inside a pull-to-refresh layout and turns page
 * callbacks into app navigation. onCreate builds the VideosPresenter through a Dagger component
 * and turns the fragment's url argument into a full GET url that carries the cached user token.
 * Presenter calls then make the fragment load that url in the wrapped web view, open detail pages,
 * open a full category screen or launch another app's page. Loading starts from onStart or from a
 * visibility hint, but only once the fragment has been visible to the user.
 */
package com.valvorix.video.module.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.api.ApiConfig;
import com.valvorix.video.api.Error;
import com.valvorix.video.data.UserRepository;
import com.valvorix.video.di.component.DaggerVideosViewComponent;
import com.valvorix.video.di.module.VideosPresenterModule;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.module.videodetails.VideoDetailsActivity;
import com.valvorix.video.util.DensityUtils;
import com.valvorix.video.util.LogUtils;
import com.valvorix.video.view.ShowSearchViewInterface;
import com.valvorix.video.view.activity.ClassifiedVideosActivity;
import com.valvorix.video.view.activity.MainActivity;
import com.valvorix.video.view.activity.WebViewActivity;
import com.valvorix.video.view.widget.FunctionalWebView;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.view.widget.ObservableWebView;
import com.valvorix.video.vo.MediaRates;

import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.HttpUrl;

public class ClassifiedVideosFragment extends BaseFragment implements VideosContract.View,
        SwipeRefreshLayout.OnRefreshListener, FunctionalWebView.WebViewEventListener {
    /**
     * Argument key for the category url. It is reused as the extras key when opening
     * ClassifiedVideosActivity.
     */
    private static final String KEY_URL = "key_url";

    /**
     * Root view kept across onCreateView calls, so the inflated layout and its web view are reused
     * instead of being rebuilt.
     */
    private View mView;
    /**
     * Full url including the user token, built in onCreate from the arguments. It stays null when
     * no arguments were given.
     */
    private String mUrl;

    private VideosPresenter mVideosPresenter;

    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout mSrl;
    @BindView(R.id.notice_view)
    NoticeWidget mNoticeWidget;

    private FunctionalWebView mFunctionalWebView;

    private ObservableWebView mWebView;
    private Context mContext;

    /**
     * Becomes true the first time a visibility hint reports the fragment as visible and never goes
     * back to false, so the loading gate means "has been visible at least once".
     */
    private boolean mUserVisible;


    /**
     * With a null web view this takes the else branch and disables refresh. The isEnabled checks
     * avoid calling setEnabled again on every scroll event.
     */
    private final ViewTreeObserver.OnScrollChangedListener mOnScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (mWebView != null && mWebView.getScrollY() == 0) {
                        if (!mSrl.isEnabled()) {
                            mSrl.setEnabled(true);
                        }
                    } else {
                        if (mSrl.isEnabled()) {
                            mSrl.setEnabled(false);
                        }
                    }
                }
            };

    public static Fragment newInstance(String url, String title) {
        Fragment f = new ClassifiedVideosFragment();

        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        args.putString(Intent.EXTRA_TITLE, title);

        // Arguments are stored in a Bundle so they are restored with the fragment after it is
        // recreated.
        f.setArguments(args);

        return f;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = context;
        // Only a MainActivity host supplies the search listener. With any other host, mListener
        // stays null and the page's search call does nothing.
        if (context instanceof MainActivity) {
            mListener = (ShowSearchViewInterface) context;
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (mView == null) {
            mView = inflater.inflate(R.layout.fragment_classified_videos, container, false);
            ButterKnife.bind(this, mView);

            mSrl.setOnRefreshListener(this);
            mSrl.setColorSchemeResources(R.color.colorAccent);

            mWebView = ButterKnife.findById(mView, R.id.global_webview);
            mFunctionalWebView = new FunctionalWebView(mWebView, this);

            mFunctionalWebView.setThreshold(DensityUtils.dip2px(mContext, 250));

            // Exposes VideosBindingIn's annotated methods to page scripts, which is how taps in
            // the page reach the presenter.
            mFunctionalWebView.addBindingInterface(new VideosBindingIn());
            // pull-to-refresh is only enabled while the page is scrolled to the top
            mWebView.getViewTreeObserver().
                    addOnScrollChangedListener(mOnScrollChangedListener);
        }

        return mView;
    }

    @Override
    public boolean isInactive() {
        // The fragment counts as inactive before it is attached and after it is detached.
        return !isAdded() || isDetached();
    }

    @Override
    public void showError(Error error) {
        // Passing null hides the notice.
        if (error == null) {
            mNoticeWidget.setVisibility(View.GONE);
        } else {
            mNoticeWidget.setVisibility(View.VISIBLE);
            mNoticeWidget.setText(error.errorMessage(mContext));
            mNoticeWidget.setBackgroundImage(error.errorStateImageId());
            // Tapping the notice forces a presenter reload with a null argument, the same as
            // pull-to-refresh.
            mNoticeWidget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mVideosPresenter.forceUpdate(null);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Built in onCreate, before any view exists. A setUserVisibleHint call that arrives
        // earlier finds a null presenter and skips loading.
        mVideosPresenter = DaggerVideosViewComponent.builder()
                .applicationComponent(getAppComponent())
                .videosPresenterModule(new VideosPresenterModule(this))
                .build()
                .getVideosPresenter();

        // getAllArgument needs mContext, which onAttach has already set at this point.
        getAllArgument();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The saved position replaces the field only after recreation. On first creation 0 is
        // passed.
        if (savedInstanceState != null) {
            mScrollPosition = savedInstanceState.getInt(KEY_POSITION);
        }
        // The position reaches the wrapper before onStart can start a page load.
        mFunctionalWebView.cacheScrollPosition(mScrollPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mFunctionalWebView is null until onCreateView has run.
        if (mFunctionalWebView != null) {
            outState.putInt(KEY_POSITION, mFunctionalWebView.getScrollPosition());
        }
    }

    private int mScrollPosition;

    private static final String KEY_POSITION = "webview_position";


    private void getAllArgument() {
        Bundle args = getArguments();
        if (args != null) {
            LinkedHashMap<String, String> param = new LinkedHashMap<>();
            // The cached user is used without a null check, so one must exist before this fragment
            // is created.
            param.put("usertoken", UserRepository
                    .getGlobalCachedUser(mContext).getUserToken());
            String url = args.getString(KEY_URL);
            // The category url plus the usertoken parameter make up the page address that
            // showChannelVideos loads later.
            mUrl = ApiConfig.buildFullGetUrl(param, null, url);
        }
    }

    @Override
    public void setProgressIndicator(final boolean active) {
        // Posting to the view runs the change on the UI thread, whichever thread calls this.
        mSrl.post(new Runnable() {
            @Override
            public void run() {
                mSrl.setRefreshing(active);
            }
        });
    }


    @Override
    public void showChannelVideos(List<MediaRates> medias) {
        // The media list is not used; the page itself renders the videos from mUrl.
        mFunctionalWebView.loadUrl(mUrl, false);
    }

    @Override
    public void showVideoDetailUI(String videoUrl) {
        VideoDetailsActivity.showDetailsUI(getContext(), videoUrl);
    }

    @Override
    public void showAllClassifiedVideos(String url) {
        HttpUrl httpUrl = HttpUrl.parse(url);


        String title = httpUrl.queryParameter("title");

        Intent intent = new Intent(getActivity(), ClassifiedVideosActivity.class);
        Bundle args = new Bundle();
        args.putString(KEY_URL, url);
        intent.putExtras(args);
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        intent.putExtra(Intent.EXTRA_TITLE, title);

        startActivity(intent);
    }

    @Override
    public void showActivityPage(final String pkg, final String uri, final String fallbackUrl) {
        // Moves to the UI thread before starting any activity.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(uri)) {
                    return;
                }

                if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                    startActivity(getOpenActivityIntent(pkg, uri, fallbackUrl));
                } else {
                    WebViewActivity.show(mContext, uri);
                }

            }
        });
    }


    private Intent getOpenActivityIntent(String pkg, String uri, String fallbackUrl) {

        Intent intent;
        // Any exception here, not only a missing package, falls back to opening fallbackUrl in a
        // browsable app.
        try {
            // throws when the package is not installed
            mContext.getPackageManager().
                    getPackageInfo(pkg, 0);

            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
            intent.setPackage(pkg);

        } catch (Exception e) {
            e.printStackTrace();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
        }
        // Clearing the component and selector makes the system resolve the intent only from its
        // action, data, package or category.
        intent.setComponent(null);
        intent.setSelector(null);

        return intent;
    }


    @Override
    public void onRefresh() {
        // Pull-to-refresh and tapping the notice use the same forced reload.
        mVideosPresenter.forceUpdate(null);
    }

    @Override
    public void onWebLoadFinish() {
        // The spinner stops when the page finishes loading, not when the presenter's request ends.
        setProgressIndicator(false);
    }

    @Override
    public void onWebLoadError(Error error) {
        LogUtils.LOGD(getClass().getSimpleName(), "load error " + error.toString());
        showError(error);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A later false hint does not reset the flag, so once the fragment has been seen, every
        // hint, including one saying it is hidden, tries a load.
        if (!mUserVisible) {
            mUserVisible = isVisibleToUser;
        }

        loadClassifiedVideos();
    }

    @Override
    public void onStart() {
        super.onStart();

        loadClassifiedVideos();
    }

    private void loadClassifiedVideos() {
        if (mUserVisible && mVideosPresenter != null) {
            mVideosPresenter.loadVideosByChannel(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Null when no view was ever created.
        if (mFunctionalWebView != null) {
            mFunctionalWebView.destroy();
        }
    }

    /**
     * Set in onAttach, and only for MainActivity hosts.
     */
    private ShowSearchViewInterface mListener;

    /**
     * Page JavaScript calls these methods by the names shown, so renaming them breaks the page's
     * calls. The WebView runs them on its own background thread, not the UI thread.
     */
    public class VideosBindingIn {

        @JavascriptInterface
        public void viewVod(String videoId) {
            mVideosPresenter.openVideoDetail(videoId);
        }

        @JavascriptInterface
        public void browseAll(String urlStr) {
            mVideosPresenter.loadAllClassifiedVideos(urlStr);
        }

        @JavascriptInterface
        public void browsePage(String packageName, String customUri, String fallbackUrl) {
            mVideosPresenter.loadActivityPage(packageName, customUri, fallbackUrl);
        }

        @JavascriptInterface
        public void search(String keyword) {
            if (mListener != null) {
                mListener.showSearchView();
            }
        }

    }
}
