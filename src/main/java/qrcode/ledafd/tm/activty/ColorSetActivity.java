/*
 * Colour chooser for either the foreground or the background colour, chosen by the settype extra:
 * 7 means foreground and any other value means background. The user picks from a six-column grid
 * of preset colours or from ColorPickerView. Both write selectedColor, and the last pick wins. The
 * confirm button stores that colour in a PiliangShengchengModel, saves it, posts a ColorSetModel
 * on the default EventBus and finishes.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.adapter.ColorAdapter;
import qrcode.ledafd.tm.base.BaseActivity;
import qrcode.ledafd.tm.decoration.GridSpacingDecoration;
import qrcode.ledafd.tm.entity.ColorModel;
import qrcode.ledafd.tm.entity.ColorSetModel;
import qrcode.ledafd.tm.entity.PiliangShengchengModel;
import qrcode.ledafd.tm.view.ColorPickerView;

public class ColorSetActivity extends BaseActivity {

    @BindView(R.id.iv_colorshow)
    ImageView iv_colorshow;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.icColor)
    ColorPickerView icColor;
    @BindView(R.id.list)
    RecyclerView list;
    private ColorAdapter colorAdapter;
    /**
     * One model per activity instance. Confirm writes only the field for the current type, and the
     * event reads back both colours and the type from the model.
     */
    private PiliangShengchengModel colorModel = new PiliangShengchengModel();
    private int colorType;
    private Integer selectedColor;

    @Override
    protected int getLayoutId() {
        return R.layout.qianjing_color_set;
    }

    @Override
    protected void initViews() {
        // The default -1 is used when the extra is missing, and it falls into the background
        // branch.
        colorType = getIntent().getIntExtra("settype", -1);
        if (colorType == 7) {
            topbar.setTitle("前景色");
        } else {
            topbar.setTitle("背景色");
        }
        topbar.addRightImageButton(R.mipmap.sure_icon, R.id.topbar_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 7 writes colorbefore and sets type 7. Otherwise colorback is written with
                // type 8. The model is saved before the event is posted.
                if (colorType == 7) {
                    colorModel.setColorbefore(selectedColor);
                    colorModel.setTotype(7);
                } else {
                    colorModel.setColorback(selectedColor);
                    colorModel.setTotype(8);
                }
                colorModel.save();
                org.greenrobot.eventbus.EventBus.getDefault().post(new ColorSetModel(colorModel.getColorback(), colorModel.getTotype(), colorModel.getColorbefore()));
                finish();
            }
        });
        colorAdapter = new ColorAdapter(ColorModel.getColor());
        list.setLayoutManager(new GridLayoutManager(context, 6));
        // Six spans to match the grid's column count, with 19dp and 17dp spacing converted to
        // pixels.
        list.addItemDecoration(new GridSpacingDecoration(6, QMUIDisplayHelper.dp2px(context, 19), QMUIDisplayHelper.dp2px(context, 17)));
        list.setAdapter(colorAdapter);
        colorAdapter.setListener(new ColorAdapter.OnColorSelectListener() {


            @Override
            public void onColorSelected(Integer color) {
                // A null colour re-applies the previous selection to the preview instead of
                // changing it, and selectedColor stays as it was.
                if (color != null) {
                    iv_colorshow.setColorFilter(color);
                    selectedColor = color;
                } else {
                    iv_colorshow.setColorFilter(selectedColor);
                }
            }
        });

        initColorPicker();
    }

    private void initColorPicker() {
        icColor.setColorChangeListener(new ColorPickerView.ColorChangeListener() {
            @Override
            public void onColorChanged(int newColor) {
                // Picker changes update selectedColor but leave the preview image unchanged,
                // unlike picks from the grid.
                selectedColor = newColor;
            }
        });
    }

}
