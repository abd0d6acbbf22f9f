/*
 * Butter Knife binder for NoticeWidget. It looks up the image and notice views by id, requires
 * both to exist and cast to the field types, and assigns them to the widget's package-visible
 * fields.
 */
package com.valvorix.video.view.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class NoticeWidget$$ViewBinder<T extends NoticeWidget> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mNoticeImage'");
    target.mNoticeImage = finder.castView(view, R.id.image, "field 'mNoticeImage'");
    view = finder.findRequiredView(source, R.id.notice, "field 'mNoticeTV'");
    target.mNoticeTV = finder.castView(view, R.id.notice, "field 'mNoticeTV'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NoticeWidget> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws, since the first clears the target reference after nulling both view
     * fields.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mNoticeImage = null;
      target.mNoticeTV = null;
    }
  }
}
