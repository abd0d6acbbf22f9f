/*
 * Binds SignInFragment's view fields to the views of its inflated layout and sends clicks on five
 * views to the fragment's single OnClick method. bind looks up each required view through the
 * Finder and casts it to the field's type. It records every view that gets a click listener on an
 * InnerUnbinder, which it then returns. Calling unbind on that object clears the fields and
 * detaches those listeners, and it may be called only once.
 */
package com.valvorix.video.module.account;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.login.widget.LoginButton;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.valvorix.video.R;

public class SignInFragment$$ViewBinder<T extends SignInFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup so each clickable view can be recorded on it as soon
    // as its listener is attached.
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // The quoted text names the binding in the failure that findRequiredView reports when the
    // layout lacks the id.
    view = (View) finder.findRequiredView(source, R.id.error, "field 'mError'");
    target.mError = (TextView) finder.castView(view, R.id.error, "field 'mError'");
    view = (View) finder.findRequiredView(source, R.id.email, "field 'mEmail'");
    target.mEmail = (AutoCompleteTextView) finder.castView(view, R.id.email, "field 'mEmail'");
    view = (View) finder.findRequiredView(source, R.id.password, "field 'mPassword'");
    target.mPassword = (EditText) finder.castView(view, R.id.password, "field 'mPassword'");
    // sign_in is both a field and a click target, so the same view is cast into mSignInBtn and
    // also kept on the unbinder.
    view = (View) finder.findRequiredView(source, R.id.sign_in, "field 'mSignInBtn' and method 'OnClick'");
    target.mSignInBtn = (Button) finder.castView(view, R.id.sign_in, "field 'mSignInBtn'");
    viewBinding.view2131689708 = view;
    // Every listener forwards the clicked view to the same OnClick, which tells the sources apart
    // by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.progress_small, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.progress_small, "field 'mProgressBar'");
    view = (View) finder.findRequiredView(source, R.id.fb_login, "field 'mFBLoginBtn'");
    target.mFBLoginBtn = (LoginButton) finder.castView(view, R.id.fb_login, "field 'mFBLoginBtn'");
    view = (View) finder.findRequiredView(source, R.id.twitter_login, "field 'mTwitterLoginBtn'");
    target.mTwitterLoginBtn = (TwitterLoginButton) finder.castView(view, R.id.twitter_login, "field 'mTwitterLoginBtn'");
    // sign_up, forget_password and the two proxy views have no field, so the unbinder is the only
    // place that keeps them for later listener removal.
    view = (View) finder.findRequiredView(source, R.id.sign_up, "method 'OnClick'");
    viewBinding.view2131689707 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.forget_password, "method 'OnClick'");
    viewBinding.view2131689706 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.facebook_login_proxy, "method 'OnClick'");
    viewBinding.view2131689759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.twitter_login_proxy, "method 'OnClick'");
    viewBinding.view2131689761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    return viewBinding;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SignInFragment> implements Unbinder {
    private T target;

    View view2131689708;

    View view2131689707;

    View view2131689706;

    View view2131689759;

    View view2131689761;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings already cleared, so a second unbind throws instead of
      // touching released views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaching the listeners matters because each anonymous listener captures target, and leaving
     * them in place would keep the fragment reachable from its old views.
     */
    protected void unbind(T target) {
      target.mError = null;
      target.mEmail = null;
      target.mPassword = null;
      view2131689708.setOnClickListener(null);
      target.mSignInBtn = null;
      target.mProgressBar = null;
      target.mFBLoginBtn = null;
      target.mTwitterLoginBtn = null;
      view2131689707.setOnClickListener(null);
      view2131689706.setOnClickListener(null);
      view2131689759.setOnClickListener(null);
      view2131689761.setOnClickListener(null);
    }
  }
}
