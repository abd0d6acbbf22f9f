/*
 * Binds a LatestCollectionFragment to its inflated layout. It looks up the title text, the small
 * progress bar and the recycler view, stores them in the fragment's fields, and routes clicks on
 * the title area to the fragment's onClick. The returned unbinder holds the title-area view so
 * that unbinding can null the three fields and remove the click listener. A second call to unbind
 * throws.
 */
package com.valvorix.video.module.favorite;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

// Generated code from Butter Knife. Do not modify!
public class LatestCollectionFragment$$ViewBinder<T extends com.valvorix.video.module.favorite.LatestCollectionFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitleTV'");
    // castView fails, using the field description in its message, if the found view is not a
    // TextView.
    target.mTitleTV = (TextView) finder.castView(view, R.id.title, "field 'mTitleTV'");
    view = (View) finder.findRequiredView(source, R.id.progress_small, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_small, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    // The title-area view is not stored in the fragment. Only the unbinder keeps it, so the
    // listener can be detached later.
    view = (View) finder.findRequiredView(source, R.id.title_area, "method 'onClick'");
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
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.valvorix.video.module.favorite.LatestCollectionFragment> implements Unbinder {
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

      // Removing the listener stops later clicks from calling onClick on a fragment whose view
      // fields have been cleared.
      titleAreaView.setOnClickListener(null);
    }
  }
}
