/*
 * Base dialog fragment that reads a title and positive and negative button labels from its
 * arguments in onCreate. Subclasses build their dialogs from the three protected fields and share
 * these argument keys.
 */
package com.valvorix.video.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;

import com.valvorix.video.R;

public abstract class AbstractCustomDialog extends AppCompatDialogFragment {

    public static final String DIALOG_TITLE = "single_input_title";
    public static final String DIALOG_POSITIVE_BUTTON_DES = "positive_btn_description";
    public static final String DIALOG_NAGETIVE_BUTTON_DES = "negative_btn_description";

    public static final String DIALOG_INPUT_TYPE = "input_type";

    protected String mDialogTitle;
    protected String mPositiveDes;
    protected String mNegativeDes;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be set before this runs, as the subclass Builders do. A missing key, or a
        // null stored under it, yields the default string resource.
        Bundle b = getArguments();
        mDialogTitle = b.getString(DIALOG_TITLE, getString(R.string.text_dialog_title_input));
        mPositiveDes = b.getString(DIALOG_POSITIVE_BUTTON_DES, getString(R.string.text_dialog_confirm));
        mNegativeDes = b.getString(DIALOG_NAGETIVE_BUTTON_DES, getString(R.string.text_dialog_cancel));
    }
}
