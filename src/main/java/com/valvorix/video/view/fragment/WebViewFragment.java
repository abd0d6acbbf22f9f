/*
 * Shows a single URL in an embedded WebView with a toolbar, a loading progress bar, a share action
 * and a full-screen custom view. onCreate reads the URL from the arguments. onCreateView binds the
 * views, wraps the WebView in a FunctionalWebView with a JavaScript bridge and chrome client,
 * loads the URL, and saves the original layout params of the WebView and progress bar. Orientation
 * changes hide or show the toolbar by switching between those saved params and params sized to the
 * display. The bridge's page listener loads http and https addresses in the same view and sends
 * any other address to an external activity. The host can call onBackPressed to move back through
 * the page history, and onDetach destroys the wrapper.
 */
package com.valvorix.video.view.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;
import com.valvorix.video.framework.BaseFragment;
import com.valvorix.video.view.JSNativeBridge;
import com.valvorix.video.view.widget.FunctionalWebView;

public class WebViewFragment extends BaseFragment {

    @BindView(R.id.appbar_layout) AppBarLayout mAppbarLayout;
    @BindView(R.id.global_webview) WebView mWebView;
    @BindView(R.id.progress_horizontal) ProgressBar mProgressBar;

    private ShareActionProvider mShareActionProvider;

    private String mUrl;
    private CoordinatorLayout.LayoutParams mProgressBarParams;
    private CoordinatorLayout.LayoutParams mWebViewLayoutParams;
    private FunctionalWebView mFunctionalWebView;
    /**
     * The chrome client drives the progress bar, the custom view swap and the toolbar title.
     * myView and myCallback track the custom view currently shown, if any.
     */
    private final WebChromeClient mWebChromeClient = new WebChromeClient() {
        private View myView = null;
        private CustomViewCallback myCallback = null;

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is shown for any progress report and hidden at completion. With max 100, a
            // report of 40 shows the bar at 40/100, and 100 hides it.
            if (mProgressBar.getVisibility() == View.GONE) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mProgressBar.setProgress(newProgress);
            if (newProgress == 100) {
                mProgressBar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // a custom view is already showing: dismiss it instead of showing the new one
            if (myCallback != null) {
                myCallback.onCustomViewHidden();
                myCallback = null;
                return;
            }

            // The WebView is taken out of its parent and the custom view is put in its place. The
            // view and callback are saved so onHideCustomView can undo the swap.
            ViewGroup mParent = (ViewGroup) mWebView.getParent();
            mParent.removeView(mWebView);
            mParent.addView(paramView);
            myView = paramView;
            myCallback = paramCustomViewCallback;
        }

        @Override
        public void onHideCustomView() {
            if (myView != null) {
                if (myCallback != null) {
                    myCallback.onCustomViewHidden();
                    myCallback = null;
                }

                // Undoes the swap: the callback is told once and cleared, then the custom view is
                // removed and the WebView is added back to the same parent as its last child.
                ViewGroup parent = (ViewGroup) myView.getParent();
                parent.removeView(myView);
                parent.addView(mWebView);
                myView = null;
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            setToolbarTitle(title, Gravity.CENTER);
        }
    };
    private final JSNativeBridge.BrowsePageListener mPageListener = new JSNativeBridge.BrowsePageListener() {
        @Override
        public void onBrowse(final String pkg, final String uri, final String fallbackUrl) {
            // Posted to the UI thread because this code touches the WebView and starts an
            // activity. An empty or null uri is ignored.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!TextUtils.isEmpty(uri)) {
                        if (uri.startsWith("http://") || uri.startsWith("https://")) {
                            mFunctionalWebView.loadUrl(uri, false);
                        } else {
                            startActivity(getOpenActivityIntent(pkg, uri, fallbackUrl));
                        }
                    }
                }
            });
        }
    };

    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }

    /**
     * getPackageInfo throws when pkg is not installed; the catch then builds the intent from
     * fallbackUrl instead of uri. The BROWSABLE category and the cleared component and selector
     * make the target resolve only from the action, data and category.
     */
    private Intent getOpenActivityIntent(String pkg, String uri, String fallbackUrl) {
        Intent intent;
        try {
            getActivity().getPackageManager().getPackageInfo(pkg, 0);
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        } catch (Exception e) {
            e.printStackTrace();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl));
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        return intent;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, onCreateOptionsMenu is not invoked and the share action never
        // appears.
        setHasOptionsMenu(true);

        Bundle args = getArguments();
        if (args != null) {
            // If there are no arguments or the key is absent, mUrl stays null, and that value
            // reaches both loadUrl and the share intent.
            mUrl = args.getString("com.valvorix.video.URL");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                R.layout.fragment_webview, container, false);
        ButterKnife.bind(this, rootView);
        setupToolbar(rootView, true);

        mProgressBar.setMax(100);
        // The bridge and chrome client are attached before loadUrl so the first page already gets
        // progress, title and bridge callbacks.
        mFunctionalWebView = new FunctionalWebView(mWebView, null);
        JSNativeBridge bridge = new JSNativeBridge();
        bridge.setPageListener(mPageListener);
        mFunctionalWebView.addBindingInterface(bridge);
        mFunctionalWebView.setWebChromeClient(mWebChromeClient);
        mFunctionalWebView.loadUrl(mUrl, false);

        // These are the params inflated from the layout. showToolbar(true) puts them back after
        // landscape has replaced them.
        mWebViewLayoutParams = (CoordinatorLayout.LayoutParams) mWebView.getLayoutParams();
        mProgressBarParams = (CoordinatorLayout.LayoutParams) mProgressBar.getLayoutParams();
        return rootView;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_webview, menu);
        MenuItem item = menu.findItem(R.id.action_share);
        // The share text is the URL the fragment was opened with, not the page shown after later
        // navigation.
        mShareActionProvider = (ShareActionProvider) MenuItemCompat.getActionProvider(item);
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, mUrl);
        sendIntent.setType("text/plain");
        mShareActionProvider.setShareIntent(sendIntent);
    }

    /**
     * Returns true when it went back one page in the history; false leaves the back press to the
     * host.
     */
    public boolean onBackPressed() {
        if (mFunctionalWebView != null && mFunctionalWebView.canGoBack()) {
            mFunctionalWebView.goBack();
            return true;
        }

        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are handled; any other orientation value leaves the layout
        // unchanged.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                showToolbar(false);
                break;

            case Configuration.ORIENTATION_PORTRAIT:
                showToolbar(true);
                break;
        }
    }

    public void showToolbar(boolean show) {
        if (show) {
            mAppbarLayout.setVisibility(View.VISIBLE);
            mProgressBar.setLayoutParams(mProgressBarParams);
            mWebView.setLayoutParams(mWebViewLayoutParams);
        } else {
            mAppbarLayout.setVisibility(View.GONE);
            // In landscape the progress bar keeps its current height and takes the display width.
            // The WebView takes the full display width and height in pixels, replacing the
            // layout's own params.
            mProgressBar.setLayoutParams(new CoordinatorLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels, mProgressBar.getHeight()));
            mWebView.setLayoutParams(new CoordinatorLayout.LayoutParams(
                    getResources().getDisplayMetrics().widthPixels,
                    getResources().getDisplayMetrics().heightPixels));
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers the case where onCreateView never ran, so no wrapper was created.
        if (mFunctionalWebView != null) {
            mFunctionalWebView.destroy();
        }
    }

}
