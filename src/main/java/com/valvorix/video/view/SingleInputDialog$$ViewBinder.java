/*
 * ButterKnife binder that finds the input field and its layout in the source view and assigns them
 * to a SingleInputDialog's package-visible fields. It returns an unbinder that nulls them again.
 */
package com.valvorix.video.view;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class SingleInputDialog$$ViewBinder<T extends SingleInputDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is not found, naming the quoted field in its message.
    view = finder.findRequiredView(source, R.id.input_text, "field 'mInputET'");
    target.mInputET = finder.castView(view, R.id.input_text, "field 'mInputET'");
    view = finder.findRequiredView(source, R.id.input_layout, "field 'mInputLayout'");
    target.mInputLayout = finder.castView(view, R.id.input_layout, "field 'mInputLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SingleInputDialog> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding a second time throws, because target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mInputET = null;
      target.mInputLayout = null;
    }
  }
}
