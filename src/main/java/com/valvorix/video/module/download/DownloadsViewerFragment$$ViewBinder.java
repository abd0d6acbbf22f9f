/*
 * Butter Knife binder that looks up four views by ID in the source and stores them in the
 * fragment's fields. It returns an unbinder that later sets those fields back to null.
 */
package com.valvorix.video.module.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bartoszlipinski.recyclerviewheader2.RecyclerViewHeader;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;
import com.valvorix.video.view.widget.TextProgressBar;

public class DownloadsViewerFragment$$ViewBinder<T extends DownloadsViewerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder holds the target, and later unbinding clears exactly the fields assigned below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the ID is missing. The description string only names the field in
    // that error message.
    view = finder.findRequiredView(source, R.id.rv_download, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_download, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.pb_memory_size, "field 'mSizeProgressBar'");
    target.mSizeProgressBar = finder.castView(view, R.id.pb_memory_size, "field 'mSizeProgressBar'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'mNoticeWidget'");
    target.mNoticeWidget = finder.castView(view, R.id.notice_view, "field 'mNoticeWidget'");
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DownloadsViewerFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the target reference was nulled by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass binder can clear extra fields and then call this one.
     */
    protected void unbind(T target) {
      target.mRecyclerView = null;
      target.mSizeProgressBar = null;
      target.mNoticeWidget = null;
      target.mHeader = null;
    }
  }
}
