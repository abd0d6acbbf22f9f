/*
 * Connects the settings screen's views to a SettingFragment: bind looks up each required view in
 * source, stores the typed ones in the fragment's fields, and attaches listeners that send clicks
 * to onSettingItemClicked and switch toggles to onCheckChanged. It returns an InnerUnbinder that
 * keeps each view carrying a listener, so that one later unbind can detach those listeners and
 * null the fragment's fields. bind must run before unbind, and unbind may run only once.
 */
package com.valvorix.video.view.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that each view that gets a listener can be recorded on it as binding
    // proceeds.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception when the id is absent from source; the description
    // string only names the field or method in that error message.
    view = (View) finder.findRequiredView(source, R.id.language, "field 'mLanguageTV' and method 'onSettingItemClicked'");
    target.mLanguageTV = (TextView) finder.castView(view, R.id.language, "field 'mLanguageTV'");
    // Kept because unbind needs this same view to clear its click listener; mVersionTV gets no
    // listener and so has no slot here.
    unbinder.languageView = view;
    // DebouncingOnClickListener passes a click on to doClick but drops rapid repeat clicks, so a
    // quick double tap does not trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.version_tv, "field 'mVersionTV'");
    target.mVersionTV = (TextView) finder.castView(view, R.id.version_tv, "field 'mVersionTV'");
    view = (View) finder.findRequiredView(source, R.id.download_wifi_only, "field 'mDownloadWifiOnly' and method 'onCheckChanged'");
    target.mDownloadWifiOnly = (Switch) finder.castView(view, R.id.download_wifi_only, "field 'mDownloadWifiOnly'");
    unbinder.downloadWifiOnlyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.play_wifi_only, "field 'mPlayWifiOnly' and method 'onCheckChanged'");
    target.mPlayWifiOnly = (Switch) finder.castView(view, R.id.play_wifi_only, "field 'mPlayWifiOnly'");
    unbinder.playWifiOnlyView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckChanged(p0, p1);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.sign_in_out, "field 'mSignInOutBtn' and method 'onSettingItemClicked'");
    target.mSignInOutBtn = (Button) finder.castView(view, R.id.sign_in_out, "field 'mSignInOutBtn'");
    unbinder.signInOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClicked(p0);
      }
    });
    // The remaining four rows bind no field; each view is stored only so unbind can remove its
    // listener.
    view = (View) finder.findRequiredView(source, R.id.feedback_tv, "method 'onSettingItemClicked'");
    unbinder.feedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.version_tr, "method 'onSettingItemClicked'");
    unbinder.versionTrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.terms, "method 'onSettingItemClicked'");
    unbinder.termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClicked(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.copyright, "method 'onSettingItemClicked'");
    unbinder.copyrightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingItemClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and every view whose listener must be removed again.
   */
  protected static class InnerUnbinder<T extends SettingFragment> implements Unbinder {
    private T target;

    View languageView;

    View downloadWifiOnlyView;

    View playWifiOnlyView;

    View signInOutView;

    View feedbackView;

    View versionTrView;

    View termsView;

    View copyrightView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws instead of touching the
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Detaches each listener set in bind and nulls each field bind assigned, so the fragment keeps
     * no references to views from a destroyed layout.
     */
    protected void unbind(T target) {
      languageView.setOnClickListener(null);
      target.mLanguageTV = null;
      target.mVersionTV = null;
      ((CompoundButton) downloadWifiOnlyView).setOnCheckedChangeListener(null);
      target.mDownloadWifiOnly = null;
      ((CompoundButton) playWifiOnlyView).setOnCheckedChangeListener(null);
      target.mPlayWifiOnly = null;
      signInOutView.setOnClickListener(null);
      target.mSignInOutBtn = null;
      feedbackView.setOnClickListener(null);
      versionTrView.setOnClickListener(null);
      termsView.setOnClickListener(null);
      copyrightView.setOnClickListener(null);
    }
  }
}
