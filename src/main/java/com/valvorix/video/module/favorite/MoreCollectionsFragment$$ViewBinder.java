/*
 * Binds the three view fields of MoreCollectionsFragment from a view tree and clears them again.
 * bind looks up each view by resource id, casts it to the field's type and assigns it. It then
 * returns an unbinder that holds the fragment until unbind sets the same three fields back to
 * null.
 */
package com.valvorix.video.module.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class MoreCollectionsFragment$$ViewBinder<T extends MoreCollectionsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A required lookup: a missing id fails binding here instead of leaving the field null, and
    // the quoted field name goes into that failure's message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'mErrorTV'");
    target.mErrorTV = finder.castView(view, R.id.notice_view, "field 'mErrorTV'");
    view = finder.findRequiredView(source, R.id.progress_circular, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_circular, "field 'mProgressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MoreCollectionsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once only, because the reference is nulled below and a second call finds
      // it null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind assigned. It is kept separate from the final unbind() so
     * the once-only check always runs first.
     */
    protected void unbind(T target) {
      target.mRecyclerView = null;
      target.mErrorTV = null;
      target.mProgressBar = null;
    }
  }
}
