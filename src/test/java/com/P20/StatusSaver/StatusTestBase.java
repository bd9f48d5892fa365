package com.P20.StatusSaver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/* Status files in the test's own external storage, and the app's background scans run in line. */
@RunWith(RobolectricTestRunner.class)
public abstract class StatusTestBase {

    /* The screens a test started. Closed after it, so a late image load can't redraw them in the next. */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUpStorage() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // FileProvider caches its roots, and every test has new storage folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    static File external(String path) {
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /* A status file whose content is its own name. */
    static File statusFile(String name) throws IOException {
        File file = external("WhatsApp/Media/.Statuses/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    static String content(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /* Lays the list out and returns the view of that item. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }
}
