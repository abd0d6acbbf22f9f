/*
 * Dialog fragment that asks for one line of text, rejects blank input with an error on the layout,
 * and hands the trimmed text plus a caller-chosen type code to its parent fragment. The Builder
 * stores every option in the argument bundle, and onCreate reads them back after the base class
 * reads the title and button labels. onCreateDialog inflates the layout, binds the views with
 * ButterKnife and wires the buttons. Once the dialog is shown, the positive button's click handler
 * is replaced so that blank input leaves the dialog open.
 */
package com.valvorix.video.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvorix.video.R;

public class SingleInputDialog extends AbstractCustomDialog {
    public static final String TAG = "SingleInputDialog";

    public static final String DIALOG_INPUT_ERROR_NOTICE = "single_input_error_notice";
    public static final String DIALOG_INPUT_HINT = "single_input_hint";
    public static final String DIALOG_INPUT_MAX_EMS = "single_input_max_ems";
    public static final String DIALOG_INPUT_MIN_EMS = "single_input_min_ems";

    private OnTextInputListener mOnTextInputListener;

    /**
     * Package-visible so the ButterKnife binder can assign them. They stay null until
     * onCreateDialog binds the inflated view.
     */
    @BindView(R.id.input_layout)
    TextInputLayout mInputLayout;
    @BindView(R.id.input_text)
    EditText mInputET;

    private String mErrorNotice;
    private String mHint;
    private int mMinEms;
    private int mMaxEms;
    private int mInputType;

    public static SingleInputDialog newInstance(Builder b) {
        return b.build();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The parent fragment must implement OnTextInputListener or the cast throws. With no
        // parent fragment the listener stays null and confirmed text goes nowhere.
        mOnTextInputListener = (OnTextInputListener) getParentFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle b = getArguments();
        mErrorNotice = b.getString(DIALOG_INPUT_ERROR_NOTICE,
                getString(R.string.message_empty_input));
        mHint = b.getString(DIALOG_INPUT_HINT, getString(R.string.text_dialog_title_input));
        // Ems left unset in the Builder arrive as 0 and are passed to setMinEms and setMaxEms
        // unchanged.
        mMinEms = b.getInt(DIALOG_INPUT_MIN_EMS);
        mMaxEms = b.getInt(DIALOG_INPUT_MAX_EMS);
        // The type code given to the Builder's constructor is echoed back unchanged in
        // onTextInputted, letting the listener tell which request the text answers.
        mInputType = b.getInt(DIALOG_INPUT_TYPE);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        View view = getActivity().getLayoutInflater().inflate(R.layout.layout_single_input, null);
        // Binding must come before the next lines, which dereference mInputLayout and mInputET.
        ButterKnife.bind(this, view);

        mInputLayout.setHint(mHint);
        mInputET.setMinEms(mMinEms);
        mInputET.setMaxEms(mMaxEms);

        // AlertDialog dismisses itself after a button listener set this way runs, so this handler
        // alone could not keep the dialog open on blank input. The OnShowListener below replaces
        // it.
        builder.setView(view)
                .setPositiveButton(mPositiveDes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (errorCheckPassed(mInputET.getText())) {
                            if (mOnTextInputListener != null) {
                                // The text is trimmed before delivery, so "  abc " arrives as
                                // "abc".
                                mOnTextInputListener.onTextInputted(mInputType,
                                        mInputET.getText().toString().trim());
                            }
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton(mNegativeDes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setTitle(mDialogTitle);
        final AlertDialog alertDialog = builder.create();
        // getButton returns the button only after the dialog is shown, so the override is
        // installed in onShow. It calls the listener and dismisses only when the check passes,
        // leaving the dialog open with the error shown otherwise.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (errorCheckPassed(mInputET.getText())) {
                                    if (mOnTextInputListener != null) {
                                        mOnTextInputListener.onTextInputted(mInputType,
                                                mInputET.getText().toString().trim());
                                    }
                                    alertDialog.dismiss();
                                }
                            }
                        });
            }
        });
        return alertDialog;
    }

    /**
     * Null, empty and whitespace-only input all fail and show the error notice on the layout.
     */
    private boolean errorCheckPassed(Editable str) {
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str.toString().trim())) {
            mInputLayout.setError(mErrorNotice);
            return false;
        }
        return true;
    }

    public interface OnTextInputListener {
        void onTextInputted(int type, String str);
    }

    public final static class Builder {
        /**
         * Required by the constructor and echoed back to the listener. Every other option may be
         * left unset.
         */
        private final int mType;
        private String mDialogTitle;
        private String mPositiveDes;
        private String mNegativeDes;
        private String mErrorNotice;
        private String mHint;
        private int mMinEms;
        private int mMaxEms;

        public Builder(int type) {
            mType = type;
        }

        public Builder error(String error) {
            mErrorNotice = error;
            return this;
        }

        public Builder hint(String hint) {
            mHint = hint;
            return this;
        }

        public Builder minEms(int minEms) {
            mMinEms = minEms;
            return this;
        }

        public Builder maxEms(int maxEms) {
            mMaxEms = maxEms;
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

        /**
         * Unset strings are stored as null, so onCreate and the base class substitute their
         * default resources. Unset ems are stored as 0.
         */
        public SingleInputDialog build() {
            SingleInputDialog dialog = new SingleInputDialog();
            Bundle b = new Bundle();
            b.putString(DIALOG_POSITIVE_BUTTON_DES, mPositiveDes);
            b.putString(DIALOG_NAGETIVE_BUTTON_DES, mNegativeDes);
            b.putString(DIALOG_TITLE, mDialogTitle);
            b.putString(DIALOG_INPUT_ERROR_NOTICE, mErrorNotice);
            b.putString(DIALOG_INPUT_HINT, mHint);
            b.putInt(DIALOG_INPUT_MIN_EMS, mMinEms);
            b.putInt(DIALOG_INPUT_MAX_EMS, mMaxEms);
            b.putInt(DIALOG_INPUT_TYPE, mType);
            dialog.setArguments(b);

            return dialog;
        }
    }
}
