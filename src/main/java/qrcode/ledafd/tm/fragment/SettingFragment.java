/*
 * A settings screen with a titled top bar and three rows: one opens the feedback screen, and two
 * open the privacy screen with different numeric arguments.
 */
package qrcode.ledafd.tm.fragment;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.activty.FeedbackActivity;
import qrcode.ledafd.tm.activty.PrivacyActivity;
import qrcode.ledafd.tm.base.BaseFragment;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_ui;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("个人中心");
    }

    /**
     * Clicks are routed by view id, and any id other than these three is ignored. policy passes 1
     * and layoutPrivacy passes 0 to PrivacyActivity.start, and that number is the only difference
     * between the two rows.
     */
    @OnClick({R.id.feedback, R.id.policy, R.id.layoutPrivacy})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;
            case R.id.policy:
                PrivacyActivity.start(getContext(), 1);
                break;
            case R.id.layoutPrivacy:
                PrivacyActivity.start(getContext(), 0);
                break;
        }
    }

}
