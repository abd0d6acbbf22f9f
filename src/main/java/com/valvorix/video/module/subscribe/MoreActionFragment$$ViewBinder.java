/*
 * Wires the three action buttons of the more-action dialog layout to the fragment. bind looks up
 * favorite, share and report in the given source, attaches a click listener to each that forwards
 * to the fragment's onShareClicked, and keeps each view in the returned InnerUnbinder. Calling
 * unbind on that object detaches the three listeners, while the fragment itself holds no view
 * fields to clear.
 */
package com.valvorix.video.module.subscribe;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class MoreActionFragment$$ViewBinder<T extends com.valvorix.video.module.subscribe.MoreActionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout lacks this id, so all three
    // ids must exist in the bound view.
    view = finder.findRequiredView(source, R.id.favorite, "method 'onShareClicked'");
    unbinder.favoriteView = view;
    // The debouncing wrapper drops repeat clicks that arrive in quick succession, so one tap
    // reaches onShareClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'onShareClicked'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.report, "method 'onShareClicked'");
    unbinder.reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.valvorix.video.module.subscribe.MoreActionFragment> implements Unbinder {
    private T target;

    View favoriteView;

    View shareView;

    View reportView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first call, a second unbind throws here instead of
      // clearing the listeners again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      favoriteView.setOnClickListener(null);
      shareView.setOnClickListener(null);
      reportView.setOnClickListener(null);
    }
  }
}
