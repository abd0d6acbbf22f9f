/*
 * Binds the downloading holder's title, progress bar, size and speed views by id and returns an
 * unbinder that nulls all four fields. The lookups go through findRequiredView, so each id must
 * exist in the layout the holder is built from.
 */
package com.valvorix.video.view.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class DownloadViewerAdapter$DownloadingViewHolder$$ViewBinder<T extends DownloadViewerAdapter.DownloadingViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    // The ids do not follow the field names: text feeds mSize and text2 feeds mSpeed, so changes
    // to the layout must keep these two ids in place.
    view = finder.findRequiredView(source, R.id.text, "field 'mSize'");
    target.mSize = finder.castView(view, R.id.text, "field 'mSize'");
    view = finder.findRequiredView(source, R.id.text2, "field 'mSpeed'");
    target.mSpeed = finder.castView(view, R.id.text2, "field 'mSpeed'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DownloadViewerAdapter.DownloadingViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call, because target was nulled by the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the four view fields that bind filled, leaving the holder with no reference to the
     * old layout.
     */
    protected void unbind(T target) {
      target.mTitle = null;
      target.mProgressBar = null;
      target.mSize = null;
      target.mSpeed = null;
    }
  }
}
