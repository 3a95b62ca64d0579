/*
 * Lets the user pick media from a grid and keeps the chosen items in selectedItems, up to
 * maxCount. The adapter registers itself as its own item click handler: onItemClick changes
 * selectedItems, and convert reads it to check each row's box. With a maxCount of 1, a tap
 * replaces the current pick; with a larger limit, a full selection is reported through
 * OnMaxReachedListener instead.
 */
package qrcode.ledafd.tm.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.List;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.entity.MediaModel;

public class MediaPickerAdapter extends BaseQuickAdapter<MediaModel, BaseViewHolder> implements OnItemClickListener {
    /**
     * Membership uses contains and remove on this list, so selection depends on how MediaModel
     * instances compare as equal.
     */
    private final ArrayList<MediaModel> selectedItems = new ArrayList<>();
    private final int maxCount;
    private OnMaxReachedListener listener;

    public MediaPickerAdapter(List<MediaModel> data, int maxCount) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCount = maxCount;
    }

    /**
     * Copies the given items into its own list, so a reopened picker starts with earlier picks
     * checked. The caller's list object itself is not kept.
     */
    public MediaPickerAdapter(List<MediaModel> data, int maxCount, ArrayList<MediaModel> selectedItems) {
        super(R.layout.item_picker_media, data);
        setOnItemClickListener(this);
        this.maxCount = maxCount;
        this.selectedItems.clear();
        this.selectedItems.addAll(selectedItems);
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaModel item) {
        QMUIRadiusImageView2 qiv = helper.getView(R.id.qiv2_item);
        // Flag 1 shows a fixed audio icon centered inside the view. Any other flag loads the path
        // with Glide, cropped to fill the view.
        if (item.getFlag() == 1) {
            qiv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            qiv.setImageResource(R.drawable.icon_audio);
        } else {
            qiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(getContext()).load(item.getPath()).into(qiv);
        }

        CheckBox checkBox = helper.getView(R.id.cb_item);
        // The box is reset from selectedItems on every bind, so a recycled row never keeps another
        // item's check.
        checkBox.clearFocus();
        checkBox.setChecked(selectedItems.contains(item));

        TextView tv = helper.getView(R.id.tv_item);
        // Flag 0 hides the duration label; any other flag shows getDuration.
        if (item.getFlag() == 0) {
            tv.setVisibility(View.GONE);
        } else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(item.getDuration());
        }
    }

    /**
     * Returns the live list, not a copy: callers see later changes, and their own edits change the
     * adapter's selection.
     */
    public ArrayList<MediaModel> getSelectedItems() {
        return selectedItems;
    }

    public void setListener(OnMaxReachedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        MediaModel item = getItem(position);
        // Tapping a picked item unpicks it. Otherwise, with maxCount 1 and one item already
        // picked, the old pick is cleared and its row redrawn before the new item is added. With
        // maxCount 3 and three items picked, tapping a fourth calls onMaxReached and returns
        // without changing anything.
        if (selectedItems.contains(item)) {
            // 已选中，取消选中
            selectedItems.remove(item);
        } else {
            // 检查是否已达到最大数量
            if (maxCount == 1 && selectedItems.size() == maxCount) {
                int oldPosition = getItemPosition(selectedItems.get(0));
                selectedItems.clear();
                notifyItemChanged(oldPosition);
            } else if (selectedItems.size() == maxCount) {
                if (listener != null) {
                    listener.onMaxReached();
                }
                return;
            }
            // 添加到选中列表
            selectedItems.add(item);
        }
        // 通知子项点击状态已更改
        notifyItemChanged(position);
    }

    public interface OnMaxReachedListener {
        void onMaxReached();
    }

}
