/*
 * Offers the same palette as a four-column grid plus two buttons, forwarding everything to the
 * host activity through CodeBgCallback. A color pick tints the preview, is saved in selectedColor
 * and goes to onBgColorChanged, while the show and hide buttons call onCodeVisibilityChanged with
 * 1 and 2. The callback comes from casting the activity in onAttach, and each call to it is
 * skipped while it is null.
 */
package qrcode.ledafd.tm.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.adapter.ColorAdapter;
import qrcode.ledafd.tm.base.BaseFragment;
import qrcode.ledafd.tm.decoration.GridSpacingDecoration;
import qrcode.ledafd.tm.entity.ColorModel;

public class CodeBgFragment extends BaseFragment {
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.iv_colorshow)
    ImageView iv_colorshow;
    private Integer selectedColor;
    private CodeBgCallback callback;
    private ColorAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.codebg_fragment;
    }

    @Override
    protected void initViews() {
        adapter = new ColorAdapter(ColorModel.getColor());
        // Four columns, unlike the six of the other color pickers; the decoration gets the same 4
        // with 19 dp and 17 dp converted to pixels.
        list.setLayoutManager(new GridLayoutManager(getContext(), 4));
        list.addItemDecoration(new GridSpacingDecoration(4, QMUIDisplayHelper.dp2px(getContext(), 19), QMUIDisplayHelper.dp2px(getContext(), 17)));
        list.setAdapter(adapter);
        adapter.setListener(new ColorAdapter.OnColorSelectListener() {
            @Override
            public void onColorSelected(Integer color) {
                if (color != null) {
                    iv_colorshow.setColorFilter(color);
                    selectedColor = color;
                    if (callback != null) {
                        callback.onBgColorChanged(selectedColor);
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
        // The activity has to implement CodeBgCallback; otherwise this cast throws
        // ClassCastException.
        callback = (CodeBgCallback) getActivity();
    }

    @OnClick({R.id.iv_showcodes, R.id.iv_hidecodes})

    public void onClick(View view) {
        // Maps the clicked button to a visibility code: iv_showcodes sends 1, iv_hidecodes sends
        // 2, and any other id does nothing.
        switch (view.getId()) {

            case R.id.iv_showcodes:
                if (callback == null) {
                    return;
                }
                callback.onCodeVisibilityChanged(1);

                return;

            case R.id.iv_hidecodes:
                if (callback == null) {
                    return;
                }
                callback.onCodeVisibilityChanged(2);

                return;
            default:
                return;
        }
    }

    /**
     * Contract the host activity implements; visibility is 1 for show and 2 for hide, as sent from
     * onClick.
     */
    public interface CodeBgCallback {
        void onBgColorChanged(int stColor);

        void onCodeVisibilityChanged(int visibility);
    }
}
