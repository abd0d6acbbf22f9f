/*
 * Shows a date picker dialog that opens on today, blocks future dates and passes the chosen date
 * to its parent fragment. onAttach takes the parent as the OnDateSetListener, and onDateSet
 * forwards the dialog's values to it.
 */
package com.valvorix.video.view.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;

import com.valvorix.video.R;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment
    implements DatePickerDialog.OnDateSetListener {

  public static final String TAG = "datepicker_fragment";

  private OnDateSetListener mListener;

  public static DatePickerFragment newInstance() {
    DatePickerFragment fragment = new DatePickerFragment();
    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The parent fragment must implement OnDateSetListener or this cast throws ClassCastException;
    // with no parent fragment the listener is null and picks are dropped.
    mListener = (OnDateSetListener) getParentFragment();
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    getArguments();
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    // Use the current date as the default date in the picker
    final Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    int month = c.get(Calendar.MONTH);
    int day = c.get(Calendar.DAY_OF_MONTH);

    // Create a Date picker dialog
    DatePickerDialog dialog =
        new DatePickerDialog(getActivity(), R.style.Widget_App_DatePicker, this, year, month,
            day);
    DatePicker datePicker = dialog.getDatePicker();
    // Caps the range at the current moment, so later days cannot be chosen.
    datePicker.setMaxDate(System.currentTimeMillis());
    // Clears the window background so only the styled picker is drawn.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    return dialog;
  }

  @Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {
    if (mListener != null) {
      // Month stays zero-based as in Calendar, so picking March passes 2.
      mListener.onDateSet(year, month, day);
    }
  }

  public interface OnDateSetListener {
    void onDateSet(int year, int month, int day);
  }

}
