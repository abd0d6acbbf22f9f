/*
 * Connects a MoreSwipeVideosAdapter.ViewHolder to its swipe row. bind fills five view fields by id
 * and routes clicks on both the delete view and the content view to the holder's onDeleteItem,
 * which tells them apart by view id. The unbinder keeps the two clicked views so that unbind can
 * detach their listeners as well as null the fields. It works once and throws on a second call.
 */
package com.valvorix.video.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.valvorix.video.R;

public class MoreSwipeVideosAdapter$ViewHolder$$ViewBinder<T extends MoreSwipeVideosAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.poster, "field 'mPosterImage'");
    target.mPosterImage = finder.castView(view, R.id.poster, "field 'mPosterImage'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'mSubtitleTV'");
    target.mSubtitleTV = finder.castView(view, R.id.subtitle, "field 'mSubtitleTV'");
    // The same view is stored both in mDelete and as deleteView, so its listener can still be
    // removed after the field is nulled.
    view = finder.findRequiredView(source, R.id.delete, "field 'mDelete' and method 'onDeleteItem'");
    target.mDelete = finder.castView(view, R.id.delete, "field 'mDelete'");
    unbinder.deleteView = view;
    // The debouncing listener ignores a click that comes too soon after an accepted one, so a
    // rapid double tap reaches onDeleteItem once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteItem(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_reveal_layout, "field 'mSwipeRevealLayout'");
    target.mSwipeRevealLayout = finder.castView(view, R.id.swipe_reveal_layout, "field 'mSwipeRevealLayout'");
    // The content view has no field and is looked up only so the click handler can be attached.
    view = finder.findRequiredView(source, R.id.content, "method 'onDeleteItem'");
    unbinder.contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteItem(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MoreSwipeVideosAdapter.ViewHolder> implements Unbinder {
    private T target;

    View deleteView;

    View contentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.mPosterImage = null;
      target.mTitleTV = null;
      target.mSubtitleTV = null;
      // Listeners are cleared through the views kept in the unbinder, since the holder has no
      // field for the content view.
      deleteView.setOnClickListener(null);
      target.mDelete = null;
      target.mSwipeRevealLayout = null;
      contentView.setOnClickListener(null);
    }
  }
}
