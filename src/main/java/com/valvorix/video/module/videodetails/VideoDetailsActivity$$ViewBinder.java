/*
 * Binds the two container views of VideoDetailsActivity by id and clears them again on unbind.
 * bind looks up each required view, assigns it straight onto the target's fields and returns an
 * unbinder holding that target. Unbinding nulls both fields and then drops the target, so a second
 * unbind throws.
 */
package com.valvorix.video.module.videodetails;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class VideoDetailsActivity$$ViewBinder<T extends VideoDetailsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.player_container, "field 'mPlayerContainer'");
    target.mPlayerContainer = view;
    view = finder.findRequiredView(source, R.id.video_details_container, "field 'mDetailsContainer'");
    target.mDetailsContainer = view;
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends VideoDetailsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails loudly instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mPlayerContainer = null;
      target.mDetailsContainer = null;
    }
  }
}
