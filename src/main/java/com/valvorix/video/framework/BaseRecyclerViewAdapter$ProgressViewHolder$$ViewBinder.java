/*
 * Binds the load_more TextView and the progress_circular ProgressBar of a progress row into its
 * holder's fields, and returns an unbinder that nulls them again.
 */
package com.valvorix.video.framework;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class BaseRecyclerViewAdapter$ProgressViewHolder$$ViewBinder<T extends com.valvorix.video.framework.BaseRecyclerViewAdapter.ProgressViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field name in its message if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.load_more, "field 'mTextView'");
    target.mTextView = (TextView) finder.castView(view, R.id.load_more, "field 'mTextView'");
    view = finder.findRequiredView(source, R.id.progress_circular, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_circular, "field 'mProgressBar'");
    return unbinder;
  }

  /**
   * Overridable so a binder for a subclass holder can return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.valvorix.video.framework.BaseRecyclerViewAdapter.ProgressViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Clears the fields once; a second call throws because target is already null.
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
