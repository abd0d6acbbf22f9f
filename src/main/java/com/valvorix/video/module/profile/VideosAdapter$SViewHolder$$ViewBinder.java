/*
 * Attaches a video row holder to its inflated views and its click handling. bind looks up seven
 * required views by id and stores them in the holder's fields. For the avatar, subscribe, poster
 * and more-action views it also installs a listener that forwards the clicked view to the holder's
 * onAreaClicked. Those four views are kept on the unbinder, which later removes their listeners
 * and nulls every bound field; unbinding twice throws.
 */
package com.valvorix.video.module.profile;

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

public class VideosAdapter$SViewHolder$$ViewBinder<T extends VideosAdapter.SViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatarImage' and method 'onAreaClicked'");
    target.mAvatarImage = finder.castView(view, R.id.avatar, "field 'mAvatarImage'");
    // Kept here so unbind can detach the listener from this exact view after the holder's field
    // has been nulled.
    unbinder.avatarView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled and clicks are re-enabled, so a rapid double tap reaches onAreaClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.subscribe, "field 'mSubscribeBtn' and method 'onAreaClicked'");
    target.mSubscribeBtn = finder.castView(view, R.id.subscribe, "field 'mSubscribeBtn'");
    unbinder.subscribeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.poster, "field 'mPosterImage' and method 'onAreaClicked'");
    target.mPosterImage = finder.castView(view, R.id.poster, "field 'mPosterImage'");
    unbinder.posterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    // Title and publish time are bound for display only and get no click handler.
    view = finder.findRequiredView(source, R.id.title, "field 'mTitleTV'");
    target.mTitleTV = finder.castView(view, R.id.title, "field 'mTitleTV'");
    view = finder.findRequiredView(source, R.id.publish_time, "field 'mPublishTimeTV'");
    target.mPublishTimeTV = finder.castView(view, R.id.publish_time, "field 'mPublishTimeTV'");
    view = finder.findRequiredView(source, R.id.more_action, "field 'mMoreActionBtn' and method 'onAreaClicked'");
    target.mMoreActionBtn = finder.castView(view, R.id.more_action, "field 'mMoreActionBtn'");
    unbinder.moreActionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAreaClicked(p0);
      }
    });
    // The user info row is stored as a plain View, so no cast is needed and no listener is
    // attached.
    view = finder.findRequiredView(source, R.id.first_line, "field 'mUserInfoView'");
    target.mUserInfoView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideosAdapter.SViewHolder> implements Unbinder {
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
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the views saved during bind, because the holder's own fields
     * are set to null in this same pass.
     */
    protected void unbind(T target) {
      avatarView.setOnClickListener(null);
      target.mAvatarImage = null;
      subscribeView.setOnClickListener(null);
      target.mSubscribeBtn = null;
      posterView.setOnClickListener(null);
      target.mPosterImage = null;
      target.mTitleTV = null;
      target.mPublishTimeTV = null;
      moreActionView.setOnClickListener(null);
      target.mMoreActionBtn = null;
      target.mUserInfoView = null;
    }
  }
}
