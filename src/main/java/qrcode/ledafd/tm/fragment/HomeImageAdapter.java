package qrcode.ledafd.tm.fragment;

import android.widget.ImageView;

import com.bumptech.glide.b;
import com.chad.library.a.a.a;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qrcode.ledafd.tm.R;

/**
 * 首页图片适配器
 */
class HomeImageAdapter extends a<Integer, BaseViewHolder> {

    /**
     * 实例化首页图片适配器
     *
     * @param data 图像数据
     */
    public HomeImageAdapter(List<Integer> data) {
        super(R.layout.frag_home_item, data);
    }

    @Override
    protected void i(BaseViewHolder helper, Integer item) {
        // Each Integer item is handed to Glide as the image source for R.id.img on every bind.
        b.t(getContext())
                .u(item)
                .p0((ImageView) helper.findView(R.id.img));

    }
}
