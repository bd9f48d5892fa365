package com.P20.StatusSaver.Adapter;

import android.app.Activity;

import com.P20.StatusSaver.VideoViewerActivity;
import com.P20.StatusSaver.utils.Constants;

/*this adapter for the video grid: the image grid's cells with the video icon, opening the video viewer */
public class VideoAdapter extends RecentImageAdapter {

    public VideoAdapter(Activity activity) {
        super(activity, Constants.mRecentVideoList, VideoViewerActivity.class, "isVideoSaved");
    }
}
