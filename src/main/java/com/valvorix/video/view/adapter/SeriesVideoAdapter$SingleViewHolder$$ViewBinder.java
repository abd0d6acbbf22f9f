/*
 * Binds a SeriesVideoAdapter.SingleViewHolder through Butter Knife's Finder. bind looks up each
 * required view by id and casts it into the holder's fields. It also wires the delete and content
 * views to the holder's onItemDelete and onItemClickedListener. The returned InnerUnbinder keeps
 * those two views so unbind can detach their listeners and null the fields.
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

public class SeriesVideoAdapter$SingleViewHolder$$ViewBinder<T extends SeriesVideoAdapter.SingleViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup carries the field or method name it serves, so a failed lookup can report which
    // binding it was.
    view = finder.findRequiredView(source, R.id.poster, "field 'mPoster'");
    target.mPoster = finder.castView(view, R.id.poster, "field 'mPoster'");
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.subtitle, "field 'mSubtitle'");
    target.mSubtitle = finder.castView(view, R.id.subtitle, "field 'mSubtitle'");
    view = finder.findRequiredView(source, R.id.swipe_reveal_layout, "field 'mSRLayout'");
    target.mSRLayout = finder.castView(view, R.id.swipe_reveal_layout, "field 'mSRLayout'");
    view = finder.findRequiredView(source, R.id.delete, "method 'onItemDelete'");
    // The holder has no field for this view, so the unbinder keeps it in order to clear its
    // listener later.
    unbinder.deleteView = view;
    // DebouncingOnClickListener ignores a click arriving right after another one, so a quick
    // double tap deletes only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemDelete();
      }
    });
    view = finder.findRequiredView(source, R.id.content, "method 'onItemClickedListener'");
    unbinder.contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemClickedListener();
      }
    });
    return unbinder;
  }

  /**
   * Kept separate and protected so a subclass can supply its own unbinder with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SeriesVideoAdapter.SingleViewHolder> implements Unbinder {
    private T target;

    View deleteView;

    View contentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call fails here instead of clearing
      // views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPoster = null;
      target.mTitle = null;
      target.mSubtitle = null;
      target.mSRLayout = null;

      // Removing the listeners drops the anonymous callbacks that hold the holder through target.
      deleteView.setOnClickListener(null);
      contentView.setOnClickListener(null);
    }
  }
}
