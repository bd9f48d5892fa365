/*
 * Tests the dashboard: status files are listed with videos marked, an absent folder gives an empty
 * list, each tile and button starts its screen, and taps open images on their viewer page and
 * videos in the player.
 */
package com.P20.StatusSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.P20.StatusSaver.Model.StatusModel;
import com.P20.StatusSaver.utils.Constants;

import org.junit.Test;

public class DashboardTest extends StatusTestBase {

    /**
     * Starts MainActivity with no intent; the shared mRecentStatus list is read afterwards to find
     * each file's position.
     */
    static MainActivity startDashboard() {
        return start(MainActivity.class, null);
    }

    @Test
    public void startListsStatusesWithVideosMarked() throws Exception {
        statusFile("a.jpg");
        statusFile("b.mp4");
        RecyclerView list = startDashboard().findViewById(R.id.rvWhatsAppStatus);

        assertEquals(2, list.getAdapter().getItemCount());
        // No order is assumed, so each row is matched to its model by name before its icon is
        // checked.
        for (int i = 0; i < 2; i++) {
            boolean video = Constants.mRecentStatus.get(i).getName().equals("b.mp4");
            assertEquals(video ? View.VISIBLE : View.GONE,
                    item(list, i).findViewById(R.id.imgVideoIcon).getVisibility());
        }
    }

    @Test
    public void missingStatusFolderGivesAnEmptyList() {
        RecyclerView list = startDashboard().findViewById(R.id.rvWhatsAppStatus);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void eachTileAndButtonStartsItsScreen() {
        MainActivity activity = startDashboard();
        // Each pair is a clicked view id and the activity class it must start; both the tile and
        // its button are checked.
        Object[][] routes = {
                {R.id.llRecentStatus, RecentStatusActivity.class}, {R.id.btnRecentStatus, RecentStatusActivity.class},
                {R.id.llSavedStatus, SavedStatusActivity.class}, {R.id.btnSavedStatus, SavedStatusActivity.class},
                {R.id.llImageStatus, QuoteActivity.class}, {R.id.btnQuotes, QuoteActivity.class},
                {R.id.llHelp, HelpActivity.class}, {R.id.btnHelp, HelpActivity.class}};
        for (Object[] route : routes) {
            activity.findViewById((Integer) route[0]).performClick();
            // nextStarted takes the intent off the queue, so each click is checked against its own
            // start.
            assertEquals(((Class<?>) route[1]).getName(), nextStarted(activity).getComponent().getClassName());
        }
    }

    /* Taps the dashboard's item for that file and returns the intent it started. */
    static Intent tap(MainActivity dashboard, String name) {
        RecyclerView list = dashboard.findViewById(R.id.rvWhatsAppStatus);
        // Finds the status by name rather than by position; for an unknown name nothing is
        // clicked.
        for (int i = 0; i < Constants.mRecentStatus.size(); i++) {
            if (Constants.mRecentStatus.get(i).getName().equals(name)) {
                item(list, i).performClick();
            }
        }
        return nextStarted(dashboard);
    }

    @Test
    public void tapOpensImagesOnTheirPageAndVideosInThePlayer() throws Exception {
        for (String name : new String[]{"a.mp4", "b.jpg", "c.mp4", "d.png", "e.3gp", "f.jpg"}) {
            statusFile(name);
        }
        MainActivity dashboard = startDashboard();
        // Iterates a copy, so the loop doesn't rely on the shared list staying unchanged while
        // screens start.
        for (StatusModel status : new java.util.ArrayList<>(Constants.mRecentStatus)) {
            Intent intent = tap(dashboard, status.getName());
            if (status.isVideo()) {
                assertEquals(status.getPath(), start(VideoViewerActivity.class, intent).mVideoPath);
            } else {
                ImageViewerActivity viewer = start(ImageViewerActivity.class, intent);
                // The path on the viewer's opening page must be the tapped file.
                int page = ((ViewPager) viewer.findViewById(R.id.pager)).getCurrentItem();
                assertEquals(status.getPath(), viewer.mImages.get(page).getPath());
            }
        }
        // All six files are still listed after every tap.
        assertEquals(6, Constants.mRecentStatus.size());
    }

    @Test
    public void aJpegStatusIsAnImageOnTheDashboardAndInTheImageGrid() throws Exception {
        // A .jpeg file must count as an image both on the dashboard and in the recent image grid.
        statusFile("photo.jpeg");
        startDashboard();
        assertFalse(Constants.mRecentStatus.get(0).isVideo());
        RecentStatusActivity recent = start(RecentStatusActivity.class, null);
        assertEquals(1, ((RecyclerView) recent.findViewById(R.id.imagerec)).getAdapter().getItemCount());
    }
}
