/*
 * Robolectric shadow for PdfDocument: startPage adds a page line to a text buffer and returns a
 * Page whose canvas draws on a new bitmap, kept in the static lastPage for tests to inspect;
 * writeTo adds the end marker and writes the buffer as ASCII. lastPage is shared by every document
 * and holds only the most recent page.
 */
package qrcode.ledafd.tm;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.IOException;
import java.io.OutputStream;

/** Host stand-in for the native PDF writer (Robolectric has none): a page draws on a bitmap; writeTo lists the pages. */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    static Bitmap lastPage;
    private final StringBuilder pdf = new StringBuilder("%PDF-1.4\n");

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        // A 595 x 842 page adds "<< /Type /Page /MediaBox [0 0 595 842] >>".
        pdf.append("<< /Type /Page /MediaBox [0 0 ").append(info.getPageWidth()).append(' ').append(info.getPageHeight()).append("] >>\n");
        lastPage = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(lastPage)), ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        out.write(pdf.append("%%EOF\n").toString().getBytes("US-ASCII"));
    }
}
