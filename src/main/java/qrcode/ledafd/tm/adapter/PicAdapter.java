/*
 * Shows picture thumbnails with rounded corners and lets the user select at most one, tracked by
 * selectedPosition, where -1 means none. A row tap calls toggleSelect, which updates the position,
 * redraws the old and new rows and reports the picked MediaModel to the listener, or null after a
 * deselect.
 */
package qrcode.ledafd.tm.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.entity.MediaModel;

public class PicAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> {

    private int selectedPosition = -1;
    private OnItemSelectListener listener;

    public PicAdapter(List<MediaModel> data) {
        super(R.layout.item_pick_pic, data);
        // 解析结果未使用
        Color.parseColor("#828282");
        Color.parseColor("#FF4E20");
    }

    /**
     * Tapping the selected picture again clears the choice and redraws all rows. Picking a new
     * one, for example 0 after 4, redraws only rows 4 and 0.
     */
    private void toggleSelect(int pos, MediaModel item, View view) {
        if (selectedPosition == pos) {
            // 取消选中
            selectedPosition = -1;
            notifyDataSetChanged();
            if (listener != null) listener.onSelected(null);
        } else {
            // 更新选中状态
            int oldPos = selectedPosition;
            selectedPosition = pos;
            notifyItemChanged(oldPos);
            notifyItemChanged(selectedPosition);
            if (listener != null) listener.onSelected(item);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        // 适配图片
        ImageView imageView = helper.getView(R.id.iv_item1);
        // CenterCrop runs before RoundedCorners(20), so the corners are rounded on the cropped
        // image that fills the view.
        RequestOptions options = new RequestOptions().transform(
                new CenterCrop(),
                new RoundedCorners(20)
        );
        Glide.with(getContext())
                .load(item.getPath())
                .apply(options)
                .into(imageView);

        // 处理选中状态
        int pos = getItemPosition(item);
        if (selectedPosition == pos) {
            // iv_item2 marks the selected row. Every other row hides it on bind, so a recycled
            // view loses an old mark.
            helper.setGone(R.id.iv_item2, false);
        } else {
            helper.setGone(R.id.iv_item2, true);
        }

        // 设置点击监听
        helper.itemView.setOnClickListener(view -> {
            toggleSelect(pos, item, view);
        });
    }


    /**
     * Returns this so the call can be chained after construction.
     */
    public PicAdapter setListener(OnItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnItemSelectListener {
        void onSelected(MediaModel item);
    }
}
