/*
 * Wires the multiple-episode holder's single text view from its item layout and returns an
 * unbinder that later drops that reference. bind looks up the view with id text1, casts it to the
 * type of mTextView and stores it on the holder.
 */
package com.valvorix.video.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class DownloadEpisodesAdapter$ViewHolderMultiple$$ViewBinder<T extends DownloadEpisodesAdapter.ViewHolderMultiple> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.text1, "field 'mTextView'");
    target.mTextView = finder.castView(view, R.id.text1, "field 'mTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DownloadEpisodesAdapter.ViewHolderMultiple> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Each unbinder works once: a second call finds target already nulled and throws instead of
      // touching a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTextView = null;
    }
  }
}
