/*
 * Looks up the seven views ProfileActivity reads by id and stores each in its field. It also
 * attaches a debounced click listener to the subscribe button that calls onSubscribeClicked. The
 * unbinder keeps that button in view1 so it can detach the listener when the bindings are cleared,
 * then nulls every field.
 */
package com.valvorix.video.module.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that the subscribe button can be recorded in it while
    // binding proceeds.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImg'");
    target.mAvatarImg = finder.castView(view, R.id.avatar, "field 'mAvatarImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTV'");
    target.mNameTV = finder.castView(view, R.id.name, "field 'mNameTV'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.introduction, "field 'mIntroTV'");
    target.mIntroTV = finder.castView(view, R.id.introduction, "field 'mIntroTV'");
    // The message names both the field and the method, so a missing subscribe id reports
    // everything that depends on it.
    view = finder.findRequiredView(source, R.id.subscribe, "field 'mSubscribeBtn' and method 'onSubscribeClicked'");
    target.mSubscribeBtn = finder.castView(view, R.id.subscribe, "field 'mSubscribeBtn'");
    // view1 holds the button apart from the target's field, so unbind can still reach it to remove
    // the listener.
    unbinder.view1 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on a later
    // main-thread turn. This keeps a double tap from toggling the subscription twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onSubscribeClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ProfileActivity> implements Unbinder {
    private T target;

    View view1;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mViewPager = null;
      target.mTabLayout = null;
      target.mAvatarImg = null;
      target.mNameTV = null;
      target.mToolbar = null;
      target.mIntroTV = null;
      // The click listener is removed before the button field is cleared, so the detached button
      // no longer calls into the activity.
      view1.setOnClickListener(null);
      target.mSubscribeBtn = null;
    }
  }
}
