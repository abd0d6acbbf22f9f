/*
 * Looks up three required views in the fragment's layout by id, casts each to its field type and
 * stores it in the fragment, then returns an unbinder that later sets those same three fields back
 * to null. bind must run before the fields are used, and each unbinder can clear its bindings only
 * once.
 */
package com.valvorix.video.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class YoutubeVideosFragment$$ViewBinder<T extends YoutubeVideosFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder keeps the target so that unbind can later clear the fields that bind sets
    // below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given field description when the id is absent, so bind never
    // returns with one of these fields left null.
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refresh_layout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'mNoticeWidget'");
    target.mNoticeWidget = finder.castView(view, R.id.notice_view, "field 'mNoticeWidget'");
    return unbinder;
  }

  /** Creates the unbinder implementation. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Protected and non-final, so a subclass of the binder can return a subclass that also clears
   * its own fields.
   */
  protected static class InnerUnbinder<T extends YoutubeVideosFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so any later call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRefreshLayout = null;
      target.mRecyclerView = null;
      target.mNoticeWidget = null;
    }
  }
}
