/*
 * Binds four views of the player layout into PlayerFragment's fields, looking each one up by id in
 * the given source and casting it to the field's type. bind returns an unbinder that holds the
 * target and clears the same four fields when unbind is called.
 */
package com.valvorix.video.module.player;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.AppVideoView;
import com.valvorix.video.view.widget.NoticeWidget;

public class PlayerFragment$$ViewBinder<T extends PlayerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing, and the description string names the field in
    // that failure, so a layout without any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = (AppVideoView) finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.progress_circular, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_circular, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'mError'");
    target.mError = (NoticeWidget) finder.castView(view, R.id.notice_view, "field 'mError'");
    view = finder.findRequiredView(source, R.id.video_subtitle, "field 'mSubtitleView'");
    target.mSubtitleView = (SubtitleView) finder.castView(view, R.id.video_subtitle, "field 'mSubtitleView'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PlayerFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed once; the target is nulled afterwards, so a second call throws
      // instead of touching a released fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mVideoView = null;
      target.mProgressBar = null;
      target.mError = null;
      target.mSubtitleView = null;
    }
  }
}
