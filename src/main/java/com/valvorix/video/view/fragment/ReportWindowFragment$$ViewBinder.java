/*
 * Wires ReportWindowFragment's list and information text from an inflated view by looking each one
 * up by id, casting it and assigning it to the fragment's field. The returned unbinder nulls both
 * fields once, and a second unbind throws. Subclasses can supply their own unbinder through
 * createUnbinder.
 */
package com.valvorix.video.view.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class ReportWindowFragment$$ViewBinder<T extends ReportWindowFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.information, "field 'mInformation'");
    target.mInformation = finder.castView(view, R.id.information, "field 'mInformation'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ReportWindowFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a repeated call ends here with an exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
      target.mInformation = null;
    }
  }
}
