/*
 * Object for exposure to WebView JavaScript: page scripts call browsePage, which passes a package,
 * URI and fallback URL to the registered listener.
 */
package com.valvorix.video.view;

import android.webkit.JavascriptInterface;

public class JSNativeBridge {
    private BrowsePageListener mPageListener;

    public void setPageListener(BrowsePageListener pageListener) {
        mPageListener = pageListener;
    }

    @JavascriptInterface
    public void browsePage(String pkg, String uri, String fallbackUrl) {
        // Calls that arrive before a listener is set are dropped without effect.
        if (mPageListener != null) {
            mPageListener.onBrowse(pkg, uri, fallbackUrl);
        }
    }

    public interface BrowsePageListener {
        void onBrowse(String pkg, String uri, String fallbackUrl);
    }
}
