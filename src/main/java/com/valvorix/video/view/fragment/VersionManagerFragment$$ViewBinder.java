/*
 * Binds the version manager fragment's three switches from a layout source and sends every
 * switch's check changes to onVersionManaged; only the test-server and Google-release switches are
 * also stored in fragment fields. For each switch, bind looks the view up as required, casts it
 * into the field when there is one, records it in the unbinder and attaches a listener. The
 * returned unbinder later removes those listeners and nulls the fields. The description strings
 * passed to the finder name the field or method involved, for the error raised when a required
 * view is missing or has the wrong type.
 */
package com.valvorix.video.view.fragment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class VersionManagerFragment$$ViewBinder<T extends com.valvorix.video.view.fragment.VersionManagerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.switch_test_server, "field 'mSwitchServer' and method 'onVersionManaged'");
    target.mSwitchServer = (Switch) finder.castView(view, R.id.switch_test_server, "field 'mSwitchServer'");
    // The view is kept in the unbinder so unbind can remove its listener without going through the
    // fragment.
    unbinder.testServerView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onVersionManaged(p0, p1);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.switch_google_release, "field 'mSwitchRelease' and method 'onVersionManaged'");
    target.mSwitchRelease = (Switch) finder.castView(view, R.id.switch_google_release, "field 'mSwitchRelease'");
    unbinder.googleReleaseView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onVersionManaged(p0, p1);
      }
    });
    // The official-release switch has no field, so the unbinder's reference is the only way to
    // detach its listener later.
    view = (View) finder.findRequiredView(source, R.id.switch_official_release, "method 'onVersionManaged'");
    unbinder.officialReleaseView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onVersionManaged(p0, p1);
      }
    });
    return unbinder;
  }

  /**
   * This is the hook bind uses to build its unbinder; a subclass can override it to return a
   * derived InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.valvorix.video.view.fragment.VersionManagerFragment> implements Unbinder {
    private T target;

    View testServerView;

    View googleReleaseView;

    View officialReleaseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once only: after the first call target is null, so a second call throws
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared before the fields are nulled, so later check changes no longer reach
     * the fragment.
     */
    protected void unbind(T target) {
      ((CompoundButton) testServerView).setOnCheckedChangeListener(null);
      target.mSwitchServer = null;

      ((CompoundButton) googleReleaseView).setOnCheckedChangeListener(null);
      target.mSwitchRelease = null;

      ((CompoundButton) officialReleaseView).setOnCheckedChangeListener(null);
    }
  }
}
