/*
 * A dialog that edits one subtitle's settings: language, on/off, top or bottom position, and a
 * timeline offset. It reports each user change to an OnSubtitleChangeListener found on the parent
 * fragment or the activity. show passes the Subtitle through the arguments, onCreate reads it, and
 * setupDialog inflates and binds the layout before filling the controls from the subtitle's local
 * state. The offset moves one 200 ms step per click. While plus or minus is held after a long
 * press, it moves again every 100 ms until the finger lifts or the touch is cancelled.
 */
package com.valvorix.video.module.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.OnItemSelected;
import butterknife.OnLongClick;
import butterknife.OnTouch;

import com.valvorix.video.R;
import com.valvorix.video.util.CompatUtils;
import com.valvorix.video.view.widget.SizableDialog;
import com.valvorix.video.vo.Subtitle;

import java.util.List;

public class SubtitleSettingFragment extends DialogFragment {
    public static final String TAG = SubtitleSettingFragment.class.getSimpleName();
    /**
     * Accelerate the speed by hold the button
     */
    private static final long REPEAT_DELAY = 100L;
    /**
     * Milliseconds added or removed per step.
     */
    private static final int DEFAULT_OFFSET_STEP = 200;
    @BindView(R.id.subtitle_language)
    Spinner mLanguageSpinner;
    @BindView(R.id.subtitle_switch)
    CheckBox mSubtitleSwitch;
    @BindView(R.id.subtitle_position_setting)
    RadioGroup mRadioGroup;
    @BindView(R.id.timeline_offset)
    TextView mTimelineOffsetTV;
    private Context mContext;
    private Subtitle mSubtitle;
    private OnSubtitleChangeListener mOnSubtitleChangeListener;
    private List<Subtitle.Remote> mLanguages;
    private SubtitleAdapter mAdapter;

    /**
     * Runs the repeat Updater on the looper of the thread that constructs the fragment.
     */
    private final Handler mUpdaterHandler = new Handler();
    private final Updater mUpdater = new Updater();
    /**
     * Set by a long press on plus or minus and cleared by the end of the touch. Updater keeps
     * repeating only while one of them is true.
     */
    private boolean mAutoIncrease, mAutoDecrease;
    /**
     * The running offset in milliseconds. It is kept here because the listener receives the
     * absolute value, not a change.
     */
    private int mTimelineOffset;

