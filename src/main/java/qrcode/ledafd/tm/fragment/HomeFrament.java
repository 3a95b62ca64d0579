/*
 * Builds the home screen: a three-column grid of eight icons and a button that opens
 * ErweimaShengchengActivity directly. A grid tap records its position in selectedPosition.
 * Positions 0 to 5 call showAd(), and their screen is started only from onAdClosed, while
 * positions 6 and 7 start at once. startTargetActivity maps a position to an activity, so the icon
 * order in buildIconList and the case numbers must stay aligned.
 */
package qrcode.ledafd.tm.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.activty.ErweimaShengchengActivity;
import qrcode.ledafd.tm.activty.SaoErweimaActivity;
import qrcode.ledafd.tm.activty.SaoTMActivity;
import qrcode.ledafd.tm.activty.SaomiaojiluActivity;
import qrcode.ledafd.tm.activty.ShengchengJiluActivity;
import qrcode.ledafd.tm.activty.TiaomaCodeActivity;
import qrcode.ledafd.tm.activty.TmPiliangShengchengActivity;
import qrcode.ledafd.tm.ad.AdFragment;
import qrcode.ledafd.tm.decoration.GridSpacingDecoration;
import qrcode.ledafd.tm.util.AdUtil;

/**
 * Home grid of eight tiles. A tap stores its position, and the matching screen is started from
 * onAdClosed or, for the record tiles, right away.
 */
public class HomeFrament extends AdFragment {
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.list)
    RecyclerView list;
    /**
     * The grid position to open from onAdClosed. The value -1 means no tap yet, and
     * startTargetActivity ignores it.
     */
    public int selectedPosition = -1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_ui;
    }

    @Override
    protected void initViews() {
        topbar.setTitle("首页");
        // The adapter gets the eight icons in buildIconList order, so an adapter position equals
        // the list index and the case number in startTargetActivity.
        BaseQuickAdapter<Integer, BaseViewHolder> quickAdapter = new HomeImageAdapter(buildIconList());
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Same 3 columns as the layout manager; spacings of 33 dp and 30 dp are converted to
        // pixels first.
        list.addItemDecoration(new GridSpacingDecoration(3, QMUIDisplayHelper.dp2px(getContext(), 33), QMUIDisplayHelper.dp2px(getContext(), 30)));
        list.setAdapter(quickAdapter);
        quickAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Stored before the branch because, for tiles 0 to 5, it is only read later, in
                // onAdClosed.
                selectedPosition = position;
                // the two record entries open directly, all others go through showAd() first
                if (position < 2) {
                    showAd();
                } else if (position == 6 || position == 7) {
                    startTargetActivity(position);
                } else {
                    showAd();
                }
            }
        });
        // Runs each time initViews runs, after the grid and its click handler are in place.
        AdUtil.load(getContext());
    }

    /**
     * Example: position 3 builds an intent for TmPiliangShengchengActivity with extra type 3, and
     * position 5 reaches the same activity with type 4; any position outside 0 to 7, such as the
     * initial -1, returns without starting anything.
     */
    private void startTargetActivity(int position) {
        Intent intent;
        switch (position) {
            case 0:
                intent = new Intent(getContext(), SaoTMActivity.class);
                break;
            case 1:
                intent = new Intent(getContext(), SaoErweimaActivity.class);
                break;
            case 2:
                intent = new Intent(getContext(), TiaomaCodeActivity.class);
                break;
            case 3:
                intent = new Intent(getContext(), TmPiliangShengchengActivity.class);
                intent.putExtra("type", 3);
                break;
            case 4:
                intent = new Intent(getContext(), ErweimaShengchengActivity.class);
                break;
            case 5:
                intent = new Intent(getContext(), TmPiliangShengchengActivity.class);
                intent.putExtra("type", 4);
                break;
            case 6:
                intent = new Intent(getContext(), SaomiaojiluActivity.class);
                break;
            case 7:
                intent = new Intent(getContext(), ShengchengJiluActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @OnClick({R.id.toQrCode})
    public void onClick(View view) {
        // Only toQrCode is bound here; it opens ErweimaShengchengActivity without showAd(), unlike
        // grid tile 4, which reaches the same screen after the ad.
        switch (view.getId()) {
            case R.id.toQrCode:
                Intent intent = new Intent(getContext(), ErweimaShengchengActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onAdClosed() {
        // Opens the screen for the most recently tapped tile; while selectedPosition is still -1,
        // startTargetActivity returns without starting anything.
        startTargetActivity(selectedPosition);
    }

    /**
     * Index i of the list is grid position i, which startTargetActivity maps to an activity, so
     * reordering icons here also changes which screen each icon opens.
     */
    public List<Integer> buildIconList() {
        List<Integer> iconList = new ArrayList<>();
        iconList.add(R.mipmap.tiaoma_saomiao_icon);
        iconList.add(R.mipmap.sao_erweima_icon);
        iconList.add(R.mipmap.shengcheng_tiaoxinma_icon);
        iconList.add(R.mipmap.piliang_tiaoxingma_icon);
        iconList.add(R.mipmap.shengcheng_erweima_icon);
        iconList.add(R.mipmap.piliang_erweima_icon);
        iconList.add(R.mipmap.saomiao_jilu_icon);
        iconList.add(R.mipmap.shencheng_jilu);
        return iconList;
    }
}
