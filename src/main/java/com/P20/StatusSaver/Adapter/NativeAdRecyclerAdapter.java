/*
 * Shows quote cards, each a text over a background image taken from that quote's image list, with
 * copy, save and share actions. Tapping the text picks a random image, stores it on the Quotes
 * object and rebinds the row. Save and share both capture the card layout as a bitmap while the
 * watermark is shown and the buttons are hidden. They scale the capture so its longer side is 1000
 * pixels, unless it is already at least 1000 wide. Save then writes it with ImageOperation and
 * reports the path, while share writes a copy with takeScreenshotInternal and sends it through a
 * FileProvider URI.
 */
package com.P20.StatusSaver.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.P20.StatusSaver.Model.Quotes;
import com.P20.StatusSaver.R;
import com.P20.StatusSaver.utils.Constants;
import com.P20.StatusSaver.utils.ImageOperation;

import java.io.File;
import java.util.List;
import java.util.Random;

/*Adapter for the quote cards*/
public class NativeAdRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The only view type. getItemViewType always returns it, which is why onBindViewHolder can
     * cast every holder to PostHolder.
     */
    private static final int POST_TYPE = 0;

    private List<Quotes> quatesList;
    private Activity mActivity;


    public NativeAdRecyclerAdapter(Activity mActivity, List<Quotes> quatesList) {
        this.quatesList = quatesList;
        this.mActivity = mActivity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View mView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quates, parent, false);
        return new PostHolder(mView);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds a PostHolder for every view type.
        final PostHolder postHolder = (PostHolder) holder;
        final Quotes objQuates = quatesList.get(position);

        postHolder.txtQuote.setText(objQuates.getStrQuotes());
        postHolder.imgQuoteImage.setImageResource(objQuates.getSelectedQuateImage());
        // The listeners capture the position at bind time; the rebind after notifyItemChanged
        // replaces them.
        postHolder.txtQuote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Writes the random image back to the model so the choice survives recycling, then
                // notifyItemChanged rebinds the row to show it. With a three-image list the index
                // is 0, 1 or 2, and it can repeat the current image.
                int selectedImageIndex = new Random().nextInt(quatesList.get(0).getImageList().length);
                int[] array = quatesList.get(position).getImageList();
                quatesList.get(position).setSelectedQuateImage(array[selectedImageIndex]);
                notifyItemChanged(position);
            }
        });
        /*Click on save button*/
        postHolder.btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Showing the watermark and hiding the buttons before the capture puts the
                // watermark into the picture and leaves the buttons out. Both are restored after
                // saving.
                postHolder.llWaterMark.setVisibility(View.VISIBLE);
                postHolder.llOptions.setVisibility(View.GONE);

                // The drawing-cache bitmap belongs to the view and is destroyed when the cache is
                // disabled, so it has to be saved before the disable call below.
                postHolder.rlCaptureLayout.setDrawingCacheEnabled(true);
                Bitmap b = postHolder.rlCaptureLayout.getDrawingCache();
                //call this to save the screen shot to your desire folder
                SavePhotoToPhone(b);
                postHolder.rlCaptureLayout.setDrawingCacheEnabled(false);

                postHolder.llOptions.setVisibility(View.VISIBLE);
                postHolder.llWaterMark.setVisibility(View.GONE);
            }
        });
        /*Click to coppy button (Quates)*/
        postHolder.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the text as it is displayed in the TextView.
                setClipboard(mActivity, postHolder.txtQuote.getText().toString());

            }
        });
        /*Click to Share button (Quates image)*/
        postHolder.btnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same capture sequence as save, ending in a share instead of a file save.
                postHolder.llWaterMark.setVisibility(View.VISIBLE);
                postHolder.llOptions.setVisibility(View.GONE);

                postHolder.rlCaptureLayout.setDrawingCacheEnabled(true);
                Bitmap b = postHolder.rlCaptureLayout.getDrawingCache();
                //call this to share the screen shot
                SharePhoto(b);
                postHolder.rlCaptureLayout.setDrawingCacheEnabled(false);
                postHolder.llOptions.setVisibility(View.VISIBLE);
                postHolder.llWaterMark.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public int getItemCount() {
        return quatesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return POST_TYPE;
    }

    /**
     * Holds the layout that gets captured, the option row and watermark toggled around a capture,
     * and the quote's text, image and buttons.
     */
    private static class PostHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rlCaptureLayout;
        public LinearLayout llOptions;
        public LinearLayout llWaterMark;
        public ImageView imgQuoteImage;
        public TextView txtQuote;
        public Button btnCopy, btnSave, btnShare;

        PostHolder(View itemView) {
            super(itemView);
            rlCaptureLayout = itemView.findViewById(R.id.rlCaptureLayout);
            llOptions = itemView.findViewById(R.id.llOptions);
            llWaterMark = itemView.findViewById(R.id.llWaterMark);
            imgQuoteImage = itemView.findViewById(R.id.imgQuoteImage);
            txtQuote = itemView.findViewById(R.id.txtQuote);
            btnCopy = itemView.findViewById(R.id.btnCopy);
            btnSave = itemView.findViewById(R.id.btnSave);
            btnShare = itemView.findViewById(R.id.btnShare);

        }
    }
    /*Coppy Quates*/
    private void setClipboard(Context context, String text) {
        // Devices before Honeycomb only have the older text clipboard API. Later ones set a
        // plain-text ClipData labelled Copied Text as the primary clip.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard =
                    (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);

        } else {
            android.content.ClipboardManager clipboard =
                    (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            android.content.ClipData clip = android.content.ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);
        }
        // The confirmation toast shows on either API path.
        Toast.makeText(mActivity, R.string.qots, Toast.LENGTH_LONG).show();
    }

    /*Save Quate image*/
    public void SavePhotoToPhone(Bitmap mBitmap) {
        try {

            // The width is cast to float so the ratio keeps its fraction. A null capture throws
            // here and ends in the catch.
            float aspectRatio = mBitmap.getWidth() / (float) mBitmap.getHeight();
            int width = 1000;
            int height = 1000;
            // Captures at least 1000 wide keep their size; narrower ones get their longer side set
            // to 1000. For example, 500x800 has ratio 0.625 and becomes 625x1000 at scale 1.25,
            // and 600x400 has ratio 1.5 and becomes 1000x667. A 900x1800 capture becomes 500x1000,
            // so this branch can also shrink.
            if (mBitmap.getWidth() >= width) {
                width = mBitmap.getWidth();
                height = mBitmap.getHeight();
            } else if (mBitmap.getWidth() < mBitmap.getHeight()) {
                width = Math.round(height * aspectRatio);
            } else {
                height = Math.round(width / aspectRatio);
            }
            Matrix matrix = new Matrix();
            // The x and y factors are computed separately but match up to rounding, because the
            // aspect ratio is kept.
            matrix.postScale(width / (float) mBitmap.getWidth(), height / (float) mBitmap.getHeight());
            // Uses the whole source bitmap, with filtering on for smoother scaling.
            Bitmap scaledBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);

            // The returned path is added after the saved text in the toast.
            String path = ImageOperation.takeScreenshot(mActivity, scaledBitmap, "Quote");
            Toast.makeText(mActivity, mActivity.getString(R.string.saved) + path, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /*Share Quate*/
    public void SharePhoto(Bitmap mBitmap) {
        try {

            // Same sizing as SavePhotoToPhone; for example, a 600x400 capture goes out as
            // 1000x667.
            float aspectRatio = mBitmap.getWidth() / (float) mBitmap.getHeight();
            int width = 1000;
            int height = 1000;
            if (mBitmap.getWidth() >= width) {
                width = mBitmap.getWidth();
                height = mBitmap.getHeight();
            } else if (mBitmap.getWidth() < mBitmap.getHeight()) {
                width = Math.round(height * aspectRatio);
            } else {
                height = Math.round(width / aspectRatio);
            }
            Matrix matrix = new Matrix();
            matrix.postScale(width / (float) mBitmap.getWidth(), height / (float) mBitmap.getHeight());
            Bitmap scaledBitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true);

            String filename = ImageOperation.takeScreenshotInternal(mActivity, scaledBitmap, "Quote");
            File imageFile = new File(filename);

            // The authority must match a FileProvider declared by the app, or getUriForFile throws
            // and the catch below swallows it.
            Uri uri = FileProvider.getUriForFile(mActivity, "com.P20.StatusSaver.provider", imageFile);
            Intent i = new Intent(Intent.ACTION_SEND);

            i.setType("image/*");
            i.putExtra(Intent.EXTRA_STREAM, uri);
            // The share text from Constants is sent along with the image.
            i.putExtra(Intent.EXTRA_TEXT, Constants.SHARE_APP);
            mActivity.startActivity(Intent.createChooser(i, mActivity.getString(R.string.share_img)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
