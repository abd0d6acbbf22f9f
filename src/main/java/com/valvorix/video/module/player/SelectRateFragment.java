/*
 * Shows a dialog listing the playback rates passed in its arguments, with the current rate
 * checked, and reports the tapped row to the parent fragment before closing. onAttach takes the
 * listener and onCreate reads the arguments, and setupDialog builds the list from both.
 */
package com.valvorix.video.module.player;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.valvorix.video.R;
import com.valvorix.video.view.widget.SizableDialog;

import java.util.ArrayList;

/**
 * Select proper playback rate.
 */

public class SelectRateFragment extends DialogFragment {
  public final static String TAG = "SelectRateFragment";

  private OnRateSelectedListener mRateListener;

  private ArrayList<String> mRates;

  private String mCurrentRate;

  private ListView mRateListView;

  public SelectRateFragment() {
  }


  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The dialog must be shown as a child of a fragment that implements OnRateSelectedListener; a
    // parent of any other type fails this cast with a ClassCastException.
    mRateListener = ((OnRateSelectedListener) getParentFragment());
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    // Expects a "rates" string list and a "playing_rate" string; if the lookup throws, for example
    // because no arguments Bundle was set, it is rethrown as a NullPointerException with a
    // message.
    try {
      mRates = arguments.getStringArrayList("rates");
      mCurrentRate = arguments.getString("playing_rate");
    } catch (Exception e) {
      throw new NullPointerException("Video rate have not been passed");
    }
  }

  @NonNull @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
    return new SizableDialog(getContext(), R.style.Theme_App_Dialog_Side);
  }

  @Override public void setupDialog(Dialog dialog, int style) {
    super.setupDialog(dialog, style);
    View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_select_rate, null);
    dialog.setContentView(v);
    mRateListView = (ListView) v.findViewById(R.id.list_view);
    mRateListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), R.layout.list_item_simple_1, mRates);
    mRateListView.setAdapter(adapter);

    // When the playing rate is missing from the list, indexOf gives -1 and row 1 is checked
    // instead; with rates [0.5, 1.0, 1.5] and playing rate 2.0 the second entry is checked.
    int index = mRates.indexOf(mCurrentRate) - mRateListView.getFirstVisiblePosition();
    if (index < 0) {
      index = 1;
    }
    mRateListView.setItemChecked(index, true);

    mRateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mRates directly because the adapter shows that same list in order.
        mRateListener.onRateSelected(mRates.get(position));
        dismiss();
      }
    });
  }

  public interface OnRateSelectedListener {
    void onRateSelected(String rate);
  }
}
