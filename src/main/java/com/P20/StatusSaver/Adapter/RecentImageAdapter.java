/*
 * Fills a grid of file thumbnails from a list of image models. The public constructor uses the
 * shared recent-image list, and VideoAdapter passes the video list, its viewer and its extra name
 * instead. Each bind ties the cell's check box to its model's selected flag and shows the video
 * icon for any viewer other than the image viewer. It also makes the thumbnail start the viewer
 * with the cell's position and a saved-screen flag.
 */
package com.P20.StatusSaver.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.P20.StatusSaver.ImageViewerActivity;
import com.P20.StatusSaver.Model.ImageModel;
import com.P20.StatusSaver.R;
import com.P20.StatusSaver.SavedStatusActivity;
import com.P20.StatusSaver.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

/*this adapter for the image grid; VideoAdapter serves the video grid the same way */
public class RecentImageAdapter extends RecyclerView.Adapter<RecentImageAdapter.GridViewHolder> {

    Activity activity;
    List<? extends ImageModel> items;
    /**
     * Activity started on a thumbnail tap; it also decides the video icon, which hides only when
     * this is exactly ImageViewerActivity.class.
     */
    Class<?> viewer;
    /** The viewer's extra that hides its download row, set when the grid shows saved files. */
    String savedExtra;

    public RecentImageAdapter(Activity activity) {
        this(activity, Constants.mRecentImageList, ImageViewerActivity.class, "isImageSaved");
    }

    /**
     * Package-private, so subclasses in this package, such as VideoAdapter, can pick another list,
     * viewer and extra name.
     */
    RecentImageAdapter(Activity activity, List<? extends ImageModel> items, Class<?> viewer, String savedExtra) {
        this.activity = activity;
        this.items = items;
        this.viewer = viewer;
        this.savedExtra = savedExtra;
    }

    @Override
    public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_status_grid, parent, false);
        return new GridViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(GridViewHolder holder, final int position) {
        final ImageModel item = items.get(position);
        holder.imgVideoIcon.setVisibility(viewer == ImageViewerActivity.class ? View.GONE : View.VISIBLE);
        // Cells are reused, so the box is reset from the model on every bind; otherwise a recycled
        // cell would keep the previous item's tick.
        holder.chkSelect.setChecked(item.isSelected());
        holder.chkSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tick is kept on the model, not the view, so it comes back when the cell is
                // rebound.
                item.setSelected(((CheckBox) v).isChecked());
            }
        });
        holder.imgThumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer indexes the same shared list with this position.
                Intent intent = new Intent(activity, viewer);
                intent.putExtra("position", position);
                // True only when the host is SavedStatusActivity; the recent grids send false.
                intent.putExtra(savedExtra, activity instanceof SavedStatusActivity);
                activity.startActivity(intent);
            }
        });
        // With no disk or memory cache, each bind reads the file at that path again.
        Glide.with(activity).load(item.getPath())
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.imgThumbnail);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class GridViewHolder extends RecyclerView.ViewHolder {
        ImageView imgThumbnail;
        ImageView imgVideoIcon;
        CheckBox chkSelect;

        public GridViewHolder(View itemView) {
            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.imgThumbnail);
            imgVideoIcon = itemView.findViewById(R.id.imgVideoIcon);
            chkSelect = itemView.findViewById(R.id.chkSelect);
        }
    }
}
