/*
 * Binds the three views of a ResetPasswordFragment layout to its fields by id, and clears them
 * again on unbind. The lookups are required, so a missing id makes binding fail. No click
 * listeners are set here, because the fragment attaches its own. The unbinder holds the target
 * until its single allowed unbind.
 */
package com.valvorix.video.module.account;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class ResetPasswordFragment$$ViewBinder<T extends ResetPasswordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.pull_down, "field 'mPullDown'");
    target.mPullDown = (ImageView) finder.castView(view, R.id.pull_down, "field 'mPullDown'");
    view = finder.findRequiredView(source, R.id.submit, "field 'mSubmit'");
    target.mSubmit = (Button) finder.castView(view, R.id.submit, "field 'mSubmit'");
    view = finder.findRequiredView(source, R.id.email, "field 'mEmail'");
    target.mEmail = (AutoCompleteTextView) finder.castView(view, R.id.email, "field 'mEmail'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ResetPasswordFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds a null target and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only nulls the fields; no listeners were set here, so there are none to remove.
     */
    protected void unbind(T target) {
      target.mPullDown = null;
      target.mSubmit = null;
      target.mEmail = null;
    }
  }
}
