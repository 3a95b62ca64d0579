/*
 * Shows a feedback text box whose submit button shows a tip, clears the text and closes the
 * screen. The top bar's left image button also closes it. The submit click reaches onViewClick
 * through the generated view binding.
 */
package qrcode.ledafd.tm.activty;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.base.BaseActivity;

public class FeedbackActivity extends BaseActivity {
  @BindView(R.id.topbar)
  QMUITopBarLayout topBar;
  @BindView(R.id.etContent)
  EditText etContent;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_feedback;
  }

  @Override
  protected void initViews() {
    topBar.setTitle("建议反馈");
    topBar.addLeftImageButton(R.mipmap.back_white_icon, R.id.topbar_right_btn)
        .setOnClickListener(view -> {
          onBackClick(view);
        });
  }

  private void onBackClick(View view) {
    finish();
  }

  @OnClick({R.id.btnSubmit})
  public void onViewClick(View view) {
    switch (view.getId()) {
      case R.id.btnSubmit:
        // The tip is shown before the text is cleared and the activity finishes.
        showTip(etContent, "提交成功");
        etContent.setText("");
        finish();
        break;
    }
  }
}
