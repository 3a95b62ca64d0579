/*
 * Binds DataModel rows to item_code. Glide loads each row's image from its URL asynchronously, and
 * the content and time strings fill the two text views.
 */
package qrcode.ledafd.tm.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.entity.DataModel;

public class CodeAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public CodeAdapter() {
        super(R.layout.item_code);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        Glide.with(getContext()).load(item.getImgUrl()).into((ImageView) helper.findView(R.id.img));
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, item.getTime());
    }
}
