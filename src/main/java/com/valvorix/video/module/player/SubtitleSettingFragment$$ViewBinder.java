/*
 * Connects a SubtitleSettingFragment to its views: each required view is looked up in the source,
 * stored on a fragment field where one is declared, and given listeners that forward events to the
 * fragment's handler methods. bind returns an InnerUnbinder that keeps its own reference to each
 * view that received a listener. Its unbind clears those listeners and the fragment's view fields,
 * and it may be called only once.
 */
package com.valvorix.video.module.player;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.valvorix.video.R;

public class SubtitleSettingFragment$$ViewBinder<T extends SubtitleSettingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view with a listener can be recorded on it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and method that need this view, so a missing id can
    // be reported in terms of the fragment's members.
    view = finder.findRequiredView(source, R.id.subtitle_language, "field 'mLanguageSpinner' and method 'onLanguageSelected'");
    target.mLanguageSpinner = finder.castView(view, R.id.subtitle_language, "field 'mLanguageSpinner'");
    // The unbinder keeps its own reference because unbind clears the fragment's field while it
    // still needs the view to remove the listener.
    unbinder.languageView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the selected position is forwarded. onNothingSelected is empty, so clearing the
        // selection reports nothing.
        target.onLanguageSelected(p2);
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.subtitle_switch, "field 'mSubtitleSwitch' and method 'onSubtitleSwitched'");
    target.mSubtitleSwitch = finder.castView(view, R.id.subtitle_switch, "field 'mSubtitleSwitch'");
    unbinder.switchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSubtitleSwitched(p1);
      }
    });
    // The radio group and offset label only fill fields and get no listener, so the unbinder does
    // not keep them.
    view = finder.findRequiredView(source, R.id.subtitle_position_setting, "field 'mRadioGroup'");
    target.mRadioGroup = finder.castView(view, R.id.subtitle_position_setting, "field 'mRadioGroup'");
    view = finder.findRequiredView(source, R.id.timeline_offset, "field 'mTimelineOffsetTV'");
    target.mTimelineOffsetTV = finder.castView(view, R.id.timeline_offset, "field 'mTimelineOffsetTV'");
    // The two position buttons have no field on the fragment, so the unbinder holds the only
    // reference used to detach their listeners.
    view = finder.findRequiredView(source, R.id.subtitle_position_bottom, "method 'onSubtitlePositionChanged'");
    unbinder.positionBottomView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Both position buttons share this handler and pass the button itself, so the fragment
        // tells them apart by id.
        target.onSubtitlePositionChanged(p0, p1);
      }
    });
    view = finder.findRequiredView(source, R.id.subtitle_position_top, "method 'onSubtitlePositionChanged'");
    unbinder.positionTopView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onSubtitlePositionChanged(p0, p1);
      }
    });
    // One view carries three listeners: a debounced click that drops a click following right after
    // another, a long click, and a raw touch listener.
    view = finder.findRequiredView(source, R.id.timeline_plus, "method 'onAdjustTimelineClicked', method 'onAdjustLongPressed', and method 'onAdjustTouched'");
    unbinder.timelinePlusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdjustTimelineClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // The handler returns true, which consumes the long press, so releasing the button
        // afterwards does not also deliver a click.
        return target.onAdjustLongPressed(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        // Only the MotionEvent is passed. The handler returns false, so the view's own click and
        // long-click detection still sees the event.
        return target.onAdjustTouched(p1);
      }
    });
    // This is wired the same way as the plus button. The fragment's handlers decide the direction
    // from the view id.
    view = finder.findRequiredView(source, R.id.timeline_minus, "method 'onAdjustTimelineClicked', method 'onAdjustLongPressed', and method 'onAdjustTouched'");
    unbinder.timelineMinusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdjustTimelineClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onAdjustLongPressed(p0);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onAdjustTouched(p1);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this factory to return their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the views that carry listeners between bind and unbind.
   */
  protected static class InnerUnbinder<T extends SubtitleSettingFragment> implements Unbinder {
    private T target;

    View languageView;

    View switchView;

    View positionBottomView;

    View positionTopView;

    View timelinePlusView;

    View timelineMinusView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a repeated call fails here instead of
      // touching views a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target after the work makes any later call throw and drops this unbinder's
      // hold on the fragment.
      target = null;
    }

    /**
     * Listeners are removed from the recorded views before or alongside the fragment fields being
     * nulled. The radio group and label only have their fields cleared because they never received
     * listeners.
     */
    protected void unbind(T target) {
      ((AdapterView<?>) languageView).setOnItemSelectedListener(null);
      target.mLanguageSpinner = null;
      ((CompoundButton) switchView).setOnCheckedChangeListener(null);
      target.mSubtitleSwitch = null;
      target.mRadioGroup = null;
      target.mTimelineOffsetTV = null;
      ((CompoundButton) positionBottomView).setOnCheckedChangeListener(null);
      ((CompoundButton) positionTopView).setOnCheckedChangeListener(null);
      timelinePlusView.setOnClickListener(null);
      timelinePlusView.setOnLongClickListener(null);
      timelinePlusView.setOnTouchListener(null);
      timelineMinusView.setOnClickListener(null);
      timelineMinusView.setOnLongClickListener(null);
      timelineMinusView.setOnTouchListener(null);
    }
  }
}
