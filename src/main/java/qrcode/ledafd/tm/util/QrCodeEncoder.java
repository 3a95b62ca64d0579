/*
 * Renders text as a QR code bitmap through ZXing's QRCodeWriter. Dark modules take one colour, or
 * the matching pixel of a background image stretched to the code's size, and light modules take a
 * second colour. createQrCode builds the module matrix from optional charset, error-correction and
 * margin hints and fills a row-major pixel array. When an overlay bitmap is given, createQrCode
 * passes its result to overlayBitmap, which draws that image scaled and centred on a copy. Empty
 * text, a negative size or a WriterException yields null.
 */
package qrcode.ledafd.tm.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

/**
 * 自定义二维码：在获得颜色矩阵后，如果xy坐标对应的值为true（在二维码中它是实点），就拿背景图对应坐标的像素值填充（没有背景图时用 color_black），
 * 如果该位置值为false，则用 color_white 填充。最后可在二维码中间覆盖一张图片。
 */
public class QrCodeEncoder {

    public static Bitmap createQrCode(String str, int widthPix, int heightPix, String character_set, String error_correction,
                                      String margin, int color_black, int color_white, Bitmap bmp, float bmpScale, Bitmap multiBackgroundPic) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        if (widthPix < 0 || heightPix < 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);//指定字符编码
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);//指定二维码的纠错等级
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);//设置二维码边的空度，非负数
            }
            BitMatrix bitMatrix = new com.google.zxing.qrcode.QRCodeWriter()
                    .encode(str, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            if (multiBackgroundPic != null) {
                // Stretching the background to exactly widthPix by heightPix keeps every getPixel
                // call below in bounds; the aspect ratio is not kept.
                multiBackgroundPic = Bitmap.createScaledBitmap(multiBackgroundPic, widthPix, heightPix, false);
            }
            int[] pixels = new int[widthPix * heightPix];
            //按照二维码的算法，逐个生成二维码的图片，，两个for循环是图片横列扫描的结果
            for (int x = 0; x < heightPix; x++) {
                // Despite the names, x walks rows and y walks columns. bitMatrix.get takes column
                // then row, and the index is row * widthPix + column, so with widthPix 300, row 2,
                // column 5 is index 605.
                for (int y = 0; y < widthPix; y++) {
                    if (bitMatrix.get(y, x)) {//该点为二维码的实点
                        if (multiBackgroundPic != null) {
                            pixels[y + (x * widthPix)] = multiBackgroundPic.getPixel(y, x);//实点用背景图对应位置的像素填充
                        } else {
                            //没有背景图.
                            pixels[y + (x * widthPix)] = color_black;
                        }
                    } else {
                        pixels[y + (x * widthPix)] = color_white;//二维码背景填充
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);//生成一个图片出来
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);//填充颜色信息
            if (bmp != null) {
                // The overlay goes onto a new bitmap, which replaces the one just filled.
                bitmap = overlayBitmap(bitmap, bmp, bmpScale);//添加 二维码前景图片
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 二维码覆盖上图片
     *
     * @param QRCode      二维码图
     * @param overlayPic  覆盖的图
     * @param overlayScal 覆盖文图片大小占二维码图的比例
     * @return 覆盖后的图
     */
    private static Bitmap overlayBitmap(Bitmap QRCode, Bitmap overlayPic, float overlayScal) {
        if (QRCode == null) {
            return null;
        }
        if (overlayPic == null) {
            return QRCode;
        }
        //默认比例
        if (overlayScal < 0 || overlayScal > 1) {
            // Ratios outside 0 to 1 fall back to 0.2; a ratio of 0 is accepted and shrinks the
            // overlay to nothing.
            overlayScal = 0.2f;
        }
        int QRCodeWidth = QRCode.getWidth(); //获取二维码图的宽
        int QRCodeHeight = QRCode.getHeight(); //获取二维码图的高
        int overlayPicWidth = overlayPic.getWidth(); //获取覆盖部分的宽
        int overlayPicHeight = overlayPic.getHeight(); //获取覆盖部分的高
        //创建一个与原二维码相同大下的空图 ARGB_8888表示32位ARGB位图
        Bitmap bitmap = Bitmap.createBitmap(QRCodeWidth, QRCodeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);   //构建一个画布
        canvas.drawBitmap(QRCode, 0, 0, null);  //把原二维码放到画布上
        //计算二维码的中心位置
        float centerX = QRCodeWidth / 2;
        float centerY = QRCodeHeight / 2;
        // Scaling about the centre lets the overlay be drawn at its own size, centred, and then
        // shrunk in place. The x and y factors differ for non-square overlays, which stretches
        // them to the code's proportions. Example: a 400x400 code, a 100x100 overlay and a ratio
        // of 0.2 give factor 0.8, so drawing at (150,150) lands as an 80x80 square spanning 160 to
        // 240.
        canvas.scale(QRCodeWidth * overlayScal / overlayPicWidth, QRCodeHeight * overlayScal / overlayPicHeight, centerX, centerY); //覆盖部分相对于二维码的大小
        //把把覆盖的图，画到新的画布上
        canvas.drawBitmap(overlayPic, centerX - overlayPicWidth / 2, centerY - overlayPicHeight / 2, null);
        return bitmap;
    }
}
