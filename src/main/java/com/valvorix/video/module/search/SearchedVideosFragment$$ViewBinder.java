/*
 * Binds the search-results fragment's recycler view, notice widget and progress bar from an
 * inflated view, and returns an unbinder that nulls those fields again. bind looks up each
 * required view by id, casts it to the field's type and stores it on the target. createUnbinder is
 * an overridable hook for building the returned object. The unbinder keeps its target until the
 * first unbind call.
 */
package com.valvorix.video.module.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class SearchedVideosFragment$$ViewBinder<T extends SearchedVideosFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description ends up in the failure message when the id is missing or the
    // view has the wrong type.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.notice_view, "field 'mErrorView'");
    view = finder.findRequiredView(source, R.id.progress_circular, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_circular, "field 'mProgressBar'");
    return unbinder;
  }

  /** Creates the unbinder for the ButterKnife view binding. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SearchedVideosFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is dropped after the first unbind, so a repeated call throws instead of
      // clearing the fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass can clear extra fields and still reuse the single-use guard in
     * unbind().
     */
    protected void unbind(T target) {
      target.mRecyclerView = null;
      target.mErrorView = null;
      target.mProgressBar = null;
    }
  }
}
