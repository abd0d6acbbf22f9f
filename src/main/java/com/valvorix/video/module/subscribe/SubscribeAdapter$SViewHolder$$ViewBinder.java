/*
 * Binds the subscribed-video row layout to an SViewHolder. bind finds ten required views and casts
 * each into the holder's matching field. For avatar, subscribe, poster and more_action it also
 * installs a click listener that forwards to the holder's onAreaClicked. Those four views are kept
 * in the returned InnerUnbinder, whose unbind removes their listeners and nulls all ten holder
 * fields, and which may be unbound only once.
 */
package com.valvorix.video.module.subscribe;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SubscribeAdapter$SViewHolder$$ViewBinder<T extends com.valvorix.video.module.subscribe.SubscribeAdapter.SViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImage' and method 'onAreaClicked'");
    // castView checks that the found view is the declared widget type and fails with the quoted
    // field name otherwise, so changing a widget tag in the layout means changing the field type
    // too.
    target.mAvatarImage = (CircleImageView) finder.castView(view, R.id.avatar, "field 'mAvatarImage'");
    unbinder.avatarView = view;
    // Repeated clicks are debounced before reaching onAreaClicked, which turns the clicked id into
    // an action type.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    // Name, title, likes, shares, views and publish_time are display-only: each gets a field but
    // no listener and no unbinder slot.
    view = finder.findRequiredView(source, R.id.name, "field 'mUserNameTV'");
    target.mUserNameTV = (TextView) finder.castView(view, R.id.name, "field 'mUserNameTV'");
    view = finder.findRequiredView(source, R.id.subscribe, "field 'mSubscribeBtn' and method 'onAreaClicked'");
    target.mSubscribeBtn = (Button) finder.castView(view, R.id.subscribe, "field 'mSubscribeBtn'");
    unbinder.subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.poster, "field 'mPosterImage' and method 'onAreaClicked'");
    target.mPosterImage = (ImageView) finder.castView(view, R.id.poster, "field 'mPosterImage'");
    unbinder.posterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTV'");
    target.mTitleTV = (TextView) finder.castView(view, R.id.title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.likes, "field 'mVisitNumberTV'");
    target.mVisitNumberTV = (TextView) finder.castView(view, R.id.likes, "field 'mVisitNumberTV'");
    view = finder.findRequiredView(source, R.id.shares, "field 'mVisitTimeTV'");
    target.mVisitTimeTV = (TextView) finder.castView(view, R.id.shares, "field 'mVisitTimeTV'");
    view = finder.findRequiredView(source, R.id.views, "field 'mViewsTV'");
    target.mViewsTV = (TextView) finder.castView(view, R.id.views, "field 'mViewsTV'");
    view = finder.findRequiredView(source, R.id.publish_time, "field 'mPublishTimeTV'");
    target.mPublishTimeTV = (TextView) finder.castView(view, R.id.publish_time, "field 'mPublishTimeTV'");
    view = finder.findRequiredView(source, R.id.more_action, "field 'mMoreActionBtn' and method 'onAreaClicked'");
    target.mMoreActionBtn = (ImageView) finder.castView(view, R.id.more_action, "field 'mMoreActionBtn'");
    unbinder.moreActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Keeping the clickable views here lets unbind clear their listeners without reading the
   * holder's fields, which it nulls as it goes.
   */
  protected static class InnerUnbinder<T extends com.valvorix.video.module.subscribe.SubscribeAdapter.SViewHolder> implements Unbinder {
    private T target;

    View avatarView;

    View subscribeView;

    View posterView;

    View moreActionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a repeated unbind fails here rather than running
      // the clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed before the field holding the same view is nulled. Afterwards the
     * holder's view fields are all null, so it needs a fresh bind before use.
     */
    protected void unbind(T target) {
      avatarView.setOnClickListener(null);
      target.mAvatarImage = null;
      target.mUserNameTV = null;
      subscribeView.setOnClickListener(null);
      target.mSubscribeBtn = null;
      posterView.setOnClickListener(null);
      target.mPosterImage = null;
      target.mTitleTV = null;
      target.mVisitNumberTV = null;
      target.mVisitTimeTV = null;
      target.mViewsTV = null;
      target.mPublishTimeTV = null;
      moreActionView.setOnClickListener(null);
      target.mMoreActionBtn = null;
    }
  }
}
