/*
 * Fills the single-episode holder's poster, phase, title and subtitle fields from its item layout,
 * and returns an unbinder that nulls the same four fields. bind has to run before the holder reads
 * any of these views, and the unbinder clears each reference that bind set.
 */
package com.valvorix.video.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class DownloadEpisodesAdapter$ViewHolderSingle$$ViewBinder<T extends DownloadEpisodesAdapter.ViewHolderSingle> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error that findRequiredView raises when the id
    // is absent from the layout; castView converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.poster, "field 'mPoster'");
    target.mPoster = finder.castView(view, R.id.poster, "field 'mPoster'");
    view = finder.findRequiredView(source, R.id.phase, "field 'mPhase'");
    target.mPhase = finder.castView(view, R.id.phase, "field 'mPhase'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'mSubtitle'");
    target.mSubtitle = finder.castView(view, R.id.subtitle, "field 'mSubtitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DownloadEpisodesAdapter.ViewHolderSingle> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind hits the null target and throws, so the unbinder cannot clear a holder
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the four fields bind assigned, so the holder keeps no views from the released
     * layout.
     */
    protected void unbind(T target) {
      target.mPoster = null;
      target.mPhase = null;
      target.mTitle = null;
      target.mSubtitle = null;
    }
  }
}
