/*
 * Binds the fragment's notice widget and horizontal progress bar from a given view, casting each
 * to its declared type, and clears both on unbind. bind requires both ids, so a layout missing
 * either fails at bind time. The returned unbinder holds the target until unbind nulls the fields,
 * and a second unbind throws.
 */
package com.valvorix.video.module.videodetails;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class VideoDetailsFragment$$ViewBinder<T extends VideoDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.notice_view, "field 'mErrorTV'");
    // castView checks the found view against the field type and reports a mismatch using the given
    // field description.
    target.mErrorTV = (NoticeWidget) finder.castView(view, R.id.notice_view, "field 'mErrorTV'");
    view = finder.findRequiredView(source, R.id.progress_horizontal, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_horizontal, "field 'mProgressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoDetailsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a repeated unbind after the target has been released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mErrorTV = null;
      target.mProgressBar = null;
    }
  }
}
