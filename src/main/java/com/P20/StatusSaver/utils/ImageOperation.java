package com.P20.StatusSaver.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/* Writes captured quote cards as JPEG files and returns their paths. */
public class ImageOperation {

    /* Into the images save folder, under a new name each time. */
    public static String takeScreenshot(Activity activity, Bitmap bitmap, String name) throws IOException {
        return save(bitmap, FileOperation.getDestinationImagePath(activity, name + "_" + System.currentTimeMillis() + ".jpg"));
    }

    /* Into the app's internal storage, to be shared through the FileProvider. */
    public static String takeScreenshotInternal(Activity activity, Bitmap bitmap, String name) throws IOException {
        return save(bitmap, new File(activity.getFilesDir(), name + ".jpg"));
    }

    private static String save(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file.getPath();
    }
}
