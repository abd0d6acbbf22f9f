/*
 * Connects a MoreVideosAdapter.ViewHolder to its row. bind finds the poster, title and subtitle
 * views by id and casts them into the holder's three fields, and the returned unbinder nulls those
 * fields. No click listeners are attached here; the holder receives its listener through its
 * constructor.
 */
package com.valvorix.video.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class MoreVideosAdapter$ViewHolder$$ViewBinder<T extends MoreVideosAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the row layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.poster, "field 'mPosterImage'");
    target.mPosterImage = finder.castView(view, R.id.poster, "field 'mPosterImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'mSubtitleTV'");
    target.mSubtitleTV = finder.castView(view, R.id.subtitle, "field 'mSubtitleTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MoreVideosAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mPosterImage = null;
      target.mTitleTV = null;
      target.mSubtitleTV = null;
    }
  }
}
