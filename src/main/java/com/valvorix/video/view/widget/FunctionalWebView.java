/*
 * Wraps an existing WebView and configures it for pages that use JavaScript, fit the screen width
 * and show no zoom controls, and reports page loads back through a WebViewEventListener. The
 * constructor applies all settings and installs the WebViewClient at once. After that, callers
 * only load URLs, bind a JavaScript object, and drive scrolling, visibility and back navigation
 * through the wrapper. Only main-frame HTTP errors reach the listener; the other error callbacks
 * only log or defer to the default handling.
 */
package com.valvorix.video.view.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvorix.video.util.LogUtils;

public class FunctionalWebView {

    /**
     * Name under which the bound object appears to page JavaScript as a global window property.
     */
    private static final String DABOFUN_ANDROID = "DabofunAndroid";
    private final WebView mWebView;
    private final WebViewEventListener mListener;
    private int mPosition;

    public interface WebViewEventListener {
        void onWebLoadFinish();

        void onWebLoadError(com.valvorix.video.api.Error e);
    }

    public FunctionalWebView(WebView webView, WebViewEventListener listener) {
        this.mWebView = webView;
        this.mListener = listener;
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        // Support Javascript
        webSettings.setJavaScriptEnabled(true);
        // Cache
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);

        // Close Horizontal ScrollBar
        mWebView.setHorizontalScrollBarEnabled(false);

        // API 19 and above render the page on a hardware layer; older versions fall back to a
        // software layer.
        if (Build.VERSION.SDK_INT >= 19) {
            mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            mWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires once per finished page, so the listener hears about every navigation, not
                // only loads started through loadUrl.
                if (mListener != null) mListener.onWebLoadFinish();
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // Fires for any request the page makes, subresources included. Only the page's
                // own request is reported, always with code 1000 and no message.
                super.onReceivedHttpError(view, request, errorResponse);
                LogUtils.LOGI(FunctionalWebView.class.getSimpleName(), " error description 2131689704"
                        + " request " + request.getRequestHeaders());

                // Errors on images, scripts and other subresources are dropped here. Only a
                // failure of the page document itself reaches the listener, as a connectivity
                // error with no further detail.
                if (mListener != null && request.isForMainFrame()) {
                    mListener.onWebLoadError(new com.valvorix.video.api.Error(
                            com.valvorix.video.api.Error.ERROR_CONNECTIVITY, null));
                }
            }

            @TargetApi(Build.VERSION_CODES.FROYO)
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // This older callback, deprecated from API 23, only logs the failing URL and never
                // notifies the listener.
                super.onReceivedError(view, errorCode, description, failingUrl);
                LogUtils.LOGD(FunctionalWebView.class.getSimpleName(), " error description 2131689704"
                        + " request " + failingUrl);
            }
        });
    }

    public void cacheScrollPosition(int position) {
        mPosition = position;
    }

    @SuppressLint("JavascriptInterface")
    public void addBindingInterface(Object jsInterface) {
        // Must be called before loading the page that uses it, because objects added later become
        // visible to JavaScript only after the next load.
        mWebView.addJavascriptInterface(jsInterface, DABOFUN_ANDROID);
    }

    public void loadUrl(String url, boolean clear) {
        if (clear) {
            // Passing true also removes the disk cache files, so the next load fetches every
            // resource over the network.
            mWebView.clearCache(true);
        }
        LogUtils.LOGI(getClass().getSimpleName(), " loading url is " + url);
        mWebView.loadUrl(url);
    }

    public void setThreshold(int threshold) {
        // Only an ObservableWebView has an intercept threshold; for any other WebView the call
        // does nothing.
        if (mWebView instanceof ObservableWebView) {
            ((ObservableWebView) mWebView).setInterceptThreshold(threshold);
        }
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
    }

    public int getScrollPosition() {
        return mWebView.getScrollY();
    }

    public void scrollToPosition(int position) {
        mWebView.setScrollY(position);
    }

    public void setVisibility(int visibility) {
        mWebView.setVisibility(visibility);
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public void destroy() {
        // Exceptions from destroy are printed and swallowed so teardown continues.
        if (mWebView != null) {
            try {
                mWebView.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