    public static void show(Subtitle subtitle, final FragmentManager fm) {
        DialogFragment f = new SubtitleSettingFragment();
        Bundle b = new Bundle();
        // onCreate reads the subtitle back under this same key.
        b.putParcelable("com.valvorix.video.DATA", subtitle);
        f.setArguments(b);
        f.show(fm, TAG);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // A null parent fragment casts without error, so the activity is tried then as well as
        // when the parent does not implement the interface.
        try {
            mOnSubtitleChangeListener = (OnSubtitleChangeListener) getParentFragment();
            if (mOnSubtitleChangeListener == null && getActivity() instanceof OnSubtitleChangeListener) {
                mOnSubtitleChangeListener = (OnSubtitleChangeListener) getActivity();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mOnSubtitleChangeListener = (OnSubtitleChangeListener) getActivity();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new SizableDialog(getContext(), R.style.Theme_App_Dialog_Side);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // The layout is inflated with no parent and becomes the dialog's whole content.
        View view = LayoutInflater.from(mContext).inflate(R.layout.fragment_subtitle_setting, null);
        dialog.setContentView(view);
        // Listeners are attached here, before the controls are set below, so the setters that
        // follow can reach the handlers and report the initial values too.
        ButterKnife.bind(this, view);
        // mSubtitle is read without a null check, so the fragment must be created with arguments,
        // as show does.
        mLanguages = mSubtitle.getLanguages();
        mAdapter = new SubtitleAdapter(mContext, mLanguages);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mLanguageSpinner.setAdapter(mAdapter);
        mLanguageSpinner.setSelection(getSelectPosition());
        mSubtitleSwitch.setChecked(mSubtitle.getLocal().subtitleOn);
        mTimelineOffset = mSubtitle.getLocal().timelineOffsetInMs;
        setTimelineDisplay(mTimelineOffset);
        int position = mSubtitle.getLocal().getPosition();
        // Any position other than top or bottom passes 0, which is neither radio button's id, so
        // neither button is shown checked.
        final int radioId = position == Subtitle.POSITION_TOP ? R.id.subtitle_position_top
                : position == Subtitle.POSITION_BOTTOM ? R.id.subtitle_position_bottom : 0;
        mRadioGroup.check(radioId);
    }

    private void setTimelineDisplay(int timelineOffset) {
        // Converts milliseconds to seconds for the format string, for example 1500 becomes 1.5.
        mTimelineOffsetTV.setText(String.format(mContext.getString(R.string.formatter_timeline_offset),
                timelineOffset / 1000f));
    }

    /**
     * Returns the index of the first remote whose language code equals the local one. Two null
     * codes count as equal under TextUtils.equals. If nothing matches, including on an empty list,
     * it returns 0.
     */
    private int getSelectPosition() {
        for (Subtitle.Remote remote : mLanguages) {
            if (TextUtils.equals(remote.languageCode, mSubtitle.getLocal().languageCode)) {
                return mLanguages.indexOf(remote);
            }
        }
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        if (b != null) {
            // If there are no arguments, mSubtitle stays null.
            mSubtitle = b.getParcelable("com.valvorix.video.DATA");
        }
    }

    @OnCheckedChanged(R.id.subtitle_switch)
    public void onSubtitleSwitched(boolean checked) {
        if (mOnSubtitleChangeListener != null) {
            mOnSubtitleChangeListener.onSubtitleToggle(checked);
        }
    }

    @OnCheckedChanged({R.id.subtitle_position_bottom, R.id.subtitle_position_top})
    public void onSubtitlePositionChanged(CompoundButton button, boolean checked) {
        switch (button.getId()) {
            case R.id.subtitle_position_bottom:
                if (mOnSubtitleChangeListener != null) {
                    mOnSubtitleChangeListener.onSubtitlePositionToggle(!checked);
                }
                break;
            case R.id.subtitle_position_top:
                if (mOnSubtitleChangeListener != null) {
                    mOnSubtitleChangeListener.onSubtitlePositionToggle(checked);
                }
                break;
        }
    }


    @OnItemSelected(value = R.id.subtitle_language, callback = OnItemSelected.Callback.ITEM_SELECTED)
    public void onLanguageSelected(int position) {
        if (mOnSubtitleChangeListener != null) {
            // The position indexes mLanguages, the same list that backs the adapter.
            mOnSubtitleChangeListener.onSubtitleLanguageChanged(mLanguages.get(position));
        }
    }

    /**
     * Re-posts itself every REPEAT_DELAY while a flag is set and stops by not posting once both
     * are false. If both were set, increase would win.
     */
    private class Updater implements Runnable {
        @Override
        public void run() {
            if (mAutoIncrease) {
                adjust(true);
                mUpdaterHandler.postDelayed(this, REPEAT_DELAY);
            } else if (mAutoDecrease) {
                adjust(false);
                mUpdaterHandler.postDelayed(this, REPEAT_DELAY);
            }
        }
    }

    @OnLongClick({R.id.timeline_minus, R.id.timeline_plus})
    public boolean onAdjustLongPressed(View view) {
        switch (view.getId()) {
            case R.id.timeline_minus:
                mAutoDecrease = true;
                break;
            case R.id.timeline_plus:
                mAutoIncrease = true;
                break;
        }
        // The first repeat step comes one delay after the long press. Returning true consumes the
        // press, so no extra click step follows the release.
        mUpdaterHandler.postDelayed(mUpdater, REPEAT_DELAY);
        return true;
    }

    /**
     * The offset has no bounds and can go negative. For example, 0 followed by minus gives -200,
     * reported as -200 and shown as -0.2.
     */
    private void adjust(boolean forward) {
        if (forward) {
            mTimelineOffset += DEFAULT_OFFSET_STEP;
        } else {
            mTimelineOffset -= DEFAULT_OFFSET_STEP;
        }
        if (mOnSubtitleChangeListener != null) {
            mOnSubtitleChangeListener.onSubtitleTimelineAdjust(mTimelineOffset);
        }
        setTimelineDisplay(mTimelineOffset);
    }

    @OnClick({R.id.timeline_plus, R.id.timeline_minus})
    public void onAdjustTimelineClicked(View v) {
        // This defaults to backward, so any id other than plus steps the offset down.
        boolean forward = false;
        switch (v.getId()) {
            case R.id.timeline_plus:
                forward = true;
                break;
            case R.id.timeline_minus:
                forward = false;
                break;
        }
        adjust(forward);
    }

    @OnTouch({R.id.timeline_minus, R.id.timeline_plus})
    public boolean onAdjustTouched(MotionEvent motionEvent) {
        // Clearing the flags does not cancel the posted Updater. Its next run sees both flags
        // false and does not post again.
        if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                && (mAutoIncrease || mAutoDecrease)) {
            mAutoIncrease = false;
            mAutoDecrease = false;
        }
        // Returning false leaves the event for the view's own click and long-click handling, which
        // drives the other two handlers.
        return false;
    }

    public interface OnSubtitleChangeListener {
        void onSubtitleToggle(boolean on);

        void onSubtitleLanguageChanged(Subtitle.Remote language);

        /**
         * lag is the total offset in milliseconds, not the size of the step.
         */
        void onSubtitleTimelineAdjust(int lag);

        void onSubtitlePositionToggle(boolean onTop);
    }

    /**
     * Both view methods are overridden, so the 0 resource passed to the base class is not used for
     * inflation. The selected row only sets text when a name is present; a drop-down row without a
     * name is cleared.
     */
    private static class SubtitleAdapter extends ArrayAdapter<Subtitle.Remote> {

        public SubtitleAdapter(Context context, List<Subtitle.Remote> objects) {
            super(context, 0, objects);
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            final Subtitle.Remote language = getItem(position);
            View view;
            if (convertView == null) {
                final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
            } else {
                view = convertView;
            }
            if (!TextUtils.isEmpty(language.languageName)) {
                ((CheckedTextView) view).setText(language.languageName);
            } else {
                ((CheckedTextView) view).setText("");
            }
            return view;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            if (convertView == null) {
                final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                view = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
            } else {
                view = convertView;
            }
            final Subtitle.Remote language = getItem(position);
            ((TextView) view).setTextColor(CompatUtils.getColor(parent.getContext(), R.color.blue));
            if (!TextUtils.isEmpty(language.languageName)) {
                ((TextView) view).setText(language.languageName);
            }
            return view;
        }
    }
}
