/*
 * Binds DataViewHolder's avatar, name and subscribe views from the item layout into its fields. It
 * sends clicks on the subscribe button and on the content area to onAreaClicked through debouncing
 * listeners. The returned unbinder keeps both clicked views so unbind can detach their listeners
 * and null the fields.
 */
package com.valvorix.video.module.profile;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MembersAdapter$DataViewHolder$$ViewBinder<T extends MembersAdapter.DataViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    MembersAdapter$DataViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the given description if the layout lacks this id.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImg'");
    target.mAvatarImg = finder.castView(view, R.id.avatar, "field 'mAvatarImg'");
    view = finder.findRequiredView(source, R.id.name, "field 'mNameTV'");
    target.mNameTV = finder.castView(view, R.id.name, "field 'mNameTV'");
    view = finder.findRequiredView(source, R.id.subscribe, "field 'mSubscribeBtn' and method 'onAreaClicked'");
    target.mSubscribeBtn = finder.castView(view, R.id.subscribe, "field 'mSubscribeBtn'");
    // Kept so unbind can remove this click listener later.
    unbinder.subscribeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before they reach onAreaClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    // The content view has no field on the holder; only its click listener is bound.
    view = finder.findRequiredView(source, R.id.content, "method 'onAreaClicked'");
    unbinder.contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    return unbinder;
  }

  protected MembersAdapter$DataViewHolder$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new MembersAdapter$DataViewHolder$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MembersAdapter.DataViewHolder> implements Unbinder {
    private T target;

    View subscribeView;

    View contentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mAvatarImg = null;
      target.mNameTV = null;
      // Listeners are cleared on the stored views, since the holder has no field for the content
      // view.
      subscribeView.setOnClickListener(null);
      target.mSubscribeBtn = null;
      contentView.setOnClickListener(null);
    }
  }
}
