/*
 * Binds a WelcomeActivity's error notice and circular progress bar to mError and mProgressBar,
 * looking each up by id as a required view and casting it to the field's type. The returned
 * unbinder sets both fields back to null, and a second unbind call throws IllegalStateException.
 */
package com.valvorix.video.view.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.notice_view, "field 'mError'");
    target.mError = finder.castView(view, R.id.notice_view, "field 'mError'");
    view = finder.findRequiredView(source, R.id.progress_circular, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_circular, "field 'mProgressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target until unbind; its null state is what blocks a second release.
   */
  protected static class InnerUnbinder<T extends WelcomeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears both views in the same order they were bound, so neither view is still held by the
     * activity after unbinding.
     */
    protected void unbind(T target) {
      target.mError = null;
      target.mProgressBar = null;
    }
  }
}
