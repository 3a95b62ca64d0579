/*
 * Robolectric shadow that hands MediaStore.Images.Media.getBitmap back to the framework code
 * through a reflector; it is active only where a test lists it in @Config shadows.
 */
package qrcode.ledafd.tm;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.io.IOException;

/** Robolectric's getBitmap answers a blank 100x100 bitmap in NATIVE mode: this runs the real one (reads the Uri's stream). */
@Implements(MediaStore.Images.Media.class)
public class ShadowImagesMedia {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver cr, Uri url) throws IOException {
        // @Direct makes this call skip the shadow; without it the call would land here again.
        return reflector(Real.class).getBitmap(cr, url);
    }

    @ForType(MediaStore.Images.Media.class)
    interface Real {
        @Static
        @Direct
        Bitmap getBitmap(ContentResolver cr, Uri url);
    }
}
