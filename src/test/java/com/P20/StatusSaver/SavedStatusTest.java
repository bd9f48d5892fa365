/*
 * Tests the saved-files screen: files in the save folders fill its grids, and taps open the player
 * and the image viewer without the download row. It also checks that sharing from the viewer sends
 * the saved file and that no files give empty grids.
 */
package com.P20.StatusSaver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.P20.StatusSaver.utils.Constants;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class SavedStatusTest extends StatusTestBase {

    /**
     * Writes a file under the save root whose content is its own relative path, creating the
     * parent folders first.
     */
    static File savedFile(String path) throws Exception {
        File file = external("StatusSaver/" + path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), path.getBytes());
        return file;
    }

    @Test
    public void savedFilesShowAndOpenWithoutTheDownloadRow() throws Exception {
        File image = savedFile("Images/a.jpg");
        File video = savedFile("Videos/b.mp4");
        SavedStatusActivity activity = start(SavedStatusActivity.class, null);
        RecyclerView images = activity.findViewById(R.id.rvSavedImages);
        RecyclerView videos = activity.findViewById(R.id.rvSavedVideos);
        assertEquals(1, images.getAdapter().getItemCount());
        // Video cells show the icon because VideoAdapter's viewer isn't the image viewer.
        assertEquals(View.VISIBLE, item(videos, 0).findViewById(R.id.imgVideoIcon).getVisibility());

        item(videos, 0).findViewById(R.id.imgThumbnail).performClick();
        VideoViewerActivity player = start(VideoViewerActivity.class, nextStarted(activity));
        assertEquals(video.getPath(), player.mVideoPath);
        // The host is SavedStatusActivity, so the adapter sends true and the download row is
        // hidden.
        assertEquals(View.GONE, player.findViewById(R.id.llDownload).getVisibility());

        item(images, 0).findViewById(R.id.imgThumbnail).performClick();
        ImageViewerActivity viewer = start(ImageViewerActivity.class, nextStarted(activity));
        int page = ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem();
        // Checked through the shared list, which this screen refilled from the save folder.
        assertEquals(image.getPath(), Constants.mRecentImageList.get(page).getPath());
        assertEquals(View.GONE, viewer.findViewById(R.id.llDownload).getVisibility());

        viewer.findViewById(R.id.btnShare).performClick();
        Intent chooser = nextStarted(viewer);
        // Sharing sends the saved file under its own name.
        assertEquals("a.jpg", ViewerTest.sharedName(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
    }

    @Test
    public void noSaveFolderGivesEmptyGrids() {
        // Nothing is written first, so both grids must have zero items.
        SavedStatusActivity activity = start(SavedStatusActivity.class, null);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvSavedImages)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rvSavedVideos)).getAdapter().getItemCount());
    }
}
