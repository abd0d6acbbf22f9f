/*
 * Wires a loading footer holder to its views: bind looks up the required load_more and
 * progress_circular views in the source, casts them into the holder's text and progress fields,
 * and returns an unbinder that later nulls both fields so the holder stops referencing them.
 */
package com.valvorix.video.module.profile;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class VideosAdapter$ProgressViewHolder$$ViewBinder<T extends VideosAdapter.ProgressViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.load_more, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.load_more, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.progress_circular, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_circular, "field 'mProgressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideosAdapter.ProgressViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already nulled and throws, so each unbinder clears its
      // holder at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTextView = null;
      target.mProgressBar = null;
    }
  }
}
