/*
 * Tests the recent-status pager: each page's count and title, select-all and save copying a page's
 * files into the matching save folder, select-all toggling off, single ticks, selecting before a
 * scan finishes, and opening the viewer on the tapped page.
 */
package com.P20.StatusSaver;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.P20.StatusSaver.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.Arrays;

public class RecentStatusTest extends StatusTestBase {

    RecentStatusActivity activity;

    /**
     * Four status files, two images and two videos by extension, so each page should list two.
     */
    RecentStatusActivity startWithTwoOfEach() throws Exception {
        for (String name : new String[]{"a.jpg", "b.png", "c.mp4", "d.3gp"}) {
            statusFile(name);
        }
        activity = start(RecentStatusActivity.class, null);
        return activity;
    }

    RecyclerView grid(int id) {
        return activity.findViewById(id);
    }

    /**
     * Clicks the toolbar item, then drains the main looper so the work it posts finishes before
     * any assertion.
     */
    void menu(int id) {
        shadowOf(activity).clickMenuItem(id);
        idle();
    }

    /**
     * Folder listing order isn't fixed, so names are sorted before being compared with the
     * expected arrays.
     */
    static String[] saved(String folder) {
        String[] names = external("StatusSaver/" + folder).list();
        Arrays.sort(names);
        return names;
    }

    @Test
    public void eachPageListsItsStatuses() throws Exception {
        startWithTwoOfEach();
        assertEquals(2, grid(R.id.imagerec).getAdapter().getItemCount());
        assertEquals(2, grid(R.id.videorec).getAdapter().getItemCount());
        assertEquals("Videos", ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getPageTitle(1));
        Menu bar = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertEquals("Select all", bar.findItem(R.id.menu_select_all).getTitle());
    }

    @Test
    public void selectAllThenSaveCopiesEveryStatusOfThePage() throws Exception {
        startWithTwoOfEach();
        menu(R.id.menu_select_all);
        menu(R.id.menu_save);
        assertArrayEquals(new String[]{"a.jpg", "b.png"}, saved("Images"));

        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        // Lets the page switch finish before the video page's own menu ids are used.
        idle();
        menu(R.id.Video_menu_select_all);
        menu(R.id.Video_menu_save);
        assertArrayEquals(new String[]{"c.mp4", "d.3gp"}, saved("Videos"));
    }

    @Test
    public void selectAllTwiceClearsAndATickedCellIsSavedAlone() throws Exception {
        startWithTwoOfEach();
        menu(R.id.menu_select_all);
        // A second select-all clears every tick, so the save has nothing to copy and the Images
        // folder is never created.
        menu(R.id.menu_select_all);
        menu(R.id.menu_save);
        assertFalse(external("StatusSaver/Images").exists());
        item(grid(R.id.imagerec), 1).findViewById(R.id.chkSelect).performClick();
        menu(R.id.menu_save);
        // The expected name comes from entry 1 of the shared list, the entry the ticked cell
        // shows.
        String name = new File(Constants.mRecentImageList.get(1).getPath()).getName();
        assertArrayEquals(new String[]{name}, saved("Images"));
    }

    /* Opened again: the lists still hold the last scan's statuses while the new scans run. */
    @Test
    public void selectAllBeforeTheScanEndsSelectsWhatIsListed() throws Exception {
        startWithTwoOfEach();
        // A no-op executor stops the new screen's scans, so the lists keep the first start's
        // entries.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        activity = start(RecentStatusActivity.class, null);
        menu(R.id.menu_select_all);
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1);
        idle();
        menu(R.id.Video_menu_select_all);
        // The first entries of both lists are selected even though the new scans never ran.
        assertTrue(Constants.mRecentImageList.get(0).isSelected());
        assertTrue(Constants.mRecentVideoList.get(0).isSelected());
    }

    @Test
    public void tapOnTheSecondImageOpensTheViewerOnItsPage() throws Exception {
        startWithTwoOfEach();
        item(grid(R.id.imagerec), 1).findViewById(R.id.imgThumbnail).performClick();
        Intent intent = nextStarted(activity);
        ViewPager pager = start(ImageViewerActivity.class, intent).findViewById(R.id.pager);
        // The intent carries position 1, and the viewer's pager must open on that page.
        assertEquals(1, pager.getCurrentItem());
    }
}
