package qrcode.ledafd.tm.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.b;
import com.bumptech.glide.load.q.d.i_2;
import com.bumptech.glide.load.q.d.y;
import com.bumptech.glide.p.f_2;
import com.chad.library.a.a.a;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.entity.MediaModel;

/**
 * Single-choice image list: selectedPosition is -1 when nothing is chosen, and the listener gets
 * null when a choice is cleared.
 */
public class PicAdapter extends a<MediaModel, BaseViewHolder> {

    private int selectedPosition = -1;
    private OnItemSelectListener listener;

    public PicAdapter(List<MediaModel> data) {
        super(R.layout.item_pick_pic, data);
        // 解析结果未使用
        Color.parseColor("#828282");
        Color.parseColor("#FF4E20");
    }

    private void toggleSelect(int pos, MediaModel item, View view) {
        // Tapping the chosen row again clears the choice and redraws every row.
        if (selectedPosition == pos) {
            // 取消选中
            selectedPosition = -1;
            notifyDataSetChanged();
            if (listener != null) listener.onSelected(null);
        } else {
            // 更新选中状态
            int oldPos = selectedPosition;
            selectedPosition = pos;
            // Both the old and the new row are redrawn, so the mark moves and only one row shows
            // it.
            notifyItemChanged(oldPos);
            notifyItemChanged(selectedPosition);
            if (listener != null) listener.onSelected(item);
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void i(BaseViewHolder helper, MediaModel item) {
        // 适配图片
        ImageView imageView = helper.getView(R.id.iv_item1);
        f_2 options = new f_2().c0(
                new i_2(),
                new y(20)
        );
        b.t(getContext())
                .v(item.getPath())
                .a(options)
                .p0(imageView);

        // 处理选中状态
        int pos = x(item);
        // The second image is shown only on the selected row and hidden on all others.
        if (selectedPosition == pos) {
            helper.setGone(R.id.iv_item2, false);
        } else {
            helper.setGone(R.id.iv_item2, true);
        }

        // 设置点击监听
        helper.itemView.setOnClickListener(view -> {
            toggleSelect(pos, item, view);
        });
    }


    public PicAdapter setListener(OnItemSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnItemSelectListener {
        void onSelected(MediaModel item);
    }
}
