/*
 * Wires a FoldingDownloadsFragment to its inflated layout. bind looks up five required views and
 * stores them in the fragment's fields. It then puts debounced click listeners on two more views,
 * and both listeners forward to onDeleteDownloading. The returned InnerUnbinder keeps those two
 * clicked views so it can detach their listeners later, and it nulls the fragment's view fields.
 * It can be used only once; a second unbind throws.
 */
package com.valvorix.video.module.download;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class FoldingDownloadsFragment$$ViewBinder<T extends FoldingDownloadsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so every id listed
    // here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.text, "field 'mSize'");
    target.mSize = finder.castView(view, R.id.text, "field 'mSize'");
    view = finder.findRequiredView(source, R.id.text2, "field 'mSpeed'");
    target.mSpeed = finder.castView(view, R.id.text2, "field 'mSpeed'");
    view = finder.findRequiredView(source, R.id.count, "field 'mCount'");
    target.mCount = finder.castView(view, R.id.count, "field 'mCount'");
    // The swipe-delete view and the content view both route to the same method, and the fragment
    // tells them apart by the clicked view's id.
    view = finder.findRequiredView(source, R.id.swipe_delete, "method 'onDeleteDownloading'");
    unbinder.swipeDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteDownloading(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.content, "method 'onDeleteDownloading'");
    unbinder.contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteDownloading(p0);
      }
    });
    return unbinder;
  }

  /**
   * This method can be overridden, so a subclass binder can supply an unbinder that clears extra
   * bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends FoldingDownloadsFragment> implements Unbinder {
    private T target;

    View swipeDeleteView;

    View contentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target after the first call makes unbind one-shot, so a repeated call throws
      // instead of touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTitle = null;
      target.mProgressBar = null;
      target.mSize = null;
      target.mSpeed = null;
      target.mCount = null;
      swipeDeleteView.setOnClickListener(null);
      contentView.setOnClickListener(null);
    }
  }
}
