/*
 * Main screen with four fragments in a non-swipeable pager, a bottom tab bar and an optional
 * banner ad. initViews runs three steps in order. First the tabs are built and added, then the
 * pager gets its adapter and is bound to the tab segment, and last the banner is requested. On
 * each page selection the index is recorded in visitedPages and posted on the default EventBus as
 * a CameraEvent, so subscribers learn which page is now showing.
 */
package qrcode.ledafd.tm;

import android.graphics.Typeface;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrcode.ledafd.tm.ad.AdActivity;
import qrcode.ledafd.tm.ad.AdHelper;
import qrcode.ledafd.tm.ad.AppConfig;
import qrcode.ledafd.tm.base.BaseFragment;
import qrcode.ledafd.tm.entity.CameraEvent;
import qrcode.ledafd.tm.fragment.Main1Fragment;
import qrcode.ledafd.tm.fragment.Main2Fragment;
import qrcode.ledafd.tm.fragment.SettingFragment;
import qrcode.ledafd.tm.fragment.TiaoMaFragment;

public class MainActivity extends AdActivity {


    @BindView(R.id.pager)
    QMUIViewPager viewPager;

    @BindView(R.id.tabs)
    QMUITabSegment tabSegment;

    @BindView(R.id.bannerView)
    FrameLayout bannerView;


    /**
     * Tab i selects fragments.get(i), so this list and the tabs added in initTabs must keep the
     * same order and count of four.
     */
    private ArrayList<BaseFragment> fragments;
    /**
     * Keys are page indexes as strings, for example "2" after the third page is first selected.
     * Values are always true.
     */
    private Map<String, Boolean> visitedPages = new HashMap<>();

    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new Main1Fragment());
        fragments.add(new TiaoMaFragment());
        fragments.add(new Main2Fragment());
        fragments.add(new SettingFragment());

        FragmentAdapter mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(mAdapter);
        // 禁用viewpage左右滑动
        viewPager.setSwipeable(false);
        // This listener is added after setAdapter, so no event is posted for the initial page 0
        // until it is selected again after another page.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // The containsKey check makes the first visit the only write. The CameraEvent
                // below is still posted on every selection, repeat visits included.
                if (!visitedPages.containsKey(String.valueOf(position))) {
                    visitedPages.put(String.valueOf(position), true);
                }
                // 通知当前选中的页面
                org.greenrobot.eventbus.EventBus.getDefault().post(new CameraEvent(position));
            }
        });

        // Passing false keeps the tabs built in initTabs instead of recreating them from adapter
        // page titles, which is why initTabs has to run first.
        tabSegment.setupWithViewPager(viewPager, false);
    }

    private void initTabs() {
        // One builder is reused for all four tabs. Font, size and icon-scale settings made here
        // carry over, and each tab then only changes its drawables and text before build.
        com.qmuiteam.qmui.widget.tab.QMUITabBuilder builder = tabSegment.tabBuilder();
        builder.setTypeface(null, Typeface.DEFAULT_BOLD);
        builder.setSelectedIconScale(1.0f);
        // 13sp for both the normal and the selected state, so labels keep their size when a tab is
        // selected.
        builder.setTextSize(QMUIDisplayHelper.sp2px(this, 13), QMUIDisplayHelper.sp2px(this, 13));
        builder.setDynamicChangeIconColor(false);

        builder.setNormalDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.tab1_nor));
        builder.setSelectedDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.tab1_sel));
        builder.setText("扫一扫");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);

        com.qmuiteam.qmui.widget.tab.QMUITab tab1 = builder.build(this);

        builder.setNormalDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.tab2_nor));
        builder.setSelectedDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.tab2_sel));
        builder.setText("条形码制作");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab2 = builder.build(this);


        builder.setNormalDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setText("二维码制作");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab3 = builder.build(this);

        builder.setNormalDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.tab3_nor));
        builder.setSelectedDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.mipmap.tab3_sel));
        builder.setText("我的");
        builder.setDynamicChangeIconColor(false);
        builder.skinChangeWithTintColor(false);
        com.qmuiteam.qmui.widget.tab.QMUITab tab4 = builder.build(this);
        tabSegment.addTab(tab1);
        tabSegment.addTab(tab2);
        tabSegment.addTab(tab3);
        tabSegment.addTab(tab4);


        tabSegment.notifyDataChanged();
    }

    /**
     * Serves the same pre-created fragment instances it was given. The list reference is shared
     * with the activity's fragments field.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        private List<BaseFragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<BaseFragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initViews() {
        // Fade transition applied while the screen's views are being set up.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        initTabs();
        initViewPager();
        initBannerAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void initBannerAd() {
        // When hideAd is set, nothing is shown and the AdHelper singleton is left untouched.
        // Otherwise the singleton is pointed at this activity and its showing flag is cleared
        // before showBannerAd fills bannerView.
        if (AppConfig.hideAd) return;//如果配置隐藏广告
        AdHelper adHelper = AdHelper.getInstance();
        adHelper.setActivity(this);
        adHelper.setShowing(false);
        showBannerAd(bannerView);
    }

}
