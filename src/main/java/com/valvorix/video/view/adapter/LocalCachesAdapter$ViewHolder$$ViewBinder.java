/*
 * Connects a LocalCachesAdapter.ViewHolder to its row views. bind finds the poster and title views
 * by id, casts them into the holder's fields and returns an unbinder that nulls those fields
 * again.
 */
package com.valvorix.video.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class LocalCachesAdapter$ViewHolder$$ViewBinder<T extends LocalCachesAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error raised when the row layout has no view with
    // this id, so both ids must exist in the inflated row.
    view = finder.findRequiredView(source, R.id.poster, "field 'mPoster'");
    target.mPoster = finder.castView(view, R.id.poster, "field 'mPoster'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LocalCachesAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws and the unbinder can be
      // used only once.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mPoster = null;
      target.mTitle = null;
    }
  }
}
