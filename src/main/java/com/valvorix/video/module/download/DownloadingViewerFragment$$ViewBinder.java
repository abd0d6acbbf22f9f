/*
 * ButterKnife binder that looks up the recycler view, the progress bar and the notice widget in
 * the fragment's layout and assigns them to its fields. The unbinder clears those fields and can
 * be used only once.
 */
package com.valvorix.video.module.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class DownloadingViewerFragment$$ViewBinder<T extends DownloadingViewerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the layout; the string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.progress_circular, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_circular, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'mNoticeWidget'");
    target.mNoticeWidget = finder.castView(view, R.id.notice_view, "field 'mNoticeWidget'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DownloadingViewerFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mRecyclerView = null;
      target.mProgressBar = null;
      target.mNoticeWidget = null;
    }
  }
}
