/*
 * Feeds a ViewPager one page per ImageModel. Each page is inflated from imageview_row, and Glide
 * loads its image from the model's path. instantiateItem adds the page to the container and
 * returns the page itself as the key. isViewFromObject compares that key by identity, and
 * destroyItem removes the same view again.
 */
package com.P20.StatusSaver.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.P20.StatusSaver.Model.ImageModel;
import com.P20.StatusSaver.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;

public class ImagevViewAdapter extends PagerAdapter {
    Context context;
    private ArrayList<ImageModel> images = new ArrayList<>();
    private LayoutInflater inflater;


    public ImagevViewAdapter(Context context, ArrayList<ImageModel> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself serves as the key returned by instantiateItem.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The inflater is fetched again for every page; the field only keeps the most recent one.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View viewLayout = inflater.inflate(R.layout.imageview_row, container,
                false);

        ImageView imgDisplay = viewLayout.findViewById(R.id.imgDisplay);

        // Caching is off, so a page that is swiped back into view reloads its file from disk.
        Glide.with(context).load(images.get(position).getPath())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(imgDisplay);

        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the exact view instantiateItem returned, so the container only holds the pages
        // the pager currently keeps.
        container.removeView((View) object);
    }
}
