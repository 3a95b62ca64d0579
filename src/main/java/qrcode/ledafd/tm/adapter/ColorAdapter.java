/*
 * Shows color swatches with at most one selected, tracked by selectedPosition, where -1 means
 * none. A tap calls toggleSelect, which updates the position, redraws the affected rows and hands
 * the listener the chosen color, or null after a deselect.
 */
package qrcode.ledafd.tm.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qrcode.ledafd.tm.R;

public class ColorAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<Integer, BaseViewHolder> {

    private int selectedPosition = -1;
    private OnColorSelectListener listener;

    public ColorAdapter(List<Integer> data) {
        super(R.layout.subcolor_item, data);

    }

    private void toggleSelect(int pos, Integer item, View view) {
        // Tapping the already selected swatch clears the selection and redraws every row. Tapping
        // another swatch, for example moving from 2 to 5, redraws only rows 2 and 5.
        if (selectedPosition == pos) {
            // 取消选中
            selectedPosition = -1;
            notifyDataSetChanged();
            if (listener != null) listener.onColorSelected(null);
        } else {
            // 更新选中状态
            int oldPos = selectedPosition;
            selectedPosition = pos;
            notifyItemChanged(oldPos);
            notifyItemChanged(selectedPosition);
            if (listener != null) listener.onColorSelected(item);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        helper.getView(R.id.img).setBackgroundColor(item);
        // Looked up from the color value at bind time and captured by the click lambda below.
        int pos = getItemPosition(item);
        if (selectedPosition == pos) {
            // img2 is the selection mark; it is shown on the selected row and hidden on every
            // other row, including recycled ones.
            helper.setGone(R.id.img2, false);
        } else {
            helper.setGone(R.id.img2, true);
        }
        helper.itemView.setOnClickListener(view -> {
            toggleSelect(pos, item, view);
        });
    }


    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ColorAdapter setListener(OnColorSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnColorSelectListener {
        void onColorSelected(Integer item);
    }
}
