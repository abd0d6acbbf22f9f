/*
 * Binds ClassifiedVideosFragment's two view fields from a layout source. bind looks up the refresh
 * layout and the notice widget by id, fails if either is missing, casts them, stores them on the
 * target and returns an unbinder. The unbinder sets both fields to null and can be used only once.
 */
package com.valvorix.video.module.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class ClassifiedVideosFragment$$ViewBinder<T extends com.valvorix.video.module.home.ClassifiedVideosFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.refresh_layout, "field 'mSrl'");
    target.mSrl = (SwipeRefreshLayout) finder.castView(view, R.id.refresh_layout, "field 'mSrl'");
    view = (View) finder.findRequiredView(source, R.id.notice_view, "field 'mNoticeWidget'");
    target.mNoticeWidget = (NoticeWidget) finder.castView(view, R.id.notice_view, "field 'mNoticeWidget'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.valvorix.video.module.home.ClassifiedVideosFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mSrl = null;
      target.mNoticeWidget = null;
    }
  }
}
