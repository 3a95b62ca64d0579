/*
 * Round-trips QrCodeEncoder through the ZXing decoding in CodeUtils. Mixed Chinese and ASCII text,
 * encoded as UTF-8 with error-correction level H, decodes back unchanged. Empty text yields null
 * instead of a bitmap.
 */
package qrcode.ledafd.tm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.king.zxing.util.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import qrcode.ledafd.tm.util.QrCodeEncoder;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeEncoderTest {

    @Test
    public void madeCodeReadsBack() {
        // Blue on white with a 0.2 ratio argument must still be readable by the decoder.
        Bitmap bmp = QrCodeEncoder.createQrCode("扫一扫 hello", 300, 300, "UTF-8", "H", "1",
                Color.BLUE, Color.WHITE, null, 0.2f, null);
        assertEquals("扫一扫 hello", CodeUtils.parseCode(bmp));
    }

    @Test
    public void emptyTextMakesNoCode() {
        assertNull(QrCodeEncoder.createQrCode("", 300, 300, "UTF-8", "H", "1", Color.BLACK, Color.WHITE, null, 0.2f, null));
    }
}
