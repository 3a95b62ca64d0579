/*
 * Lists saved generation records in jilu_item. Each row shows an image decoded from a file path,
 * the code text and the type, plus delete and share buttons. A button tap passes the row's
 * position and model to the listener the caller set; with no listener set, the tap does nothing.
 */
package qrcode.ledafd.tm.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.entity.ShengchengModel;

public class GenerateHistoryAdapter extends BaseQuickAdapter<ShengchengModel, BaseViewHolder> {

    private OnDeleteListener deleteListener;
    private OnShareListener shareListener;

    public GenerateHistoryAdapter(List<ShengchengModel> data) {
        super(R.layout.jilu_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, ShengchengModel item) {
        // decodeFile reads the whole file on the binding thread and returns null when the file
        // can't be decoded. The result is handed to Glide as an already loaded bitmap rather than
        // as a path.
        Bitmap bitmap = BitmapFactory.decodeFile(item.getImg());
        Glide.with(getContext()).load(bitmap).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.code, item.getCodeMsg());
        helper.setText(R.id.type, item.getType());
        // Fixed when the row is bound and captured by both click handlers, so it reflects the list
        // as it was at that bind.
        int pos = getItemPosition(item);
        helper.getView(R.id.clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteListener != null) {
                    deleteListener.onDelete(pos, item);
                }
            }
        });
        helper.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareListener != null) {
                    shareListener.onShare(pos, item);
                }
            }
        });

    }

    /**
     * Either listener can be set or replaced at any time, because each click reads the current
     * field.
     */
    public void setDeleteListener(OnDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setShareListener(OnShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public interface OnShareListener {
        void onShare(int pos, ShengchengModel model);
    }

    public interface OnDeleteListener {
        void onDelete(int pos, ShengchengModel model);
    }
}
