/*
 * Plays one status video and lets the user save a copy or send it to WhatsApp, Facebook, Instagram
 * or any share target. onCreate takes the path from Constants.mRecentStatus when the intent's
 * FromAllStatus flag is set, and from Constants.mRecentVideoList otherwise, using the position
 * extra as the index. Each button click stores its view id in mClickedViewId. If an interstitial
 * is loaded it is shown first and onButtonClicked runs when it closes; otherwise onButtonClicked
 * runs at once. One of two banner ad views is chosen at random.
 */
package com.P20.StatusSaver;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.P20.StatusSaver.utils.AppUtils;
import com.P20.StatusSaver.utils.ConnectionDetector;
import com.P20.StatusSaver.utils.Constants;
import com.P20.StatusSaver.utils.FileOperation;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class VideoViewerActivity extends AppCompatActivity implements View.OnClickListener {
    Toolbar toolbar;
    Button btnDownload, btnFacebook, btnInstagram, btnWhatsApp, btnShare;
    String mVideoPath;
    /**
     * Index into whichever shared list onCreate chose; onButtonClicked reuses it to name the saved
     * copy.
     */
    int selectedPos = 0;
    MediaController mediaController;
    VideoView playVidioView;
    LinearLayout llDownload;
    Activity activity;
    /**
     * Id of the last action button clicked, so onButtonClicked can act on it after the
     * interstitial closes. It has to be set before the ad is shown.
     */
    int mClickedViewId = 0;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_status);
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
        activity = this;
        // getExtras() must not be null here, so the launching intent has to carry at least one
        // extra.
        selectedPos = getIntent().getExtras().getInt("position", 0);
        // When isVideoSaved is true the download row is hidden, so the download action cannot be
        // clicked.
        if (getIntent().getBooleanExtra("isVideoSaved", false)) {
            llDownload.setVisibility(View.GONE);
        } else {
            llDownload.setVisibility(View.VISIBLE);
        }
        playVidioView = findViewById(R.id.playVidioView);
        mediaController = new MediaController(this);
        if (getIntent().getBooleanExtra("FromAllStatus", false)) {
            // Only the upper bound is checked. A position past the end leaves mVideoPath null, so
            // nothing is set to play and onButtonClicked later returns without acting.
            if (selectedPos < Constants.mRecentStatus.size())
                mVideoPath = Constants.mRecentStatus.get(selectedPos).getPath();
        } else {
            if (selectedPos < Constants.mRecentVideoList.size())
                mVideoPath = Constants.mRecentVideoList.get(selectedPos).getPath();
        }
        btnDownload.setOnClickListener(this);

        // Anchors the controller to the video view and lets it drive playback, which gives play,
        // pause and seek controls.
        mediaController.setAnchorView(playVidioView);
        mediaController.setMediaPlayer(playVidioView);
        playVidioView.setMediaController(mediaController);
        playVidioView.setKeepScreenOn(true);

        if (mVideoPath != null)
            playVidioView.setVideoPath(mVideoPath);

        // Calling start() before the video is prepared sets the view to begin playing once it is
        // ready.
        playVidioView.start();

        playVidioView.requestFocus();
        // The interstitial has to be requested here for later clicks to show it.
        loadInterstitialAd();
        loadGoogleBannerAds();

    }

    private void loadGoogleBannerAds() {
        AdView bannerAd = findViewById(R.id.adView);
        AdView bannerAdGoogle = findViewById(R.id.adViewGoogle);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("")
                .build();
        // The parity of the current time picks one of the two banner views at roughly even odds,
        // and the other view is hidden.
        if (System.currentTimeMillis() % 2 == 0) {
            bannerAdGoogle.setVisibility(View.GONE);
            bannerAd.setVisibility(View.VISIBLE);
            bannerAd.loadAd(adRequest);

            bannerAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // The shared banner container is shown only once a banner has actually loaded.
                    RelativeLayout rrGoogleBanner = findViewById(R.id.rrGoogleBanner);
                    rrGoogleBanner.setVisibility(View.VISIBLE);
                }
            });
        } else {
            bannerAdGoogle.setVisibility(View.VISIBLE);
            bannerAd.setVisibility(View.GONE);
            bannerAdGoogle.loadAd(adRequest);
            bannerAdGoogle.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    RelativeLayout rrGoogleBanner = findViewById(R.id.rrGoogleBanner);
                    rrGoogleBanner.setVisibility(View.VISIBLE);
                }
            });

        }
    }


    private void loadInterstitialAd() {
        // The interstitial is requested only once, here. onClick checks isLoaded before deciding
        // whether to show it.
        interstitial = new InterstitialAd(this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId(ConnectionDetector.google_interstitial(this, R.string.google_interstitial_3));

        // Request for Ads
        AdRequest adRequest = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("")
                .build();

        interstitial.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            // Closing the ad carries out the action whose id onClick stored, so the click is not
            // lost to the ad.
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                onButtonClicked();
            }
        });
    }


    /**
     * Shows a non-cancelable loading dialog for 1000 ms on the main thread, then dismisses it and
     * shows the ad. If the ad is not loaded nothing happens, which is why onClick checks isLoaded
     * itself before calling this.
     */
    public void displayIntertatialAds() {
        if (interstitial != null && interstitial.isLoaded()) {
            final ProgressDialog dialogAds = new ProgressDialog(this);
            dialogAds.setCancelable(false);
            dialogAds.setMessage(getString(R.string.adss));
            dialogAds.show();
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
            // The toolbar's up arrow closes the viewer.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        /*Click on any action button*/
        mClickedViewId = v.getId();
        // Without a loaded ad, whether it failed or is still loading, the action runs directly.
        if (interstitial == null || !interstitial.isLoaded()) {
            onButtonClicked();

        } else {
            displayIntertatialAds();
        }
    }

    /**
     * Registers a video file in MediaStore by its path, with the current time as date taken and an
     * mp4 MIME type.
     */
    public void addVideo(File videoFile) {
        long current = System.currentTimeMillis();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATE_TAKEN, current);
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATA, videoFile.getPath());
        getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);

    }

    private void onButtonClicked() {
        // No video was found for the position, e.g. the shared lists are empty after a restart.
        if (mVideoPath == null)
            return;
        File videoFile = new File(mVideoPath);
        // One URI, built by AppUtils, serves every share branch below.
        Uri videoUri = AppUtils.getFileUri(this, videoFile);
        /*--------------------------------DownLoad Video------------------------------------------*/
        if (mClickedViewId == R.id.btnDownload) {
            try {
                final File mDestinationFilePath;
                // The name comes from the same list onCreate took the path from, so source and
                // destination refer to the same item.
                if (getIntent().getBooleanExtra("FromAllStatus", false)) {
                    mDestinationFilePath = FileOperation.getDestinationVideoPath(this,
                            Constants.mRecentStatus.get(selectedPos).getName());
                } else {
                    mDestinationFilePath = FileOperation.getDestinationVideoPath(this,
                            Constants.mRecentVideoList.get(selectedPos).getName());
                }
                FileOperation.Videocopy(videoFile, mDestinationFilePath);
                // The toast shows only if the copy threw nothing. An IOException shows save_failed.
                Toast.makeText(getApplicationContext(), R.string.viseps, Toast.LENGTH_SHORT).show();
                // Scanning the copy makes it visible to gallery apps; the completion callback does
                // nothing.
                MediaScannerConnection.scanFile(this,
                        new String[]{mDestinationFilePath.getPath()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
            }
        }
        /*-----------------------------------Whats App Click------------------------------------------*/
        if (mClickedViewId == R.id.btnWhatsApp) {

            // Each target app is checked first, so a missing app produces a toast instead of a
            // failed launch.
            if (AppUtils.isPackageInstalled(this, "com.whatsapp")) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("*/*");
                intent.setPackage("com.whatsapp");
                // Lets the receiving app read the video URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                startActivity(intent);
            } else {
                Toast.makeText(this, R.string.appd, Toast.LENGTH_SHORT).show();
            }
        }
        /*-----------------------------------Facebook Click------------------------------------------*/
        if (mClickedViewId == R.id.btnFacebook) {
            // Tries the main Facebook app, then the lite app, before showing a toast.
            if (AppUtils.isPackageInstalled(this, "com.facebook.katana")) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("*/*");
                intent.setPackage("com.facebook.katana");
                intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                startActivity(intent);
            } else if (AppUtils.isPackageInstalled(this, "com.facebook.lite")) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setType("*/*");
                intent.setPackage("com.facebook.lite");
                intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                startActivity(intent);

            } else {
                Toast.makeText(this, R.string.sss, Toast.LENGTH_SHORT).show();
            }
        }
        /*-----------------------------------Instagram Click------------------------------------------*/
        if (mClickedViewId == R.id.btnInstagram) {

            if (AppUtils.isPackageInstalled(getApplicationContext(), "com.instagram.android")) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("video/*");
                intent.putExtra(Intent.EXTRA_STREAM, videoUri);
                intent.setPackage("com.instagram.android");
                // Wrapped in a chooser titled Instagram, although setPackage limits it to that one
                // app.
                startActivity(Intent.createChooser(intent, "Instagram"));
            } else {
                Toast.makeText(getApplicationContext(), R.string.qsfs, Toast.LENGTH_SHORT).show();
            }
        }
      /*-----------------------------------Share Click------------------------------------------*/
        if (mClickedViewId == R.id.btnShare) {
            // Sets no package, so the chooser lists every app that accepts video.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("video/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, videoUri);
            startActivity(Intent.createChooser(shareIntent, getString(R.string.shares)));

        }
    }


}
