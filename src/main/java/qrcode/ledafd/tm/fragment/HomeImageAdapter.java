/*
 * Binds a list of integer image values into rows inflated from frag_home_item, loading each value
 * into the row's img ImageView through Glide as the adapter converts it.
 */
package qrcode.ledafd.tm.fragment;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

import qrcode.ledafd.tm.R;

/**
 * 首页图片适配器
 */
class HomeImageAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    /**
     * 实例化首页图片适配器
     *
     * @param data 图像数据
     */
    public HomeImageAdapter(List<Integer> data) {
        super(R.layout.frag_home_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        // Glide treats an Integer load source as a drawable resource id, and loading is
        // asynchronous and tied to the adapter's context.
        Glide.with(getContext())
                .load(item)
                .into((ImageView) helper.findView(R.id.img));

    }
}
