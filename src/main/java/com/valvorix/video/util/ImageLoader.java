/*
 * Loads remote images into ImageViews through Glide, cropped to fill the view and faded in.
 */
package com.valvorix.video.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.valvorix.video.R;

public final class ImageLoader {

    private ImageLoader(){

    }

    public static void loadImage(Context context, ImageView imageView, String posterUrl) {
        // Uses the default photo drawable as the image shown when the load fails.
        loadImage(context, imageView, posterUrl, R.drawable.ic_placeholder_photo);
    }

    public static void loadImage(final Context context, final ImageView imageView,
                                 String posterUrl, int imageHolderId) {

        // imageHolderId goes only to error, so it appears when the load fails, not while the load
        // is in progress.
        Glide.with(context)
                .load(posterUrl)
                .centerCrop()
                .crossFade()
                .error(imageHolderId)
                .into(imageView);
    }
}
