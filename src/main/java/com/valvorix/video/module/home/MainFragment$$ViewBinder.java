/*
 * Binds four views of the main fragment's layout into its fields and clears them again on unbind.
 * bind looks each view up by id in the source, casts it to the field's type and assigns it, then
 * returns an unbinder holding the target. That unbinder works once: a second unbind throws.
 */
package com.valvorix.video.module.home;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class MainFragment$$ViewBinder<T extends MainFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the field when the id is absent, so a layout
    // missing any of these four views stops the binding.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.view_pager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.progress_circular, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_circular, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'mErrorTV'");
    target.mErrorTV = finder.castView(view, R.id.notice_view, "field 'mErrorTV'");
    return unbinder;
  }

  /**
   * Overriding this lets a binder for a subclass of MainFragment return its own unbinder that
   * clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MainFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference marks the bindings as cleared, which the null check above relies
      // on, and stops the unbinder from holding the fragment.
      target = null;
    }

    protected void unbind(T target) {
      target.mTabLayout = null;
      target.mViewPager = null;
      target.mProgressBar = null;
      target.mErrorTV = null;
    }
  }
}
