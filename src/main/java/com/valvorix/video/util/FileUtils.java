package com.valvorix.video.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class FileUtils {

    private FileUtils() {
    }

    /**
     * Closes quietly; null is ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deletes everything inside a directory, which itself stays. A plain file is deleted itself.
     * Returns false when anything could not be deleted, for an unreadable directory and for null;
     * a missing file counts as deleted.
     */
    public static boolean deleteContents(File file) {
        if (file == null) {
            return false;
        }
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.delete() : !file.exists();
        }
        boolean success = true;
        for (File child : children) {
            if (child.isDirectory()) {
                success &= deleteContents(child);
            }
            success &= child.delete();
        }
        return success;
    }

    /**
     * The file path behind a file, media store or document Uri, or null when the Uri names no
     * local file.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if (CompatUtils.IS_ANDROID_19_LATER && DocumentsContract.isDocumentUri(context, uri)) {
            return getDocumentPath(context, uri);
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    /**
     * Document ids look like "primary:DCIM/a.jpg" (external storage) or "image:42" (media).
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static String getDocumentPath(Context context, Uri uri) {
        String[] split = DocumentsContract.getDocumentId(uri).split(":", 2);
        if (split.length < 2) {
            return null;
        }
        String authority = uri.getAuthority();
        if ("com.android.externalstorage.documents".equals(authority)) {
            return "primary".equalsIgnoreCase(split[0])
                    ? new File(Environment.getExternalStorageDirectory(), split[1]).getPath() : null;
        }
        if ("com.android.providers.media.documents".equals(authority)) {
            Uri contentUri;
            if ("image".equals(split[0])) {
                contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else if ("video".equals(split[0])) {
                contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else if ("audio".equals(split[0])) {
                contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                return null;
            }
            return queryData(context, contentUri, MediaStore.MediaColumns._ID + " = ?",
                    new String[]{split[1]});
        }
        return null;
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor c = null;
        try {
            c = context.getContentResolver().query(uri, projection, selection, args, null);
            if (c != null && c.moveToFirst()) {
                return c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (IllegalArgumentException | SecurityException e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Decodes the image scaled down by a power of two, to the smallest size that still covers
     * reqWidth x reqHeight. Null when the file can't be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= reqWidth
                && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }
}
