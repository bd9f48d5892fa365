/*
 * Lists the .mp4 and .3gp files of the status folder in a three-column grid, with menu items to
 * select or clear all of them and to save the selected ones. MyTask scans into the shared
 * Constants.mRecentVideoList off the main thread and then attaches a VideoAdapter. Saving turns
 * the selected items into CopyFiles jobs whose destinations come from
 * FileOperation.getDestinationVideoPath. It then starts DownloadVideos, which snapshots those jobs
 * and copies each one with FileOperation.Videocopy.
 */
package com.P20.StatusSaver.fregment;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.P20.StatusSaver.Adapter.VideoAdapter;
import com.P20.StatusSaver.Model.CopyFiles;
import com.P20.StatusSaver.Model.VideoModel;
import com.P20.StatusSaver.R;
import com.P20.StatusSaver.utils.Constants;
import com.P20.StatusSaver.utils.FileOperation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class RecentVideoListFragment extends Fragment {

    VideoAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Jobs for the latest save tap; each save rebuilds them and DownloadVideos snapshots them.
     */
    private ArrayList<CopyFiles> copyFiles = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment for the options menu callbacks below.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.videofregment, container, false);
        recyclerView = view.findViewById(R.id.videorec);

        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The grid has no adapter until MyTask finishes, so it is blank while scanning.
        new MyTask().execute();

        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_video_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();

        switch (id) {

            case R.id.Video_menu_select_all:

                if (Constants.mRecentVideoList.size() > 0) {
                    // Item 0 sets the direction for the whole list: if it is selected, every item
                    // is cleared, otherwise every item is selected, whatever the others hold. For
                    // example, with item 0 unselected and items 1 and 2 selected, all three end up
                    // selected.
                    boolean isSelected = Constants.mRecentVideoList.get(0).isSelected();
                    if (isSelected) {
                        for (int i = 0; i < Constants.mRecentVideoList.size(); i++) {
                            Constants.mRecentVideoList.get(i).setSelected(false);
                        }
                    } else {
                        for (int i = 0; i < Constants.mRecentVideoList.size(); i++) {
                            Constants.mRecentVideoList.get(i).setSelected(true);
                        }
                    }

                    // The adapter is made when the scan ends; it shows the selection then.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                }

                return true;
            case R.id.Video_menu_save:

                // Emptied so that earlier jobs are not saved again.
                copyFiles.clear();
                for (int i = 0; i < Constants.mRecentVideoList.size(); i++) {
                    if (Constants.mRecentVideoList.get(i).isSelected()) {
                        CopyFiles copyFile = new CopyFiles();
                        copyFile.setSource(new File(Constants.mRecentVideoList.get(i).getPath()));
                        // FileOperation builds the destination from the video's name.
                        copyFile.setDestination(FileOperation.getDestinationVideoPath(getActivity(), Constants.mRecentVideoList.get(i).getName()));
                        copyFiles.add(copyFile);
                    }
                }

                // An empty selection starts nothing.
                if (copyFiles.size() > 0) {
                    new DownloadVideos().execute();
                }

                return true;
        }
        // Unmatched ids go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    public void getWhatsAppStatusVideos() {
        // Called from MyTask on a background thread; it clears the list first so that entries from
        // a previous scan do not remain.
        Constants.mRecentVideoList.clear();
        File file = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/");
        if (file.isDirectory()) {
            File listfile[] = file.listFiles();
            // A null listing, which listFiles returns on an I/O error, ends the scan with the list
            // left empty.
            if (listfile == null) {
                return;
            }
            for (int i = 0; i < listfile.length; i++) {

                // Matches by substring, so "v.mp4" and "v.3gp" are listed but "v.jpg" is not. The
                // selected flag is not set here.
                if (listfile[i].getName().contains(".mp4") || listfile[i].getName().contains(".3gp")) {
                    VideoModel videoModel = new VideoModel();
                    videoModel.setName(listfile[i].getName());
                    videoModel.setPath(listfile[i].getPath());
                    Constants.mRecentVideoList.add(videoModel);

                }
            }
        }
    }

    /**
     * Copies the snapshot in the background and returns how many copies threw IOException; the
     * dialog lives on the main thread.
     */
    private class DownloadVideos extends AsyncTask<Void, Integer, Long> {
        ProgressDialog progressDialog;
        // The selection when save was tapped, since another save refills copyFiles meanwhile.
        final ArrayList<CopyFiles> files = new ArrayList<>(copyFiles);

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Built with the activity at the moment the task starts.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage("Please Wait");
            progressDialog.setTitle("Download RecentVideoListFragment");
            progressDialog.show();
        }

        @Override
        protected Long doInBackground(Void... voids) {
            // A file that fails to copy is counted and the rest are still copied. onPostExecute
            // closes the dialog and tells of any failure.
            long failed = 0;
            for (int i = 0; i < files.size(); i++) {
                try {
                    // Each file is copied on its own, so a failed copy only adds to the count.
                    FileOperation.Videocopy(files.get(i).getSource(), files.get(i).getDestination());
                } catch (IOException e) {
                    e.printStackTrace();
                    failed++;
                }
            }

            return failed;
        }

        @Override
        protected void onPostExecute(Long result) {
            // Always dismissed first, whatever the result.
            progressDialog.dismiss();
            // For example, two of five copies failing returns 2 and shows the toast; a result of 0
            // shows nothing.
            if (result > 0)
                Toast.makeText(progressDialog.getContext(), R.string.save_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the shared list off the main thread, then attaches the adapter on the main thread.
     */
    private class MyTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            getWhatsAppStatusVideos();
            // Logs the number of videos found.
            Log.e("videoData: ", String.valueOf(Constants.mRecentVideoList.size()));
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // The adapter exists only from this point, so the select-all case checks it for null.
            adapter = new VideoAdapter(getActivity());
            recyclerView.setAdapter(adapter);
        }
    }
}
