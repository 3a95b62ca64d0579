/*
 * Lists media-store entries of one kind as file paths, newest first. Each public entry point picks
 * a content URI and a MediaModel flag and hands them to load. load queries on a fresh worker
 * thread, then posts the finished list to the main looper, so the listener always runs on the main
 * thread. Calls share nothing: each gets its own thread, list and handler.
 */
package qrcode.ledafd.tm.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Locale;

import qrcode.ledafd.tm.entity.MediaModel;

/**
 * Lists the device's pictures, videos or audio from the media store, newest first. The query runs
 * on a worker thread and the listener is called on the main thread.
 */
public class MediaLoader {

    public static void loadImages(Context context, OnMediaLoadedListener listener) {
        load(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 0, listener);
    }

    public static void loadAudios(Context context, OnMediaLoadedListener listener) {
        load(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 1, listener);
    }

    public static void loadVideos(Context context, OnMediaLoadedListener listener) {
        load(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 2, listener);
    }

    /**
     * flag is MediaModel's: 0 picture, 1 audio, 2 video. Audio and video get their duration as
     * "mm:ss".
     */
    private static void load(Context context, Uri uri, int flag, OnMediaLoadedListener listener) {
        // The resolver is taken on the calling thread; only the query and the row reading happen
        // on the worker.
        ContentResolver resolver = context.getContentResolver();
        new Thread(() -> {
            ArrayList<MediaModel> list = new ArrayList<>();
            // Column order matters: DATA is index 0 and duration index 1, which the reads below
            // rely on.
            String[] projection = flag == 0 ? new String[]{MediaStore.MediaColumns.DATA}
                    : new String[]{MediaStore.MediaColumns.DATA, "duration"};
            try (Cursor cursor = resolver.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    long ms = flag == 0 ? 0 : cursor.getLong(1);
                    // Minutes are not wrapped into hours: 125000 ms gives "02:05" and 3700000 ms
                    // gives "61:40".
                    String duration = flag == 0 ? null : String.format(Locale.US, "%02d:%02d", ms / 60000, ms / 1000 % 60);
                    list.add(new MediaModel(cursor.getString(0), flag, duration));
                }
            }
            // Posted even when the list is empty, which includes a null cursor.
            new Handler(Looper.getMainLooper()).post(() -> listener.onLoaded(list));
        }).start();
    }

    public interface OnMediaLoadedListener {
        void onLoaded(ArrayList<MediaModel> list);
    }
}
