/*
 * Wires an AccountFragment's views for ButterKnife. bind looks up each required view in the source
 * by id and stores six of them in the fragment's fields. It also gives five clickable rows a
 * debouncing listener that calls changeProfile. The returned unbinder keeps those five row views
 * so unbind can later null the fields and detach every listener, and it may be called only once.
 */
package com.valvorix.video.module.account;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountFragment$$ViewBinder<T extends AccountFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the binding in the error raised when the layout has no view
    // with this id, so a renamed id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.ic_head, "field 'mHeadIcon'");
    target.mHeadIcon = (CircleImageView) finder.castView(view, R.id.ic_head, "field 'mHeadIcon'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'mName'");
    target.mName = (TextView) finder.castView(view, R.id.nickname, "field 'mName'");
    view = finder.findRequiredView(source, R.id.gender, "field 'mGender'");
    target.mGender = (TextView) finder.castView(view, R.id.gender, "field 'mGender'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'mBirthday'");
    target.mBirthday = (TextView) finder.castView(view, R.id.birthday, "field 'mBirthday'");
    view = finder.findRequiredView(source, R.id.saying, "field 'mSaying'");
    target.mSaying = (TextView) finder.castView(view, R.id.saying, "field 'mSaying'");
    view = finder.findRequiredView(source, R.id.progress_small, "field 'mAvatarProgressBar'");
    target.mAvatarProgressBar = (ProgressBar) finder.castView(view, R.id.progress_small, "field 'mAvatarProgressBar'");
    view = finder.findRequiredView(source, R.id.change_icon, "method 'changeProfile'");
    // Only the unbinder keeps the clickable row views, because the fragment has no fields for
    // them, and unbind needs them to remove the listeners.
    unbinder.changeIconView = view;
    // DebouncingOnClickListener drops a second click that lands before the first has been
    // dispatched, so a quick double tap calls changeProfile once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_name, "method 'changeProfile'");
    unbinder.changeNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_gender, "method 'changeProfile'");
    unbinder.changeGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_birthday, "method 'changeProfile'");
    unbinder.changeBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_saying, "method 'changeProfile'");
    unbinder.changeSayingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeProfile(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * The row-view fields are package-private so bind can fill them in right after construction.
   */
  protected static class InnerUnbinder<T extends AccountFragment> implements Unbinder {
    private T target;

    View changeIconView;

    View changeNameView;

    View changeGenderView;

    View changeBirthdayView;

    View changeSayingView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a second unbind fails loudly instead
      // of touching a fragment twice.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * The six field views are nulled on the fragment, while the five row views are only detached
     * from their listeners because the fragment never held them.
     */
    protected void unbind(T target) {
      target.mHeadIcon = null;
      target.mName = null;
      target.mGender = null;
      target.mBirthday = null;
      target.mSaying = null;
      target.mAvatarProgressBar = null;

      // These five fields are always set by bind before it returns the unbinder, so they are
      // non-null here.
      changeIconView.setOnClickListener(null);
      changeNameView.setOnClickListener(null);
      changeGenderView.setOnClickListener(null);
      changeBirthdayView.setOnClickListener(null);
      changeSayingView.setOnClickListener(null);
    }
  }
}
