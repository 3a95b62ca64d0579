/*
 * Walks the startup chain under Robolectric. It starts StartActivity, then keeps building
 * whichever activity the current one starts, until MainActivity is reached or nothing starts
 * within ten seconds. Each screen is named on stdout and drawn to a PNG. Permission requests are
 * answered by granting everything, so screens waiting on consent can move on. At the end it prints
 * how many POST lines were logged under the RxHttp tag.
 */
package qrcode.ledafd.tm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import qrcode.ledafd.tm.activty.StartActivity;

/** The start command: runs the app from its LAUNCHER activity as the host, following each screen it opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        while (activity != null) {
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("screen: " + activity.getClass().getSimpleName());
            save(activity);
            if (activity instanceof MainActivity) break;
            Intent next = null;
            ShadowActivity.PermissionsRequest answered = null;
            // Polls every 20 ms for up to 10 s; leaving with next still null makes the outer loop
            // end after the next line.
            for (long end = System.currentTimeMillis() + 10_000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
                ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
                // answered holds the request already granted, so polling does not feed the same
                // request to onRequestPermissionsResult twice.
                if (asked != null && asked != answered) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
                    int[] grants = new int[asked.requestedPermissions.length];
                    Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
                    answered = asked;
                    activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, grants);
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                // Started intents with no component are drained until one names an activity or
                // none is left.
                do next = shadowOf(activity).getNextStartedActivity();
                while (next != null && next.getComponent() == null); // the permission dialog, answered above
            }
            activity = next == null ? null : Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("config requests sent: " + ShadowLog.getLogsForTag("RxHttp").stream().filter(l -> l.msg.startsWith("POST")).count());
    }

    private static void save(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so an unmeasured decor view still gets a 1
        // by 1 bitmap.
        Bitmap bmp = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bmp));
        File dir = new File("target/screens");
        dir.mkdirs();
        // The file is named by the activity's simple name, so a screen shown twice overwrites its
        // earlier image.
        try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
