/*
 * Robolectric tests for the image and video viewer activities. Each test opens a viewer through a
 * dashboard tap or a bare intent, clicks a button, then checks the files under external storage,
 * the latest toast and the next started intent. Gallery is registered under the media store
 * authority to capture the rows the image download inserts, and sharedName checks that a shared
 * stream URI belongs to the app's provider.
 */
package com.P20.StatusSaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.P20.StatusSaver.utils.Constants;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ViewerTest extends StatusTestBase {

    /**
     * Creates the status file before the dashboard starts, so it exists when the dashboard is
     * built, then starts the viewer with the intent that tapping that name on the dashboard
     * produces.
     */
    static ImageViewerActivity openImage(String name) throws Exception {
        statusFile(name);
        return start(ImageViewerActivity.class, DashboardTest.tap(DashboardTest.startDashboard(), name));
    }

    /**
     * Same steps as openImage, for a video status.
     */
    static VideoViewerActivity openVideo(String name) throws Exception {
        statusFile(name);
        return start(VideoViewerActivity.class, DashboardTest.tap(DashboardTest.startDashboard(), name));
    }

    /* The file a content URI of the app's provider stands for. */
    static String sharedName(Intent send) {
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Fails the test unless the URI comes from the app's own provider authority.
        assertEquals("com.P20.StatusSaver.provider", uri.getAuthority());
        // The last segment is the file name: a URI ending in /a.jpg yields "a.jpg".
        return uri.getLastPathSegment();
    }

    /* The media store, as far as the image viewer uses it: it keeps the rows inserted. */
    public static class Gallery extends ContentProvider {
        /**
         * Inserted values in call order, so the first insert is at index 0.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Returns the URI it was given, not a row URI.
            return uri;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Exposes no rows to any query.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void imageDownloadCopiesIntoTheImagesFolderAndAddsTheCopyToTheGallery() throws Exception {
        Gallery gallery = new Gallery();
        // Registered before the viewer opens, so the viewer's inserts reach this Gallery.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, gallery);
        ImageViewerActivity viewer = openImage("a.jpg");
        viewer.findViewById(R.id.btnDownload).performClick();
        File copy = external("StatusSaver/Images/a.jpg");
        // The copy must hold the same content as the status file named a.jpg.
        assertEquals("a.jpg", content(copy));
        assertEquals(viewer.getString(R.string.downld), ShadowToast.getTextOfLatestToast());
        // The first inserted row's DATA column must be the copy's path.
        assertEquals(copy.getPath(), gallery.rows.get(0).getAsString(MediaStore.MediaColumns.DATA));
    }

    @Test
    public void downloadOfAVanishedStatusSavesNothingAndSaysSo() throws Exception {
        ImageViewerActivity viewer = openImage("a.jpg");
        // Deleted after the viewer has opened, so the viewer still lists the entry while its file
        // is gone.
        statusFile("a.jpg").delete();
        viewer.findViewById(R.id.btnDownload).performClick();
        // A failed save must leave no partial copy behind.
        assertFalse(external("StatusSaver/Images/a.jpg").exists());
        assertEquals(viewer.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
    }

    /* As after the process was killed: the shared lists are empty when a viewer is restored. */
    @Test
    public void viewersWithNothingToShowIgnoreTheirButtons() throws Exception {
        Constants.mRecentImageList.clear();
        Constants.mRecentVideoList.clear();
        // Position 0 has no entry in either cleared list.
        Intent intent = new Intent().putExtra("position", 0);
        ImageViewerActivity image = start(ImageViewerActivity.class, intent);
        image.findViewById(R.id.btnShare).performClick();
        // Null means the click started no activity.
        assertNull(nextStarted(image));
        VideoViewerActivity video = start(VideoViewerActivity.class, intent);
        video.findViewById(R.id.btnShare).performClick();
        assertNull(nextStarted(video));
    }

    @Test
    public void whatsAppShareNeedsWhatsAppAndSendsAContentUri() throws Exception {
        ImageViewerActivity viewer = openImage("a.jpg");
        // No package named com.whatsapp is installed yet, so the click only shows a toast.
        viewer.findViewById(R.id.btnWhatsApp).performClick();
        assertEquals(viewer.getString(R.string.appd), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(viewer));

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // Installing the package through the shadow package manager makes the second click send.
        shadowOf(viewer.getPackageManager()).installPackage(whatsApp);
        viewer.findViewById(R.id.btnWhatsApp).performClick();
        Intent send = nextStarted(viewer);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals("a.jpg", sharedName(send));
    }

    @Test
    public void facebookShareFallsBackToTheLiteApp() throws Exception {
        ImageViewerActivity viewer = openImage("a.jpg");
        PackageInfo lite = new PackageInfo();
        // Only the lite package is installed, so the share must target it.
        lite.packageName = "com.facebook.lite";
        shadowOf(viewer.getPackageManager()).installPackage(lite);
        viewer.findViewById(R.id.btnFacebook).performClick();
        Intent send = nextStarted(viewer);
        assertEquals("com.facebook.lite", send.getPackage());
        assertEquals("a.jpg", sharedName(send));
    }

    @Test
    public void videoDownloadCopiesIntoTheVideosFolder() throws Exception {
        VideoViewerActivity viewer = openVideo("b.mp4");
        viewer.findViewById(R.id.btnDownload).performClick();
        // The video copy goes to the Videos folder under the same name.
        assertEquals("b.mp4", content(external("StatusSaver/Videos/b.mp4")));
        assertEquals(viewer.getString(R.string.viseps), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoShareOpensAChooserWithAContentUri() throws Exception {
        VideoViewerActivity viewer = openVideo("b.mp4");
        viewer.findViewById(R.id.btnShare).performClick();
        Intent chooser = nextStarted(viewer);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent sits inside the chooser's EXTRA_INTENT, so it is unwrapped before its
        // stream is checked.
        assertEquals("b.mp4", sharedName(chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
    }
}
