/*
 * Binds the poster and title views of a latest-video row into the holder with required lookups,
 * and returns an InnerUnbinder that nulls both fields.
 */
package com.valvorix.video.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class LatestVideosAdapter$ViewHolder$$ViewBinder<T extends LatestVideosAdapter.ViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails for a missing id, so the row layout must contain both the poster and
    // the title.
    view = finder.findRequiredView(source, R.id.poster, "field 'mPoster'");
    target.mPoster = finder.castView(view, R.id.poster, "field 'mPoster'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LatestVideosAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the first call clears target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPoster = null;
      target.mTitle = null;
    }
  }
}
