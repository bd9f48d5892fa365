/*
 * Rebuilds the shared image and video lists from the files in the save folders. It then shows each
 * list in its own grid through the same adapters the recent screens use. Because the adapters get
 * this activity, a tap tells the viewer it is showing a saved file.
 */
package com.P20.StatusSaver;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.P20.StatusSaver.Adapter.RecentImageAdapter;
import com.P20.StatusSaver.Adapter.VideoAdapter;
import com.P20.StatusSaver.Model.ImageModel;
import com.P20.StatusSaver.Model.VideoModel;
import com.P20.StatusSaver.utils.Constants;
import com.P20.StatusSaver.utils.FileOperation;

import java.io.File;

/*
 * The files in the app's save folders. The viewers it opens index Constants.mRecentImageList and
 * mRecentVideoList, so those lists are filled from the save folders here.
 */
public class SavedStatusActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_saved_status);

        // Cleared first so entries from an earlier scan don't remain and shift the positions the
        // viewers look up.
        Constants.mRecentImageList.clear();
        // An empty name gives the folder itself; files come in whatever order listFiles returns
        // them.
        for (File file : listFiles(FileOperation.getDestinationImagePath(this, ""))) {
            Constants.mRecentImageList.add(model(new ImageModel(), file));
        }
        Constants.mRecentVideoList.clear();
        for (File file : listFiles(FileOperation.getDestinationVideoPath(this, ""))) {
            Constants.mRecentVideoList.add(model(new VideoModel(), file));
        }
        ((RecyclerView) findViewById(R.id.rvSavedImages)).setAdapter(new RecentImageAdapter(this));
        ((RecyclerView) findViewById(R.id.rvSavedVideos)).setAdapter(new VideoAdapter(this));
    }

    private static File[] listFiles(File folder) {
        File[] files = folder.listFiles();
        // listFiles returns null when the folder can't be listed, so that case becomes no entries
        // rather than an exception.
        return files == null ? new File[0] : files;
    }

    private static <T extends ImageModel> T model(T model, File file) {
        model.setName(file.getName());
        model.setPath(file.getPath());
        return model;
    }
}
