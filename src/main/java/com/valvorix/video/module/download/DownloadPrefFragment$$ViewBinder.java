/*
 * Connects the views of the fragment's inflated layout to its fields, attaches debounced click
 * handlers, and loads two dimension resources into int fields. bind looks up each required view by
 * id and casts it into the target field. It also records every view that gets a listener in an
 * InnerUnbinder, which it returns. Calling unbind on that object later detaches those listeners
 * and clears the view fields. unbind is valid only once, after bind has run.
 */
package com.valvorix.video.module.download;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class DownloadPrefFragment$$ViewBinder<T extends DownloadPrefFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // its listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_area, "field 'mRelativeLayout'");
    target.mRelativeLayout = finder.castView(view, R.id.title_area, "field 'mRelativeLayout'");
    // This view both fills a field and receives a click handler, so the description names both;
    // the finder uses that text in its error when the id is missing.
    view = finder.findRequiredView(source, R.id.download_rates, "field 'mDownRatesTV' and method 'onRatesClicked'");
    target.mDownRatesTV = finder.castView(view, R.id.download_rates, "field 'mDownRatesTV'");
    unbinder.downRatesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.list_view, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list_view, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.progress_circular, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_circular, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.progress_rate, "field 'mRateProgress'");
    target.mRateProgress = finder.castView(view, R.id.progress_rate, "field 'mRateProgress'");
    view = finder.findRequiredView(source, R.id.download, "field 'mDownload'");
    target.mDownload = finder.castView(view, R.id.download, "field 'mDownload'");
    // show_downloaded is not stored on the target; its clicks go to the same onRatesClicked
    // method, which tells the two sources apart by view id.
    view = finder.findRequiredView(source, R.id.show_downloaded, "method 'onRatesClicked'");
    unbinder.showDownloadedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatesClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.close, "method 'onCloseViewClicked'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseViewClicked();
      }
    });
    // Dimensions are resolved through the source's context and converted to whole pixels, so the
    // fragment gets ready-to-use pixel values rather than dp.
    Resources res = finder.getContext(source).getResources();
    target.mDividerHeight = res.getDimensionPixelSize(R.dimen.divider_height);
    target.mSpacingMicro = res.getDimensionPixelSize(R.dimen.spacing_micro);
    return unbinder;
  }

  /**
   * Protected factory so a subclass of this binder can return its own unbinder subclass.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound target together with the three views that had listeners attached, because
   * those listeners must be removed explicitly on unbind.
   */
  protected static class InnerUnbinder<T extends DownloadPrefFragment> implements Unbinder {
    private T target;

    View downRatesView;

    View showDownloadedView;

    View closeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here instead of
      // touching fields that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the view fields and click listeners are cleared; the two dimension ints stay on the
     * target because they hold no view references.
     */
    protected void unbind(T target) {
      target.mRelativeLayout = null;
      downRatesView.setOnClickListener(null);
      target.mDownRatesTV = null;
      target.mRecyclerView = null;
      target.mListView = null;
      target.mProgressBar = null;
      target.mRateProgress = null;
      target.mDownload = null;
      showDownloadedView.setOnClickListener(null);
      closeView.setOnClickListener(null);
    }
  }
}
