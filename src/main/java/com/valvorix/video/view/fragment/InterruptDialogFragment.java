/*
 * Shows a non-cancelable confirm/cancel dialog with a given message and reports which button was
 * pressed to a listener. newInstance stores the message and an optional show type in the
 * arguments, onCreate reads them back, and onAttach finds the listener on the host activity or
 * else on the parent fragment. Each button passes the dialog itself to the listener, so a host can
 * tell dialogs apart with getShowType.
 */
package com.valvorix.video.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatDialogFragment;

import com.valvorix.video.R;

public class InterruptDialogFragment extends AppCompatDialogFragment {

  public static final String TAG = "InterruptDialogFragment";

  private static final String KEY_DESCRIPTION = "key_description";
  private static final String KEY_SHOW_TYPE = "key_show_type";

  private String mDescription;
  private int mShowType;
  private OnReactListener mListener;

  public InterruptDialogFragment() {
  }

  public static InterruptDialogFragment newInstance(String description) {
    InterruptDialogFragment fragment = new InterruptDialogFragment();
    Bundle args = new Bundle();
    // Set on the fragment as well as on the builder below, so neither back nor a touch outside
    // dismisses it.
    fragment.setCancelable(false);
    args.putString(KEY_DESCRIPTION, description);
    fragment.setArguments(args);
    return fragment;
  }

  public static InterruptDialogFragment newInstance(String description, int showingType) {
    InterruptDialogFragment fragment = new InterruptDialogFragment();
    Bundle args = new Bundle();
    fragment.setCancelable(false);
    args.putString(KEY_DESCRIPTION, description);
    args.putInt(KEY_SHOW_TYPE, showingType);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * onAttach reassigns the listener, so one set before attach is replaced; set it after attach for
   * it to take effect.
   */
  public void setOnInteractListener(OnReactListener listener) {
    mListener = listener;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    try {
      // Take the host as the OnReactListener so we can send events to it
      mListener = (OnReactListener) context;
    } catch (ClassCastException e) {
      e.printStackTrace();
      // If the context doesn't implement OnReactListener, maybe the parent does. Test it out.
      mListener = (OnReactListener) getParentFragment();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle bundle = getArguments();
    if (bundle != null) {
      // A missing description becomes an empty message.
      mDescription = bundle.getString(KEY_DESCRIPTION, "");
      // Without KEY_SHOW_TYPE, as from the one-argument newInstance, this is 0.
      mShowType = bundle.getInt(KEY_SHOW_TYPE);
    }
  }

  public int getShowType() {
    return mShowType;
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

    builder.setMessage(mDescription)
        .setPositiveButton(R.string.text_dialog_confirm, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            if (mListener != null) {
              mListener.onDialogPositiveClick(InterruptDialogFragment.this);
            }
          }
        })
        .setNegativeButton(R.string.text_dialog_cancel, new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialog, int which) {
            if (mListener != null) {
              mListener.onDialogNegativeClick(InterruptDialogFragment.this);
            }
          }
        })
        .setCancelable(false);
    return builder.create();
  }

  public interface OnReactListener {
    void onDialogPositiveClick(DialogFragment dialog);

    void onDialogNegativeClick(DialogFragment dialog);
  }
}
