/*
 * Wires LocalPlayerFragment's video view and notice widget from an inflated layout by looking each
 * one up by id, casting it and assigning it to the fragment's field. bind must run before the
 * fragment touches either field. The returned unbinder clears both fields later and may be used
 * only once.
 */
package com.valvorix.video.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.AppVideoView;
import com.valvorix.video.view.widget.NoticeWidget;

public class LocalPlayerFragment$$ViewBinder<T extends LocalPlayerFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'mError'");
    target.mError = finder.castView(view, R.id.notice_view, "field 'mError'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder that also clears fields of its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LocalPlayerFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of clearing
      // the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mVideoView = null;
      target.mError = null;
    }
  }
}
