/*
 * Shows a titled list dialog whose rows come from a string array resource and reports the tapped
 * row to the parent fragment as a number starting at 1, then closes. Control runs from the click
 * listener straight to the parent's onSelectWhich.
 */
package com.valvorix.video.module.account;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;

import com.valvorix.video.R;

/**
 * Asks where the new avatar comes from: 1 picks it from storage, 2 takes a picture. Must be a child
 * of a fragment implementing OnSelectListener.
 */
public class PickImageFragment extends AppCompatDialogFragment {

    /**
     * No arguments bundle is set; the dialog carries no state of its own.
     */
    public static PickImageFragment newInstance() {
        return new PickImageFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The row order in R.array.pick_image_sources decides which number each row sends.
        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.text_dialog_title_select_picture)
                .setItems(R.array.pick_image_sources, new DialogInterface.OnClickListener() {
                    // which is the 0-based row index, so the first row sends 1 and the second
                    // sends 2. The cast throws ClassCastException if the parent does not implement
                    // OnSelectListener, and a missing parent gives NullPointerException.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((OnSelectListener) getParentFragment()).onSelectWhich(which + 1);
                        // The dialog is closed only after the parent has received the choice.
                        dialog.dismiss();
                    }
                })
                .create();
    }

    /**
     * Receives the tapped row's index plus one.
     */
    public interface OnSelectListener {
        void onSelectWhich(int which);
    }
}
