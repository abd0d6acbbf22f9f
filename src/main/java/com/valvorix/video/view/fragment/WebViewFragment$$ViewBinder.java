/*
 * Binds the app bar, web view and progress bar from a layout source into the web view fragment's
 * fields, casting each one to its field type. The finder raises an error naming the field if a
 * required view is missing or has the wrong type. No listeners are attached, so the unbinder only
 * has to null the three fields.
 */
package com.valvorix.video.view.fragment;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class WebViewFragment$$ViewBinder<T extends WebViewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.appbar_layout, "field 'mAppbarLayout'");
    target.mAppbarLayout = (AppBarLayout) finder.castView(view, R.id.appbar_layout, "field 'mAppbarLayout'");
    view = (View) finder.findRequiredView(source, R.id.global_webview, "field 'mWebView'");
    target.mWebView = (WebView) finder.castView(view, R.id.global_webview, "field 'mWebView'");
    view = (View) finder.findRequiredView(source, R.id.progress_horizontal, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_horizontal, "field 'mProgressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Only the target is held, because no listeners were attached that would need removing.
   */
  protected static class InnerUnbinder<T extends WebViewFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mAppbarLayout = null;

      target.mWebView = null;

      target.mProgressBar = null;
    }
  }
}
