/*
 * Butter Knife binder that fills MediaVolumeIndicator's two annotated view fields from the
 * inflated hierarchy and returns an unbinder that clears them again. Each lookup uses the required
 * variant, so a missing id or a wrong view type fails at bind time, with the quoted field name in
 * the message.
 */
package com.valvorix.video.view.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class MediaVolumeIndicator$$ViewBinder<T extends MediaVolumeIndicator> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.volume, "field 'mVolume'");
    target.mVolume = finder.castView(view, R.id.volume, "field 'mVolume'");
    view = finder.findRequiredView(source, R.id.progress_horizontal, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress_horizontal, "field 'mProgress'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MediaVolumeIndicator> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding is one-shot: the target is dropped afterwards, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mVolume = null;
      target.mProgress = null;
    }
  }
}
