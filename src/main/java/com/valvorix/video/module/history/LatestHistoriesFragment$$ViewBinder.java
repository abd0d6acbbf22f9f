/*
 * Binds the views of LatestHistoriesFragment's inflated layout to its fields and sends taps on the
 * title area to its onClick. bind looks up each required view by id through the Finder, casts it
 * to the field's type, then attaches the click listener. The returned InnerUnbinder keeps the
 * title-area view so that unbind can detach that listener later, and it can run only once.
 */
package com.valvorix.video.module.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class LatestHistoriesFragment$$ViewBinder<T extends com.valvorix.video.module.history.LatestHistoriesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Because createUnbinder is protected, a subclass binder may override it to return its own
    // InnerUnbinder subtype.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // If the id is missing, findRequiredView fails, and the quoted description names the member in
    // the failure message.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.progress_small, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_small, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_area, "method 'onClick'");
    // Kept so that unbind can remove the listener, since the fragment holds no field for this
    // view.
    unbinder.titleAreaView = view;
    // DebouncingOnClickListener ignores further clicks that arrive right after one it has just
    // handled, so a quick double tap calls target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.valvorix.video.module.history.LatestHistoriesFragment> implements Unbinder {
    private T target;

    View titleAreaView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here, because the first call nulls target below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mTitleTV = null;
      target.mProgressBar = null;
      target.mRecyclerView = null;
      // This only works after bind has run, because bind is what sets titleAreaView.
      titleAreaView.setOnClickListener(null);
    }
  }
}
