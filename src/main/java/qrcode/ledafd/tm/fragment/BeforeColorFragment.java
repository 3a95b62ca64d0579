/*
 * Lets the user pick a color from ColorModel.getColor() in a six-column grid and previews it by
 * tinting iv_colorshow. Each non-null pick is kept in selectedColor and reported to the host
 * activity as onBeforeColorChanged, using the callback captured by casting the activity in
 * onAttach.
 */
package qrcode.ledafd.tm.fragment;

import android.content.Context;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.adapter.ColorAdapter;
import qrcode.ledafd.tm.base.BaseFragment;
import qrcode.ledafd.tm.decoration.GridSpacingDecoration;
import qrcode.ledafd.tm.entity.ColorModel;

public class BeforeColorFragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.iv_colorshow)
    ImageView iv_colorshow;
    /**
     * Holds the most recent non-null pick; it stays null until the grid reports one.
     */
    private Integer selectedColor;
    private BeforeColorCallback callback;
    private ColorAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.before_color_fragment;
    }

    @Override
    protected void initViews() {
        adapter = new ColorAdapter(ColorModel.getColor());
        // A tap in any of the 6 columns reaches onColorSelected below; the decoration is given the
        // same 6 plus 19 dp and 17 dp spacings converted to pixels.
        list.setLayoutManager(new GridLayoutManager(getContext(), 6));
        list.addItemDecoration(new GridSpacingDecoration(6, QMUIDisplayHelper.dp2px(getContext(), 19), QMUIDisplayHelper.dp2px(getContext(), 17)));
        list.setAdapter(adapter);
        adapter.setListener(new ColorAdapter.OnColorSelectListener() {
            @Override
            public void onColorSelected(Integer color) {
                if (color != null) {
                    iv_colorshow.setColorFilter(color);
                    selectedColor = color;
                    if (callback != null){
                        callback.onBeforeColorChanged(selectedColor);
                    }
                } else {
                    // no new color: show the last selected one again
                    iv_colorshow.setColorFilter(selectedColor);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Requires the activity to implement BeforeColorCallback; any other activity makes this
        // cast throw ClassCastException on attach.
        callback = (BeforeColorCallback) getActivity();
    }

    public interface BeforeColorCallback {
        void onBeforeColorChanged(int color);
    }
}
