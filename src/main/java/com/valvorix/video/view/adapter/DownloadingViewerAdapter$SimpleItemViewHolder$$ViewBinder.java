/*
 * Wires a downloading row's holder to its inflated views. bind looks up each view id in the source
 * and casts it into the matching holder field. It also attaches debounced click listeners to the
 * delete icon and the content area, which call the holder's onItemDelete and
 * onItemClickedListener. The returned InnerUnbinder keeps those two clicked views so that
 * unbinding can detach their listeners and null every field. Every lookup except the title uses
 * findRequiredView, which ButterKnife makes fail when the id is missing.
 */
package com.valvorix.video.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.valvorix.video.R;
import com.valvorix.video.view.widget.DownloadStateButton;

public class DownloadingViewerAdapter$SimpleItemViewHolder$$ViewBinder<T extends DownloadingViewerAdapter.SimpleItemViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'mPoster'");
    target.mPoster = finder.castView(view, R.id.image, "field 'mPoster'");
    view = finder.findRequiredView(source, R.id.status, "field 'mStatusBtn'");
    target.mStatusBtn = finder.castView(view, R.id.status, "field 'mStatusBtn'");
    // The title is looked up with findOptionalView, so a layout without R.id.title leaves
    // mEpisodeTitle null instead of failing; this matches the @Nullable on that field.
    view = finder.findOptionalView(source, R.id.title, null);
    target.mEpisodeTitle = finder.castView(view, R.id.title, "field 'mEpisodeTitle'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.text, "field 'mSize'");
    target.mSize = finder.castView(view, R.id.text, "field 'mSize'");
    view = finder.findRequiredView(source, R.id.text2, "field 'mSpeed'");
    target.mSpeed = finder.castView(view, R.id.text2, "field 'mSpeed'");
    // One lookup serves both the mDelete field and its click handler, so the description names
    // both for any error message.
    view = finder.findRequiredView(source, R.id.swipe_delete, "field 'mDelete' and method 'onItemDelete'");
    target.mDelete = finder.castView(view, R.id.swipe_delete, "field 'mDelete'");
    // Kept on the unbinder so unbind can remove this listener, independently of the holder field
    // that unbind also clears.
    unbinder.viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.srl_download, "field 'mSRLayout'");
    target.mSRLayout = finder.castView(view, R.id.srl_download, "field 'mSRLayout'");
    // R.id.content gets no holder field, only a click handler, so the unbinder holds the only
    // reference to it here.
    view = finder.findRequiredView(source, R.id.content, "method 'onItemClickedListener'");
    unbinder.viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClickedListener();
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DownloadingViewerAdapter.SimpleItemViewHolder> implements Unbinder {
    private T target;

    View viewDelete;

    View viewContent;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the first call nulls target after clearing the bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Expects bind to have completed, since viewDelete and viewContent are dereferenced without
     * null checks.
     */
    protected void unbind(T target) {
      target.mPoster = null;
      target.mStatusBtn = null;
      target.mEpisodeTitle = null;
      target.mProgressBar = null;
      target.mSize = null;
      target.mSpeed = null;
      viewDelete.setOnClickListener(null);
      target.mDelete = null;
      target.mSRLayout = null;
      viewContent.setOnClickListener(null);
    }
  }
}
