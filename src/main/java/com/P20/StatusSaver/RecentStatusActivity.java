/*
 * Hosts a two-page pager under the toolbar: page 0 is the recent-image list fragment and page 1
 * the video one, with titles from string resources.
 */
package com.P20.StatusSaver;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.P20.StatusSaver.fregment.RecentImageListFragment;
import com.P20.StatusSaver.fregment.RecentVideoListFragment;

/* The status images and videos in two pages; the current page's menu selects and saves. */
public class RecentStatusActivity extends ToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentWithToolbar(R.layout.activity_recent_status);

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position but 0 gives the video page; with a count of two, that is only
                // position 1.
                return position == 0 ? new RecentImageListFragment() : new RecentVideoListFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles follow the same split as getItem, so each tab's text matches its
                // fragment.
                return getString(position == 0 ? R.string.images : R.string.videos);
            }
        });
    }
}
