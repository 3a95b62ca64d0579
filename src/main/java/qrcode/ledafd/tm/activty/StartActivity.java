/*
 * Entry screen that checks permissions before opening LauncherActivity. When
 * PermissionHelper.requestIfNeeded returns false, the launcher opens at once. Otherwise the
 * callback decides: it opens the launcher on grant and only closes this screen on denial.
 */
package qrcode.ledafd.tm.activty;

import android.content.Intent;

import qrcode.ledafd.tm.R;
import qrcode.ledafd.tm.base.BaseActivity;
import qrcode.ledafd.tm.view.PermissionHelper;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start_ui;
    }

    @Override
    protected void initViews() {
        if (!PermissionHelper.requestIfNeeded(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(StartActivity.this, LauncherActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onDenied() {
                finish();
            }
        })) {
            // This path runs when requestIfNeeded starts no request.
            Intent intent = new Intent(StartActivity.this, LauncherActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
