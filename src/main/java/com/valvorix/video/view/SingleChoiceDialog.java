/*
 * Dialog fragment that lists the entries of an array resource and reports the tapped index to its
 * parent fragment. The Builder packs the title, button labels and array id into arguments.
 * AbstractCustomDialog.onCreate reads the shared keys, this class reads the array id, and
 * onCreateDialog builds an AlertDialog with the title and item list. The button labels are read by
 * the base class, but no buttons are added here.
 */
package com.valvorix.video.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

public class SingleChoiceDialog extends AbstractCustomDialog {
    public static final String TAG = "SingleChoiceDialog";

    public static final String DIALOG_CHOICE_ITEM = "choice_items";

    private OnItemSelectedListener mOnItemSelectedListener;

    private int mItemsRes;

    public static SingleChoiceDialog newInstance(Builder builder) {
        return builder.build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment must implement OnItemSelectedListener or this cast throws
        // ClassCastException. With no parent fragment the listener is null, and taps only dismiss.
        mOnItemSelectedListener = (OnItemSelectedListener) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        // The Builder always writes this key, so if items() was never called it holds 0.
        mItemsRes = b.getInt(DIALOG_CHOICE_ITEM);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(mDialogTitle)
                .setItems(mItemsRes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the zero-based position in the array, so tapping the third
                        // entry reports 2.
                        if (mOnItemSelectedListener != null) {
                            mOnItemSelectedListener.onItemSelected(which);
                        }
                        dialog.dismiss();
                    }
                });
        return builder.create();
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int id);
    }

    /**
     * Collects options and writes them into the argument bundle. Unset strings are stored as null,
     * which makes AbstractCustomDialog fall back to its default resources.
     */
    public final static class Builder {
        private int itemsResId;
        private String mDialogTitle;
        private String mPositiveDes;
        private String mNegativeDes;

        public Builder items(int itemsArrayId) {
            itemsResId = itemsArrayId;
            return this;
        }

        public Builder positiveBtnDes(String des) {
            mPositiveDes = des;
            return this;
        }

        public Builder negativeBtnDes(String des) {
            mNegativeDes = des;
            return this;
        }

        public Builder title(String title) {
            mDialogTitle = title;
            return this;
        }

        public SingleChoiceDialog build() {
            SingleChoiceDialog dialog = new SingleChoiceDialog();
            Bundle b = new Bundle();
            b.putString(DIALOG_POSITIVE_BUTTON_DES, mPositiveDes);
            b.putString(DIALOG_NAGETIVE_BUTTON_DES, mNegativeDes);
            b.putString(DIALOG_TITLE, mDialogTitle);
            b.putInt(DIALOG_CHOICE_ITEM, itemsResId);
            dialog.setArguments(b);
            return dialog;
        }
    }
}
