/*
 * Shows status images in a swipeable pager and lets the user save the current image to app storage
 * and the media gallery, or send it to other apps. onCreate reads the start position and flags
 * from the launching intent and builds the pager from either a filtered copy of
 * Constants.mRecentStatus or Constants.mRecentImageList directly. A button click records the view
 * id in mClickedViewId. If an interstitial ad has loaded, the action waits until the ad closes;
 * otherwise onButtonClicked runs it at once. onButtonClicked reads the image from the same list
 * the adapter was given, at the pager's current index.
 */
package com.P20.StatusSaver;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.P20.StatusSaver.Adapter.ImagevViewAdapter;
import com.P20.StatusSaver.Model.ImageModel;
import com.P20.StatusSaver.Model.StatusModel;
import com.P20.StatusSaver.utils.AppUtils;
import com.P20.StatusSaver.utils.ConnectionDetector;
import com.P20.StatusSaver.utils.Constants;
import com.P20.StatusSaver.utils.FileOperation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ImageViewerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Start index for the pager. When fromAllStatus is set, onCreate recomputes it so that videos
     * are skipped.
     */
    int selectedPos = 0;

    ViewPager pager;
    /**
     * Chooses which list backs the pager. onButtonClicked must read from that same list so that
     * pager indexes line up.
     */
    boolean fromAllStatus = false;
    ArrayList<ImageModel> mImages = new ArrayList<>();
    ImagevViewAdapter imagevViewAdapter;

    Button btnDownload, btnShare, btnWhatsApp, btnInstagram, btnFacebook;
    Toolbar toolbar;
    LinearLayout llDownload;
    private InterstitialAd interstitial;

    /**
     * Id of the last clicked button, kept so the action can still run from onAdClosed after the ad
     * is dismissed.
     */
    int mClickedViewId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_view_image);
            toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            btnDownload = findViewById(R.id.btnDownload);
            llDownload = findViewById(R.id.llDownload);
            btnFacebook = findViewById(R.id.btnFacebook);
            btnFacebook.setOnClickListener(this);
            btnInstagram = findViewById(R.id.btnInstagram);
            btnInstagram.setOnClickListener(this);
            btnWhatsApp = findViewById(R.id.btnWhatsApp);
            btnWhatsApp.setOnClickListener(this);
            btnShare = findViewById(R.id.btnShare);
            btnShare.setOnClickListener(this);
            Intent intent = getIntent();
            selectedPos = intent.getIntExtra("position", 0);

            // Hides the download row for images the caller marks as already saved.
            if ( getIntent().getBooleanExtra("isImageSaved", false)){
                llDownload.setVisibility(View.GONE);
            }else
              llDownload.setVisibility(View.VISIBLE);

            fromAllStatus = getIntent().getBooleanExtra("FromAllStatus", false);


            if (fromAllStatus) {

                pager = findViewById(R.id.pager);
                mImages = new ArrayList<>();

                // Position in the full status list, before videos are skipped
                int clickedPos = selectedPos;

                // Copies only non-video entries, and each video before the clicked index shifts
                // the target left by one. With [image, video, image, video, image] and position 4,
                // the videos at 1 and 3 lower selectedPos to 2. That is the third image in
                // mImages, which is the one clicked.
                for (int i = 0; i < Constants.mRecentStatus.size(); i++) {

                    if (!Constants.mRecentStatus.get(i).isVideo()) {

                        StatusModel status = Constants.mRecentStatus.get(i);

                        ImageModel image = new ImageModel();
                        image.setPath(status.getPath());
                        image.setName(status.getName());
                        image.setSelected(status.isSelected());
                        mImages.add(image);

                    } else {
                        if (clickedPos > i) {
                            selectedPos -= 1;
                        }
                    }
                }


                imagevViewAdapter = new ImagevViewAdapter(this, mImages);
                pager.setAdapter(imagevViewAdapter);
                pager.setCurrentItem(selectedPos);


            } else {
                pager = findViewById(R.id.pager);
                // Here position is used directly as an index into Constants.mRecentImageList, so
                // the caller must pass an index from that list.
                imagevViewAdapter = new ImagevViewAdapter(this, Constants.mRecentImageList);
                pager.setAdapter(imagevViewAdapter);
                pager.setCurrentItem(selectedPos);
            }


            btnDownload.setOnClickListener(this);

        loadInterstitialAd();
    }

    private void loadInterstitialAd() {
        interstitial = new InterstitialAd(this);
        // The ad unit id is resolved by ConnectionDetector from a string resource.
        interstitial.setAdUnitId(ConnectionDetector.google_interstitial(this, R.string.google_interstitial_2));
        AdRequest adRequest = new AdRequest.Builder().
                addTestDevice(AdRequest.DEVICE_ID_EMULATOR).
                addTestDevice("").
                build();
        interstitial.loadAd(adRequest);

        // Closing the ad is what carries out the button action that onClick deferred, using the
        // stored mClickedViewId.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();

                onButtonClicked();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

            }

        });
    }


    public void displayIntertatialAds() {

        // Does nothing when no ad is ready. onClick makes the same check beforehand and runs the
        // action directly in that case.
        if (interstitial != null && interstitial.isLoaded()) {

            // A non-cancelable progress dialog shows for 1000 ms before the ad. It is dismissed
            // through Constants.dismissWithCheck just before interstitial.show().
            final ProgressDialog dialogAds = new ProgressDialog(ImageViewerActivity.this);
            dialogAds.setCancelable(false);
            dialogAds.setMessage(getString(R.string.ads2));
            dialogAds.show();

            // A Handler built without a looper argument binds to the calling thread's looper, here
            // the main thread, so the runnable may touch the dialog and the ad.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Constants.dismissWithCheck(dialogAds);
                    interstitial.show();

                }
            }, 1000);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // The up arrow enabled in onCreate just closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {

        // Stored before any ad is shown, because onAdClosed calls onButtonClicked later with no
        // view to inspect.
        mClickedViewId = v.getId();

        if (interstitial != null && interstitial.isLoaded()) {

            displayIntertatialAds();
        } else {
            onButtonClicked();
        }

    }

    /**
     * Registers a saved file with the media store so gallery apps can list it. The row's MIME type
     * is always image/jpeg and its date taken is the insert time.
     */
    public static void addImageToGallery(final String filePath, final Context context) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.MediaColumns.DATA, filePath);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * Runs the action for mClickedViewId on the image at the pager's current index, comparing the
     * id against each button id in turn.
     */
    private void onButtonClicked() {
        ImageModel  model;
        // The pager is empty when the shared lists are, e.g. after a restart.
        if (imagevViewAdapter.getCount() == 0)
            return;

        // The index from the pager is valid for mImages or mRecentImageList, because the adapter
        // was built from whichever one fromAllStatus picked.
        if (fromAllStatus)
            model = mImages.get(pager.getCurrentItem());
        else
            model = Constants.mRecentImageList.get(pager.getCurrentItem());

        if (mClickedViewId == R.id.btnDownload) {

            try {
                // The toast and gallery insert run only if the copy does not throw. An IOException
                // shows save_failed.
                File destination = FileOperation.getDestinationImagePath(ImageViewerActivity.this, model.getName());
                // The copy goes to the path FileOperation derives from the image name. The media
                // store entry then points at that destination, not at the source status file.
                FileOperation.copy(new File(model.getPath()), destination);
                Toast.makeText(getApplicationContext(), R.string.downld, Toast.LENGTH_SHORT).show();
                addImageToGallery(destination.getPath(), this);
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
            }
        }

        if (mClickedViewId == R.id.btnFacebook) {

            // Tries the first package, then the second. If neither is installed, or starting the
            // send throws, a toast is shown instead.
            if (AppUtils.isPackageInstalled(this, "com.facebook.katana")) {

                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    // Grants the receiving app read access to the content URI returned by
                    // AppUtils.getFileUri.
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.setType("image/jpeg");
                    sendIntent.setPackage("com.facebook.katana");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(this, new File(model.getPath())));
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.sss, Toast.LENGTH_SHORT).show();
                }

            } else if (AppUtils.isPackageInstalled(this, "com.facebook.lite")) {

                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    sendIntent.setType("image/jpeg");
                    sendIntent.setPackage("com.facebook.lite");
                    sendIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(this, new File(model.getPath())));
                    startActivity(sendIntent);
                } catch (Exception e) {
                    Toast.makeText(this, R.string.sss, Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(this, R.string.sss, Toast.LENGTH_SHORT).show();
            }
        }

        if (mClickedViewId == R.id.btnWhatsApp) {

            // Sends the image plus the Constants.SHARE_APP text straight to the named package, so
            // no chooser is shown.
            if (AppUtils.isPackageInstalled(this, "com.whatsapp")) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, Constants.SHARE_APP);
                shareIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(this, new File(model.getPath())));
                shareIntent.setPackage("com.whatsapp");
                startActivity(shareIntent);
            } else
                Toast.makeText(this, R.string.appd, Toast.LENGTH_SHORT).show();
        }

        if (mClickedViewId == R.id.btnInstagram) {

            // Same send as the branch above, aimed at another package. Here the install check uses
            // the application context.
            if (AppUtils.isPackageInstalled(getApplicationContext(), "com.instagram.android")) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, Constants.SHARE_APP);
                shareIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(this, new File(model.getPath())));
                shareIntent.setPackage("com.instagram.android");
                startActivity(shareIntent);
            } else {
                Toast.makeText(getApplicationContext(), R.string.qsfs, Toast.LENGTH_SHORT).show();
            }
        }


        if (mClickedViewId == R.id.btnShare) {

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, AppUtils.getFileUri(this, new File(model.getPath())));
            shareIntent.putExtra(Intent.EXTRA_TEXT, Constants.SHARE_APP);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.shares)));
        }
    }
}
