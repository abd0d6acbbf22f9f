/*
 * Connects ShareFragment's four share buttons: bind finds each required view in source, gives it a
 * debounced click listener that calls onShareClicked, and records the view on an InnerUnbinder. No
 * fragment fields are set, so the returned unbinder only removes the four listeners, and a second
 * unbind throws.
 */
package com.valvorix.video.view.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class ShareFragment$$ViewBinder<T extends ShareFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each button can be stored on it as soon as its listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string appears only in the error raised when the id is missing from source.
    view = (View) finder.findRequiredView(source, R.id.share_button_1, "method 'onShareClicked'");
    unbinder.shareButton1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.share_button_2, "method 'onShareClicked'");
    unbinder.shareButton2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.share_button_3, "method 'onShareClicked'");
    unbinder.shareButton3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.share_button_4, "method 'onShareClicked'");
    unbinder.shareButton4View = view;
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

  protected static class InnerUnbinder<T extends ShareFragment> implements Unbinder {
    private T target;

    /**
     * Kept solely so that unbind can clear this button's listener.
     */
    View shareButton1View;

    View shareButton2View;

    View shareButton3View;

    View shareButton4View;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a repeat call fails instead of clearing the
      // listeners again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      shareButton1View.setOnClickListener(null);
      shareButton2View.setOnClickListener(null);
      shareButton3View.setOnClickListener(null);
      shareButton4View.setOnClickListener(null);
    }
  }
}
