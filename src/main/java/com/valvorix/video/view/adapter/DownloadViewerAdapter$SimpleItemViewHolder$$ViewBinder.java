/*
 * Binds the downloaded-series holder's title, subtitle and poster, and attaches click listeners to
 * the swipe_delete view and the content view. Both listeners call onDeleteClicked, which branches
 * on the clicked view's id. The unbinder keeps the two clickable views because the holder has no
 * field for them, and it needs them to remove the listeners later.
 */
package com.valvorix.video.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class DownloadViewerAdapter$SimpleItemViewHolder$$ViewBinder<T extends DownloadViewerAdapter.SimpleItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mEpisodeTitle'");
    target.mEpisodeTitle = finder.castView(view, R.id.title, "field 'mEpisodeTitle'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'mSubtitle'");
    target.mSubtitle = finder.castView(view, R.id.subtitle, "field 'mSubtitle'");
    view = finder.findRequiredView(source, R.id.poster, "field 'mPoster'");
    target.mPoster = finder.castView(view, R.id.poster, "field 'mPoster'");
    view = finder.findRequiredView(source, R.id.swipe_delete, "method 'onDeleteClicked'");
    // Stored before the listener is attached so that unbind can reach this view again to detach
    // the listener.
    unbinder.swipeDeleteView = view;
    // Uses ButterKnife's debouncing listener, so a rapid second tap does not call the holder's
    // handler again right away.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked(p0);
      }
    });
    // Content taps use the same handler as delete taps; onDeleteClicked tells them apart by view
    // id and opens the item instead of deleting it.
    view = finder.findRequiredView(source, R.id.content, "method 'onDeleteClicked'");
    unbinder.contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DownloadViewerAdapter.SimpleItemViewHolder> implements Unbinder {
    private T target;

    View swipeDeleteView;

    View contentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, since the first one already nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mEpisodeTitle = null;
      target.mSubtitle = null;
      target.mPoster = null;
      // Removing the listeners ends the hold that the anonymous click listeners keep on the
      // holder.
      swipeDeleteView.setOnClickListener(null);
      contentView.setOnClickListener(null);
    }
  }
}
