/*
 * Binds DataModel rows to item_main3 by writing only the content and time text. No image or click
 * handling is done here.
 */
package qrcode.ledafd.tm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.entity.DataModel;

public class MainAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
    public MainAdapter() {
        super(R.layout.item_main3);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataModel item) {
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, item.getTime());
    }
}
