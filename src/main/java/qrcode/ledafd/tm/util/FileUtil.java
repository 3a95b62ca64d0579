/*
 * Static file helpers built on Android intents and the media scanner. The share methods wrap a
 * text or a FileProvider content URI in an ACTION_SEND chooser, writeText saves a string to disk,
 * and scanFile makes a new file visible to media apps.
 */
package qrcode.ledafd.tm.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: sharing through the app's FileProvider, writing text, and media-scanner notices.
 */
public class FileUtil {

    /**
     * Collapses repeated slashes, e.g. "/a//b" gives "/a/b".
     */
    public static String normalizePath(String path) {
        // The regex "/+" matches one or more slashes, so every run of them becomes one, wherever
        // it appears in the string.
        return path.replaceAll("/+", "/");
    }

    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // The chooser makes the user pick an app each time instead of using a default.
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    public static void shareImage(Context context, String path) {
        shareFile(context, path, "image/*");
    }

    public static void shareFile(Context context, String path) {
        shareFile(context, path, "*/*");
    }

    private static void shareFile(Context context, String path, String type) {
        // The authority must match the provider declared in the manifest, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri);
        // Lets the receiving app read the content URI without storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * Writes the text as UTF-8, making the folders first. A failure is logged and returns false.
     */
    public static boolean writeText(String text, String path) {
        File file = new File(path);
        // The path needs a parent folder; mkdirs' result is ignored, so a folder that can't be
        // made surfaces as the IOException below.
        file.getParentFile().mkdirs();
        // An existing file is overwritten, not appended to.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Tells the media scanner about the file, so the gallery lists it.
     */
    public static void scanFile(Context context, String path) {
        // Passes no MIME type and no listener, so the scan finishes later, after this returns.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
