/*
 * Binds the shared recent-status list into a RecyclerView of circular thumbnails and marks videos
 * with an overlay icon. The item count and each bound row both read Constants.mRecentStatus, so
 * the list passed to the constructor does not decide what is shown. Tapping a row opens the video
 * or image viewer with the row's position and a FromAllStatus flag set to true. That flag tells
 * the video viewer to look the item up in the same shared list.
 */
package com.P20.StatusSaver.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.P20.StatusSaver.ImageViewerActivity;
import com.P20.StatusSaver.Model.StatusModel;
import com.P20.StatusSaver.R;
import com.P20.StatusSaver.VideoViewerActivity;
import com.P20.StatusSaver.utils.Constants;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/*this adapter for the all status list */
public class AllStatusAdapter extends RecyclerView.Adapter<AllStatusAdapter.ImageViewHolder> {

    Context context;

    ArrayList<StatusModel> status = new ArrayList<>();

    /**
     * Keeps the activity as the Context used for Glide loads, toasts and starting the viewers.
     */
    public AllStatusAdapter(Activity activity, ArrayList<StatusModel> statusModel) {
        this.context = activity;
        this.status = statusModel;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycalview_image_row, parent, false);
        return new ImageViewHolder(mView);

    }


    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {

        // Reads from the shared list, not the adapter's field. A null entry skips all binding and
        // only shows a toast, so the recycled row keeps whatever image and listener it had before.
        final StatusModel status = Constants.mRecentStatus.get(position);
        if (status != null) {
            // Visibility is set in both branches because holders are recycled; otherwise a video
            // row's icon would carry over to an image row.
            if (status.isVideo()) {
                holder.imgVideoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.imgVideoIcon.setVisibility(View.GONE);
            }
            holder.AllStatusllitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (status != null) {
                        if (status.isVideo()) {
                            Intent intent = new Intent(context, VideoViewerActivity.class);
                            // VideoViewerActivity indexes Constants.mRecentStatus with this
                            // position because FromAllStatus is true, so the list must still match
                            // when the viewer starts.
                            intent.putExtra("position", position);
                            intent.putExtra("FromAllStatus", true);
                            context.startActivity(intent);

                        } else {
                            Intent intent = new Intent(context, ImageViewerActivity.class);
                            intent.putExtra("position", position);
                            intent.putExtra("FromAllStatus", true);
                            context.startActivity(intent);
                        }
                    }
                }
            });
            // Disk and memory caches are both bypassed, so each bind decodes the file at the path
            // again and never takes an older copy from cache.
            Glide.with(context).load(status.getPath())
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(holder.imgStatusCircularImage);
        } else {
            Toast.makeText(context, R.string.empty_img, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public int getItemCount() {
        // Must read the same list as onBindViewHolder, or positions could run past the end of the
        // list being bound.
        return Constants.mRecentStatus.size();
    }


    /**
     * Looks up the three row views once per inflated row, so binding does not search the layout
     * again.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        CircleImageView imgStatusCircularImage;
        ImageView imgVideoIcon;
        LinearLayout AllStatusllitem;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imgStatusCircularImage = itemView.findViewById(R.id.imgStatusCircularImage);
            imgVideoIcon = itemView.findViewById(R.id.imgVideoIcon);
            AllStatusllitem = itemView.findViewById(R.id.AllStatusllitem);

        }
    }


}
