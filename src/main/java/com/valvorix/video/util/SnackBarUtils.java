/*
 * Styles and shows Snackbars with custom text and background colors, keeping the message to one
 * line ellipsized at the end.
 */
package com.valvorix.video.util;

import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valvorix.video.R;

public class SnackBarUtils {

    /**
     * The colors are resolved color values, not resource ids. All styling is applied before show.
     */
    public static void showSnackBar(Snackbar snackbar, int textColor, int backgroudColor) {
        View view = snackbar.getView();
        view.setBackgroundColor(backgroudColor);
        // Looks up the support library's message view id, snackbar_text, in order to restyle the
        // text.
        TextView textView = (TextView) view.findViewById(R.id.snackbar_text);
        textView.setTextColor(textColor);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(1);

        snackbar.show();
    }

    public static void showNotice(View view, String message) {
        // view is used to find a parent for the Snackbar. The message shows white on red_primary.
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        SnackBarUtils.showSnackBar(snackbar, CompatUtils.getColor(view.getContext(), R.color.white),
                CompatUtils.getColor(view.getContext(), R.color.red_primary));
    }
}
