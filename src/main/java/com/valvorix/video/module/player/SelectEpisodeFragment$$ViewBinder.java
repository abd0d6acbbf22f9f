/*
 * Butter Knife binder for SelectEpisodeFragment. bind fills the fragment's three view fields and
 * its spacing dimension from the inflated view, and returns an unbinder that later clears the view
 * fields. The view lookups are required, so a layout missing any of the three ids fails at bind
 * time.
 */
package com.valvorix.video.module.player;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class SelectEpisodeFragment$$ViewBinder<T extends SelectEpisodeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.empty, "field 'mEmptyTV'");
    target.mEmptyTV = finder.castView(view, R.id.empty, "field 'mEmptyTV'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress_circular, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_circular, "field 'mProgressBar'");
    // The dimension is read as whole pixels from the source's resources; it is an int, so unbind
    // leaves it alone.
    target.mSpacingMicro = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.spacing_micro);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectEpisodeFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEmptyTV = null;
      target.mRecyclerView = null;
      target.mProgressBar = null;
    }
  }
}
