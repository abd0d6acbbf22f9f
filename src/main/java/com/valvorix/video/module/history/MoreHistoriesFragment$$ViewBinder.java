/*
 * Binds the recycler view, the notice widget and the circular progress bar from
 * MoreHistoriesFragment's layout into its fields. It returns an unbinder that sets those fields
 * back to null. No click listeners are attached here, so the unbinder holds only the target. A
 * second unbind call throws.
 */
package com.valvorix.video.module.history;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class MoreHistoriesFragment$$ViewBinder<T extends com.valvorix.video.module.history.MoreHistoriesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required: a missing id makes findRequiredView fail, and the quoted description
    // names the field in the failure message.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'mNoticeWidget'");
    target.mNoticeWidget = finder.castView(view, R.id.notice_view, "field 'mNoticeWidget'");
    view = finder.findRequiredView(source, R.id.progress_circular, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_circular, "field 'mProgressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.valvorix.video.module.history.MoreHistoriesFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once the first call has nulled target, any later call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    /**
     * Clears all three bound fields in the same order bind set them.
     */
    protected void unbind(T target) {
      target.mRecyclerView = null;
      target.mNoticeWidget = null;
      target.mProgressBar = null;
    }
  }
}
