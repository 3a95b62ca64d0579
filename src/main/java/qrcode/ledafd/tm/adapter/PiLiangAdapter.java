/*
 * Binds each PiLiangModel in the list given at construction to tab2pl_item, showing only its code
 * text.
 */
package qrcode.ledafd.tm.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.entity.PiLiangModel;

public class PiLiangAdapter extends BaseQuickAdapter<PiLiangModel, BaseViewHolder> {

    public PiLiangAdapter(List<PiLiangModel> data) {
        super(R.layout.tab2pl_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, PiLiangModel item) {
        helper.setText(R.id.codeMsg, item.getCodeMsg());
    }
}
