/*
 * A dialog with no title bar that sizes and anchors its own window in onCreate, based on an
 * orientation value fixed when it is built. In landscape mode, which is the default, it takes half
 * the screen width and the full height at the top right. In any other mode it spans the full
 * screen width along the bottom, with its height fitted to its content. The constructors only
 * record the orientation and request no title; all window changes wait for onCreate.
 */
package com.valvorix.video.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.valvorix.video.util.DensityUtils;

public class SizableDialog extends AppCompatDialog {

    /**
     * Defaults to landscape, so the one- and two-argument constructors give the right-hand,
     * half-width panel.
     */
    private int mOrientation = Configuration.ORIENTATION_LANDSCAPE;

    public SizableDialog(Context context) {
        this(context, 0);
    }

    public SizableDialog(Context context, int theme) {
        super(context, theme);
        // Window features must be requested before content is set, so doing it in the constructor
        // places it ahead of onCreate and any setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public SizableDialog(Context context, int theme, int orientation) {
        // Delegating first keeps the no-title request, and the orientation is stored before
        // onCreate reads it.
        this(context, theme);
        mOrientation = orientation;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Window window = getWindow();
        // Example: on a screen 1080 pixels wide, the landscape branch gives a width of (int) (1080
        // / 2.0F) = 540, with full height.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Position the dialog in the top right corner.
            window.setLayout((int) (DensityUtils.getWidthInPx(getContext()) / 2.0F), WindowManager.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.TOP | Gravity.RIGHT);
            WindowManager.LayoutParams params = window.getAttributes();
            // Zero offsets keep the window flush against the top and right edges chosen by the
            // gravity.
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        } else {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            WindowManager.LayoutParams params = window.getAttributes();
            // The explicit pixel width replaces the MATCH_PARENT that setLayout put into these
            // same attributes.
            params.width = DensityUtils.getWidthInPx(getContext());
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.x = 0;
            params.y = 0;
            window.setAttributes(params);
        }
    }
}
