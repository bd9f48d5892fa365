package com.P20.StatusSaver.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/* Copies statuses into the app's save folders on external storage. */
public class FileOperation {

    public static void copy(File source, File destination) throws IOException {
        try (FileChannel in = new FileInputStream(source).getChannel();
             FileChannel out = new FileOutputStream(destination).getChannel()) {
            in.transferTo(0, in.size(), out);
        }
    }

    public static void Videocopy(File source, File destination) throws IOException {
        copy(source, destination);
    }

    /* The file of that name in the images save folder; an empty name gives the folder itself. */
    public static File getDestinationImagePath(Context context, String name) {
        return new File(saveFolder("Images"), name);
    }

    public static File getDestinationVideoPath(Context context, String name) {
        return new File(saveFolder("Videos"), name);
    }

    private static File saveFolder(String kind) {
        File folder = new File(Environment.getExternalStorageDirectory(), "StatusSaver/" + kind);
        folder.mkdirs();
        return folder;
    }
}
