/*
 * Draws each batch-generated entry as either a CODE_128 barcode or a QR code, with its text shown
 * in a view beneath. convert first stores the row's ImageView in a field, and generateBarcode or
 * generateQrCode then draws into that field, so the field must be set before either generator
 * runs. Between binds, bitmap and imageView hold only the most recently bound row's values.
 */
package qrcode.ledafd.tm.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.entity.PiliangShengchengModel;
import qrcode.ledafd.tm.util.QrCodeEncoder;

public class BatchResultAdapter extends BaseQuickAdapter<PiliangShengchengModel, BaseViewHolder> {


    private Bitmap bitmap;
    /**
     * Set at the start of every convert; both generators draw into this field instead of taking a
     * view argument.
     */
    private ImageView imageView;

    public BatchResultAdapter(List<PiliangShengchengModel> list) {
        super(R.layout.piliang_result_item, list);
    }

    /**
     * Builds a 600 by 600 QR code in UTF-8 with error level "H" and margin "1", then shows it in
     * imageView. A null logoPath gives a code with no logo; otherwise the decoded file is passed
     * as the logo along with the 0.3f value.
     */
    private void generateQrCode(String content, String logoPath, Integer foreColor, Integer backColor) {
        Log.d("TAG","logoPath = "+logoPath);
        if (logoPath == null) {
            // 不使用Logo
            bitmap = QrCodeEncoder.createQrCode(
                    content,
                    600,
                    600,
                    "UTF-8",
                    "H",
                    "1",
                    foreColor,
                    backColor,
                    null,
                    0.3f,
                    null
            );
        } else {
            // decodeFile returns null when the path can't be read or decoded, so this branch can
            // still pass a null logo.
            Bitmap logoBitmap = BitmapFactory.decodeFile(logoPath);
            bitmap = QrCodeEncoder.createQrCode(
                    content,
                    600,
                    600,
                    "UTF-8",
                    "H",
                    "1",
                    foreColor,
                    backColor,
                    logoBitmap,
                    0.3f,
                    null
            );
        }
        imageView.setImageBitmap(bitmap);
    }

    @Override
    protected void convert(BaseViewHolder helper, PiliangShengchengModel item) {
        imageView = helper.getView(R.id.img);
        // Code type 3 takes the barcode path, and any other type takes the QR path. The barcode is
        // drawn without its own text (false) because the separate tv_code view shows the text.
        if (3 == item.getCodeType()) {
            generateBarcode(item.getCodeMsg(), false, item.getColorbefore());
            // An isshowtext of 0 hides the text view and returns early, so setText is skipped. Any
            // other value shows the view and falls through. QR rows reach setText without changing
            // the view's visibility.
            if (item.getIsshowtext() == 0) {
                helper.getView(R.id.tv_code).setVisibility(View.GONE);
                return;
            } else {
                helper.getView(R.id.tv_code).setVisibility(View.VISIBLE);
            }
        } else {
            generateQrCode(
                    item.getCodeMsg(),
                    item.getLogo(),
                    item.getColorbefore(),
                    item.getColorback()
            );
        }
        helper.setText(R.id.tv_code, item.getCodeMsg());
    }

    public void generateBarcode(String content, boolean isShowText, Integer color) {
        // Renders an 800 by 200 CODE_128 bitmap in the given color and puts it into the current
        // row's image view.
        bitmap = com.king.zxing.util.CodeUtils.createBarCode(content, com.google.zxing.BarcodeFormat.CODE_128, 800, 200, null, isShowText, color);
        imageView.setImageBitmap(bitmap);
    }

}
