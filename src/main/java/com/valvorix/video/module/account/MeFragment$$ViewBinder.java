/*
 * Wires the views of a MeFragment layout onto its fields and click handlers, and removes that
 * wiring later. bind looks up each required view by id and casts the three field views to their
 * declared types. For the four clickable views it attaches a debouncing listener that forwards the
 * click to the matching fragment method. Each clickable view is also stored on the InnerUnbinder
 * so that unbind can detach its listener. The returned unbinder holds the target and can be used
 * only once.
 */
package com.valvorix.video.module.account;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MeFragment$$ViewBinder<T extends MeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is not in the inflated layout; the quoted description names
    // the field and method in that failure message.
    view = finder.findRequiredView(source, R.id.ic_head, "field 'mHeadIcon' and method 'onAvatarClicked'");
    target.mHeadIcon = (CircleImageView) finder.castView(view, R.id.ic_head, "field 'mHeadIcon'");
    // The raw view is kept so unbind can clear its listener even after the fragment field has been
    // nulled.
    unbinder.avatarView = view;
    // A DebouncingOnClickListener ignores clicks that arrive too soon after one it has already
    // handled, so a quick double tap calls onAvatarClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAvatarClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.hello_username, "field 'mUserName'");
    target.mUserName = (TextView) finder.castView(view, R.id.hello_username, "field 'mUserName'");
    view = finder.findRequiredView(source, R.id.edit_profile, "field 'mProfile' and method 'onEditProfileClicked'");
    target.mProfile = (TextView) finder.castView(view, R.id.edit_profile, "field 'mProfile'");
    unbinder.editProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditProfileClicked();
      }
    });
    // The videos and setting views are bound for clicks only; no fragment field receives them.
    view = finder.findRequiredView(source, R.id.videos, "method 'onVideosClicked'");
    unbinder.videosView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideosClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.setting, "method 'onSettingClicked'");
    unbinder.settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClicked();
      }
    });
    return unbinder;
  }

  /**
   * Subclass binders can override this to return their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MeFragment> implements Unbinder {
    private T target;

    View avatarView;

    View editProfileView;

    View videosView;

    View settingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbind that has already finished, so a second call throws instead
      // of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed and fields are nulled, but this object still references the views.
     */
    protected void unbind(T target) {
      avatarView.setOnClickListener(null);
      target.mHeadIcon = null;
      target.mUserName = null;
      editProfileView.setOnClickListener(null);
      target.mProfile = null;
      videosView.setOnClickListener(null);
      settingView.setOnClickListener(null);
    }
  }
}
