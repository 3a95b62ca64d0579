/*
 * Writes one bitmap at full quality to a new JPEG named with the current time, then registers it
 * with the media scanner.
 */
package qrcode.ledafd.tm.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import qrcode.ledafd.tm.App;

/**
 * Saves bitmaps as JPEG files in the app's gallery folder (App.getPicturePath).
 */
public class ImageSaver {

    /**
     * Returns the path of the written file; the media scanner is told of it.
     */
    public static String saveImage(Context context, Bitmap bitmap) {
        // The folder comes from the App object, and the context parameter is used only for the
        // scan.
        File dir = new File(App.getContext().getPicturePath());
        dir.mkdirs();
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after the stream is closed, so the scanner sees the finished file.
        FileUtil.scanFile(context, file.getPath());
        return file.getPath();
    }
}
