/*
 * Binds a LanguageActivity's list by looking up the required list_view id and casting it into
 * mListView, and returns an unbinder that later sets that field back to null. bind must run before
 * the field is used, and unbind may run only once, because a second call throws.
 */
package com.valvorix.video.view.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class LanguageActivity$$ViewBinder<T extends LanguageActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps the target only until unbind; clearing the reference marks the bindings as released.
   */
  protected static class InnerUnbinder<T extends LanguageActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the released flag: it is null after the first unbind, so a repeat call
      // fails here instead of touching the activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
    }
  }
}
