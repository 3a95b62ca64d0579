/*
 * Turns bitmaps into saved files and captures a list as one image. saveAsPdf puts each bitmap on
 * its own A4-width PDF page. saveAsJpeg writes one bitmap as a JPEG. Both savers write into the
 * same folder under the external storage root and name the file with a timestamp to the second.
 * captureRecyclerView renders every adapter item off screen and stacks the items into one tall
 * bitmap.
 */
package qrcode.ledafd.tm.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.Environment;
import android.print.PrintAttributes;
import android.util.LruCache;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BitmapExporter {
    private static File albumDir;
    private static String folderName;

    /**
     * Writes every bitmap to one PDF, one page per bitmap, in list order. An empty list throws on
     * get(0) before any file is touched.
     */
    public static File saveAsPdf(List<Bitmap> bitmapList) {
        PdfDocument document = new PdfDocument();

        // 页面宽度为 A4 宽度（72 点/英寸），高度按第一张图的宽高比计算
        int pageWidth = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72 / 1000;
        // getWidthMils is in thousandths of an inch, so the line above gives points: 8267 * 72 /
        // 1000 = 595. A 1190x1684 first bitmap then gives scale 0.5 and a page height of 842.
        float scale = (float) pageWidth / bitmapList.get(0).getWidth();
        int pageHeight = (int) (bitmapList.get(0).getHeight() * scale);
        Matrix matrix = new Matrix();
        // One matrix serves every page, so later bitmaps get the first bitmap's scale. A bitmap
        // taller for its width than the first runs past the page bottom and is cut off, and a
        // narrower one leaves blank space on the right.
        matrix.postScale(scale, scale);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < bitmapList.size(); i++) {
            // Page numbers start at 0 and follow list order.
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create());
            page.getCanvas().drawBitmap(bitmapList.get(i), matrix, paint);
            document.finishPage(page);
        }

        //保存到本地文件夹
        // 保存在sd卡根目录下的 erweima 文件夹
        albumDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "erweima");
        // The result of mkdirs is not checked; if the folder can't be made, opening the stream
        // fails and the method returns null.
        if (!albumDir.exists()) {
            albumDir.mkdirs();
        }

        long dataTake = System.currentTimeMillis();
        // Names have one-second resolution, so two saves in the same second pick the same name,
        // and FileOutputStream truncates the earlier file.
        String pdfName = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date(dataTake)) + ".pdf";
        File pdfFile = new File(albumDir, pdfName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(pdfFile);
            // 将数据写入文档
            document.writeTo(out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            pdfFile = null;
        } catch (IOException e) {
            e.printStackTrace();
            pdfFile = null;
        } finally {
            // 关闭文档
            document.close();
            // 关闭流
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

		}
        // Null when writing threw.
        return pdfFile;
    }

    /**
     * Returns false when the JPEG could not be written.
     */
    public static boolean saveAsJpeg(Activity activity, Bitmap bitmap) {
        FileOutputStream fos = null;
        //保存到本地相册文件夹
        // 保存在sd卡根目录下的 erweima 文件夹
        folderName = "erweima"; //你要创建的文件夹的名字
        File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), folderName);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        long dataTake = System.currentTimeMillis();
        // Uses the same naming as saveAsPdf, so a JPEG saved within the same second replaces the
        // earlier one.
        String jpegName = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date(dataTake)) + ".jpg";
        File file = new File(appDir, jpegName);
        try {
            fos = new FileOutputStream(file);
            //以 JPEG 格式、质量 100 写入文件
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            // Quality 100 means the least compression. True is returned whenever no IOException is
            // thrown up to the broadcast.
            fos.flush();
            //最后通知图库更新
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
            // The finally block still closes the stream after this return.
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Renders every adapter item at the list's width, whether or not it is on screen, and stacks
     * the items top to bottom over the list's background colour.
     */
    public static Bitmap captureRecyclerView(RecyclerView listView) {
        Bitmap bitmap = null;

        /**
         *Adapter为RecycleView加载的适配器
         */
        RecyclerView.Adapter adapter = listView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            int iHeight = 0;
            // maxMemory is in kilobytes, but LruCache's default sizeOf counts each entry as 1, so
            // cacheSize is a number of entries. With a 256 MB heap it is 32768, and only longer
            // lists evict early items, which are then skipped when drawing.
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            // Use 1/8th of the available memory for this memory cache.
            final int cacheSize = maxMemory / 8;

            LruCache<String, Bitmap> bitmapCache = new LruCache<>(cacheSize);
            for (int i = 0; i < size; i++) {
                // A fresh holder is created and bound for each position by calling the adapter
                // directly, so the list's own children and recycling are not involved.
                RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(listView, adapter.getItemViewType(i));
                adapter.onBindViewHolder(viewHolder, i);
                // Width is forced to the list's width and height is left unspecified, so each item
                // takes its natural height.
                viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());
                // The drawing cache needs a measured and laid-out view, so measure and layout must
                // come first.
                viewHolder.itemView.setDrawingCacheEnabled(true);
                viewHolder.itemView.buildDrawingCache();
                Bitmap drawingCache = viewHolder.itemView.getDrawingCache();
                if (drawingCache != null) {
                    bitmapCache.put(String.valueOf(i), drawingCache);
                }
                // The total counts every item, including those without a cache. The second loop
                // stacks only the cached ones, so skipped items leave empty space at the bottom
                // rather than gaps between rows.
                height += viewHolder.itemView.getMeasuredHeight();
            }

            // Items were measured at getWidth() but the bitmap uses getMeasuredWidth().
            bitmap = Bitmap.createBitmap(listView.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = listView.getBackground();
            // Only a plain colour background is copied; any other drawable leaves the ARGB_8888
            // bitmap transparent behind the items.
            if (bgDrawable instanceof ColorDrawable) {
                ColorDrawable lp = (ColorDrawable) bgDrawable;
                int color = lp.getColor();
                canvas.drawColor(color);
            }

            for (int i = 0; i < size; i++) {
                Bitmap drawingCache = bitmapCache.get(String.valueOf(i));
                // 没有缓存图的条目跳过
                if (drawingCache == null) {
                    continue;
                }
                // iHeight is the running top edge: items of heights 120 and 80 are drawn at 0 and
                // 120.
                canvas.drawBitmap(drawingCache, 0f, iHeight, paint);
                iHeight += drawingCache.getHeight();
                // The cached bitmaps are the item views' own drawing caches, so they are unusable
                // after this. Returns null when the list has no adapter or no items.
                drawingCache.recycle();
            }
        }

        return bitmap;
    }
}
