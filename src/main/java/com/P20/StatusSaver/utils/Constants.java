/*
 * Holds the shared status lists as static fields, so every screen and viewer in the process sees
 * the same entries; it also holds the share text and a dialog helper.
 */
package com.P20.StatusSaver.utils;

import android.app.ProgressDialog;

import com.P20.StatusSaver.Model.ImageModel;
import com.P20.StatusSaver.Model.StatusModel;
import com.P20.StatusSaver.Model.VideoModel;

import java.util.ArrayList;

/* The lists shared by the screens and the viewers they open, and the share text. */
public class Constants {

    public static final ArrayList<StatusModel> mRecentStatus = new ArrayList<>();
    public static final ArrayList<ImageModel> mRecentImageList = new ArrayList<>();
    public static final ArrayList<VideoModel> mRecentVideoList = new ArrayList<>();

    public static final String SHARE_APP = "Shared with Status Saver";

    /**
     * Dismisses only a dialog that exists and is showing; a null or hidden dialog is left alone.
     */
    public static void dismissWithCheck(ProgressDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
