/*
 * Binds a LatestOfflineCacheFragment to its layout. The title text, a small progress bar and the
 * recycler view go into the fragment's fields, and a debounced click on the title area calls
 * onClick. The returned InnerUnbinder remembers the title area so it can remove that listener,
 * nulls the three fields, and throws if unbind is called a second time.
 */
package com.valvorix.video.module.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class LatestOfflineCacheFragment$$ViewBinder<T extends LatestOfflineCacheFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.title, "field 'mTitleTV'");
    // progress_small must exist in the layout, or findRequiredView fails with a message naming
    // mProgressBar.
    view = finder.findRequiredView(source, R.id.progress_small, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_small, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.title_area, "method 'onClick'");
    unbinder.titleAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Keeps titleAreaView so unbind can remove the click listener that bind set.
   */
  protected static class InnerUnbinder<T extends LatestOfflineCacheFragment> implements Unbinder {
    private T target;

    View titleAreaView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitleTV = null;
      target.mProgressBar = null;
      target.mRecyclerView = null;
      titleAreaView.setOnClickListener(null);
    }
  }
}
