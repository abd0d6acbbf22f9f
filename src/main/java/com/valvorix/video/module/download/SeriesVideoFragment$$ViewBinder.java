/*
 * Binds a SeriesVideoFragment to its inflated layout. It looks up the recycler view and the
 * cache-more view in the source, stores the recycler view in the fragment's field, and routes
 * cache-more clicks to onCacheMoreClicked. The returned unbinder keeps the cache-more view so that
 * unbinding can null the field and detach the listener, and it can be used only once.
 */
package com.valvorix.video.module.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class SeriesVideoFragment$$ViewBinder<T extends com.valvorix.video.module.download.SeriesVideoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    // The description string names the field in the error raised when the id is missing from the
    // layout or the view has the wrong type.
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.cache_more, "method 'onCacheMoreClicked'");
    unbinder.cacheMoreView = view;
    // DebouncingOnClickListener filters clicks that arrive in quick succession, so rapid taps
    // reach onCacheMoreClicked far less often than they are made.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCacheMoreClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.valvorix.video.module.download.SeriesVideoFragment> implements Unbinder {
    private T target;

    View cacheMoreView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null afterwards makes any second unbind throw here instead of clearing
      // the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRecyclerView = null;

      cacheMoreView.setOnClickListener(null);
    }
  }
}
