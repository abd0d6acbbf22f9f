/*
 * Butter Knife binder for the searched-video row holder. bind looks up five required views by id
 * (poster, tag, video name, subtitle and statics), casts each to its field's type and assigns it.
 * The returned unbinder nulls the same five fields.
 */
package com.valvorix.video.module.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class SearchedVideosAdapter$ViewHolder$$ViewBinder<T extends SearchedVideosAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup throws if the row layout lacks the id, naming the field in the message, so the
    // layout the adapter inflates must contain all five views.
    view = finder.findRequiredView(source, R.id.poster, "field 'mPosterImage'");
    target.mPosterImage = finder.castView(view, R.id.poster, "field 'mPosterImage'");
    view = finder.findRequiredView(source, R.id.tag, "field 'mTagTV'");
    target.mTagTV = finder.castView(view, R.id.tag, "field 'mTagTV'");
    view = finder.findRequiredView(source, R.id.video_name, "field 'mVideoNameTV'");
    target.mVideoNameTV = finder.castView(view, R.id.video_name, "field 'mVideoNameTV'");
    view = finder.findRequiredView(source, R.id.video_subtitle, "field 'mSubtitleTV'");
    target.mSubtitleTV = finder.castView(view, R.id.video_subtitle, "field 'mSubtitleTV'");
    view = finder.findRequiredView(source, R.id.statics, "field 'mStaticsTV'");
    target.mStaticsTV = finder.castView(view, R.id.statics, "field 'mStaticsTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchedVideosAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws IllegalStateException because the target is dropped after the
      // first; subclasses can extend unbind(T) to clear more fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPosterImage = null;
      target.mTagTV = null;
      target.mVideoNameTV = null;
      target.mSubtitleTV = null;
      target.mStaticsTV = null;
    }
  }
}
