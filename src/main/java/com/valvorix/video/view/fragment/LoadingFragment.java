/*
 * Shows a themed dialog with a spinner and a message line, built in code rather than from a
 * layout. The text comes from a static field set by newInstance, so it is shared by every instance
 * and the latest call decides what any later dialog shows.
 */
package com.valvorix.video.view.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvorix.video.R;
import com.valvorix.video.util.CompatUtils;

public class LoadingFragment extends DialogFragment {

  public static final String TAG = "loading_fragment";

  private static String mMessage = "";

  public LoadingFragment() {
    super();
  }

  public static LoadingFragment newInstance(String message) {
    // Stored statically rather than in the arguments, so it is not kept per instance.
    mMessage = message;
    LoadingFragment fragment = new LoadingFragment();
    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new AppCompatDialog(getContext(), R.style.Theme_App_Dialog);
  }

  /**
   * DialogFragment calls this with the dialog from onCreateDialog; the default horizontal
   * LinearLayout puts the spinner to the left of the text, centered.
   */
  @Override public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    LinearLayout layout = new LinearLayout(getContext());
    final ProgressBar pb = new ProgressBar(getContext());
    final TextView tv = new TextView(getContext());
    tv.setTextColor(CompatUtils.getColor(getContext(), R.color.colorAccent));
    tv.setText(LoadingFragment.mMessage);
    layout.addView(pb);
    layout.addView(tv);
    layout.setGravity(Gravity.CENTER);
    dialog.setContentView(layout);
  }

}
