/*
 * Runs the dashboard screen: tiles and buttons open the quote, recent-status, saved-status and
 * help screens, a horizontal strip lists each file found in the status folder, and banner and
 * interstitial ads are loaded. onCreateView wires the views, starts the background scan, locks the
 * orientation and starts both ad loads. A click stores its view id in mClickedViewId. If an
 * interstitial is ready, it is shown and the close listener set in loadInterstitialAd opens the
 * matching screen; otherwise the screen opens at once. The scan fills the shared
 * Constants.mRecentStatus list, and the strip's adapter is built on that list only after the scan
 * ends.
 */
package com.P20.StatusSaver.fregment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.P20.StatusSaver.Adapter.AllStatusAdapter;
import com.P20.StatusSaver.HelpActivity;
import com.P20.StatusSaver.Model.StatusModel;
import com.P20.StatusSaver.QuoteActivity;
import com.P20.StatusSaver.R;
import com.P20.StatusSaver.RecentStatusActivity;
import com.P20.StatusSaver.SavedStatusActivity;
import com.P20.StatusSaver.utils.ConnectionDetector;
import com.P20.StatusSaver.utils.Constants;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class MainFragment extends Fragment implements View.OnClickListener {

    protected static final String TAG = "MainFragment";

    Button btnRecentStatus;
    Button btnSavedStatus;
    Button btnHelp;
    Button btnQuotes;
    LinearLayout llImageStatus;
    LinearLayout llRecentStatus;
    LinearLayout llSavedStatus;
    LinearLayout llHelp;
    View view;
    ProgressDialog mDialog;
    /**
     * Id of the last clicked view, kept so the interstitial close listener can open the screen
     * that click asked for; it is 0 until the first click.
     */
    int mClickedViewId = 0;
    RecyclerView rvWhatsAppStatus;
    AllStatusAdapter allStatusAdapter;
    /**
     * Created in loadInterstitialAd; onClick and displayIntertatialAds use it only once isLoaded
     * reports a ready ad.
     */
    private InterstitialAd interstitial;
    /**
     * The orientation the host activity requested before this fragment locked it; onDestroyView
     * restores it.
     */
    private int originalScreenOrientationFlag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_app_dashboard, container, false);

        btnRecentStatus = view.findViewById(R.id.btnRecentStatus);
        btnSavedStatus = view.findViewById(R.id.btnSavedStatus);
        btnHelp = view.findViewById(R.id.btnHelp);
        btnQuotes = view.findViewById(R.id.btnQuotes);

        llImageStatus = view.findViewById(R.id.llImageStatus);
        llRecentStatus = view.findViewById(R.id.llRecentStatus);
        llSavedStatus = view.findViewById(R.id.llSavedStatus);
        llHelp = view.findViewById(R.id.llHelp);

        // Tiles and buttons all share this fragment as their listener, and onClick tells them
        // apart by view id, so a tile and its button open the same screen.
        llImageStatus.setOnClickListener(this);
        llRecentStatus.setOnClickListener(this);
        llSavedStatus.setOnClickListener(this);
        llHelp.setOnClickListener(this);
        btnQuotes.setOnClickListener(this);

        rvWhatsAppStatus = view.findViewById(R.id.rvWhatsAppStatus);

        btnRecentStatus.setOnClickListener(this);
        btnSavedStatus.setOnClickListener(this);
        btnHelp.setOnClickListener(this);

        // Horizontal and not reversed, so the status strip scrolls sideways from the first file.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        rvWhatsAppStatus.setLayoutManager(layoutManager);

        // Scans off the main thread; the strip has no adapter, and so shows nothing, until the
        // task's onPostExecute runs.
        new GetWhatsAppStatus().execute();

        if (getActivity() != null) {
            // Saved before the lock below so onDestroyView can put the activity's own setting
            // back.
            originalScreenOrientationFlag = getActivity().getRequestedOrientation();
            // NOSENSOR ignores the rotation sensor while the dashboard is shown.
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        }
        // Shown for the second before an interstitial appears; see displayIntertatialAds.
        mDialog = new ProgressDialog(getActivity());
        mDialog.setMessage(getString(R.string.ads3));

        loadGoogleBannerAds();
        loadInterstitialAd();

        return view;
    }

    private void loadGoogleBannerAds() {
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("")
                .build();
        mAdView.setVisibility(View.VISIBLE);
        mAdView.loadAd(request);

        // The banner container stays hidden behind a placeholder image until an ad arrives; a
        // failed load changes nothing, so the placeholder remains.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                RelativeLayout rr = view.findViewById(R.id.rrGoogleBanner);
                ImageView ph = view.findViewById(R.id.placeholder);

                rr.setVisibility(View.VISIBLE);
                ph.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Null-checked because the fragment may no longer have an activity; restores the value
        // saved in onCreateView.
        if (getActivity() != null)
            getActivity().setRequestedOrientation(originalScreenOrientationFlag);
        super.onDestroyView();
    }

    @Override
    public void onClick(View view) {
        // Stored before the branch so that, if an ad is shown now, its close listener still knows
        // which screen to open.
        mClickedViewId = view.getId();

        // With a ready interstitial, navigation waits for onAdClosed; without one, the matching
        // screen opens right away.
        if (interstitial != null && interstitial.isLoaded()) {
            displayIntertatialAds();
        } else {
            // The ids of a tile and its button map to the same screen; the four checks cover
            // quotes, recent, saved and help.
            if (view.getId() == R.id.llImageStatus || view.getId() == R.id.btnQuotes) {
                startActivity(new Intent(getActivity(), QuoteActivity.class));
            }

            if (view.getId() == R.id.llRecentStatus || view.getId() == R.id.btnRecentStatus) {
                startActivity(new Intent(getActivity(), RecentStatusActivity.class));

            }
            if (view.getId() == R.id.llSavedStatus || view.getId() == R.id.btnSavedStatus) {
                startActivity(new Intent(getActivity(), SavedStatusActivity.class));

            }

            if (view.getId() == R.id.llHelp || view.getId() == R.id.btnHelp) {
                startActivity(new Intent(getActivity(), HelpActivity.class));

            }
        }
    }


    /**
     * Works in two steps: doInBackground fills Constants.mRecentStatus, then onPostExecute, on the
     * main thread, builds the adapter after the list is complete.
     */
    private class GetWhatsAppStatus extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getWhatsAppStatus();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            allStatusAdapter = new AllStatusAdapter(getActivity(), Constants.mRecentStatus);
            rvWhatsAppStatus.setAdapter(allStatusAdapter);

        }

        public void getWhatsAppStatus() {
            // Cleared first so that a repeated scan replaces the earlier entries rather than
            // appending to them.
            Constants.mRecentStatus.clear();
            File file = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/");
            // A missing folder leaves the list empty, and so does a null result from listFiles,
            // which it returns on an I/O error.
            if (file.isDirectory()) {
                File listfile[] = file.listFiles();

                if (listfile != null) {
                    for (int i = 0; i < listfile.length; i++) {
                        // Names are matched by substring, so any name without .jpg, .png or .jpeg
                        // is marked as video: "a1.mp4" becomes a video entry and "a1.jpg" an image
                        // entry, both unselected.
                        if (!listfile[i].getName().contains(".jpg") && !listfile[i].getName().contains(".png") && !listfile[i].getName().contains(".jpeg")) {
                            StatusModel recentvideoviewmodel = new StatusModel();
                            recentvideoviewmodel.setName(listfile[i].getName());
                            recentvideoviewmodel.setPath(listfile[i].getPath());
                            recentvideoviewmodel.setVideo(true);
                            recentvideoviewmodel.setSelected(false);
                            Constants.mRecentStatus.add(recentvideoviewmodel);
                        } else {
                            StatusModel recentimagemodel = new StatusModel();
                            recentimagemodel.setName(listfile[i].getName());
                            recentimagemodel.setPath(listfile[i].getPath());
                            recentimagemodel.setVideo(false);
                            recentimagemodel.setSelected(false);
                            Constants.mRecentStatus.add(recentimagemodel);
                        }

                    }
                }

            }
        }
    }

    private void loadInterstitialAd() {
        // Must exist before any click reaches displayIntertatialAds, which relies on this
        // instance.
        interstitial = new InterstitialAd(getActivity());
        // The ad unit id is resolved through ConnectionDetector from the given string resource.
        interstitial.setAdUnitId(ConnectionDetector.google_interstitial(getActivity(), R.string.google_interstitial_1));
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("")
                .build();
        interstitial.loadAd(adRequest);

        // The close callback is where navigation deferred by onClick takes place, using the id
        // stored in mClickedViewId.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Opens the same screen onClick would have opened directly for the stored id.
                if (mClickedViewId == R.id.llRecentStatus || mClickedViewId == R.id.btnRecentStatus) {
                    startActivity(new Intent(getActivity(), RecentStatusActivity.class));
                }
                if (mClickedViewId == R.id.llSavedStatus || mClickedViewId == R.id.btnSavedStatus) {
                    startActivity(new Intent(getActivity(), SavedStatusActivity.class));
                }
                if (mClickedViewId == R.id.llHelp || mClickedViewId == R.id.btnHelp) {
                            startActivity(new Intent(getActivity(), HelpActivity.class));
                        }

                if (mClickedViewId == R.id.btnQuotes || mClickedViewId == R.id.llImageStatus) {
                    startActivity(new Intent(getActivity(), QuoteActivity.class));
                }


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
        // Checks readiness again because this method is public and may be called apart from
        // onClick.
        if (interstitial != null && interstitial.isLoaded()) {
            // The dialog shows for 1000 ms; then it is dismissed through
            // Constants.dismissWithCheck and the ad appears. The Handler binds to the calling
            // thread's looper, which is the main thread when called from onClick.
            mDialog.show();
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Constants.dismissWithCheck(mDialog);
                    interstitial.show();
                }
            }, 1000);
        }
    }


}
