/*
 * Binds the regular found-video row's views into a FoundVideoAdapter holder. bind looks up six ids
 * with findRequiredView and casts each into its field, and the returned InnerUnbinder nulls all
 * six. No click listeners are attached here, so unbinding only clears fields.
 */
package com.valvorix.video.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class FoundVideoAdapter$SimpleItemViewHolder$$ViewBinder<T extends FoundVideoAdapter.SimpleItemViewHolder>
        implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is required, so this binder works only on layouts holding all six ids; the
    // holder applies it only to regular rows, never to the load-more footer.
    view = finder.findRequiredView(source, R.id.item_recyclerview, "field 'itemLine'");
    target.itemLine = finder.castView(view, R.id.item_recyclerview, "field 'itemLine'");
    view = finder.findRequiredView(source, R.id.ic_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.ic_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.iv_extension, "field 'ivExtension'");
    target.ivExtension = finder.castView(view, R.id.iv_extension, "field 'ivExtension'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.time_length, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.time_length, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.username, "field 'tvUser'");
    target.tvUser = finder.castView(view, R.id.username, "field 'tvUser'");
    return unbinder;
  }

  /**
   * Overridable, so a subclass can return its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends FoundVideoAdapter.SimpleItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind, since the first call nulls target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.itemLine = null;
      target.ivHead = null;
      target.ivExtension = null;
      target.tvTitle = null;
      target.tvTime = null;
      target.tvUser = null;
    }
  }
}
