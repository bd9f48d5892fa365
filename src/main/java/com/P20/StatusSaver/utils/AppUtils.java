package com.P20.StatusSaver.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public class AppUtils {

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /* A content URI that other apps may read, from the FileProvider declared in the manifest. */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, "com.P20.StatusSaver.provider", file);
    }
}
