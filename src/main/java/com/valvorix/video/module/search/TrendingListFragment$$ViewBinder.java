/*
 * Binds the trending-list fragment's two list views, the container around the trending list, the
 * notice widget and the progress bar, and returns an unbinder that nulls them. bind looks up each
 * required view by id and casts it to its field's type before storing it on the target. The
 * unbinder keeps its target until the first unbind call.
 */
package com.valvorix.video.module.search;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.NoticeWidget;

public class TrendingListFragment$$ViewBinder<T extends TrendingListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.trending_list, "field 'mTrendingLV'");
    target.mTrendingLV = finder.castView(view, R.id.trending_list, "field 'mTrendingLV'");
    view = finder.findRequiredView(source, R.id.trending_list_container, "field 'mTrendingContentView'");
    // The container is a plain View field, so it is stored without a cast.
    target.mTrendingContentView = view;
    view = finder.findRequiredView(source, R.id.related_words, "field 'mRelatedWordsLV'");
    target.mRelatedWordsLV = finder.castView(view, R.id.related_words, "field 'mRelatedWordsLV'");
    view = finder.findRequiredView(source, R.id.notice_view, "field 'mErrorView'");
    target.mErrorView = finder.castView(view, R.id.notice_view, "field 'mErrorView'");
    view = finder.findRequiredView(source, R.id.progress_circular, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_circular, "field 'mProgressBar'");
    return unbinder;
  }

  /** Creates the unbinder for the ButterKnife view binding. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TrendingListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind the target is null, so a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same fields that bind sets. Overriding it lets a subclass clear more fields
     * while keeping the guard in unbind().
     */
    protected void unbind(T target) {
      target.mTrendingLV = null;
      target.mTrendingContentView = null;
      target.mRelatedWordsLV = null;
      target.mErrorView = null;
      target.mProgressBar = null;
    }
  }
}
