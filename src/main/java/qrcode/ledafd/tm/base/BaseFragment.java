/*
 * Fragment counterpart of BaseActivity. onAttach keeps the host context; onCreateView inflates and
 * binds the layout, registers with EventBus through BaseActivity.registerIfSubscriber and calls
 * initViews; onDestroyView undoes the registration and the binding. It adds a showLoading and
 * hideLoading pair on top of the tip and toast helpers.
 */
package qrcode.ledafd.tm.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Inflates the layout, binds the views, registers on EventBus when the class has @Subscribe
 * methods, then calls initViews. Both are undone in onDestroyView.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach and never cleared, so after detach it still points at the last host.
     */
    protected Context context;
    private Unbinder unbinder;
    /**
     * hideLoading dismisses only the dialog from the latest showLoading, so the two calls should
     * be paired.
     */
    private QMUITipDialog loadingDialog;

    protected abstract int getLayoutId();

    /**
     * Empty by default, unlike in BaseActivity, so a page with nothing to set up need not override
     * it.
     */
    protected void initViews() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so onDestroyView can clear the bound fields, since the view can be
        // destroyed while the fragment lives on.
        unbinder = ButterKnife.bind(this, view);
        BaseActivity.registerIfSubscriber(this);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Relies on onCreateView having run and set unbinder.
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void showTip(View anchor, String msg) {
        BaseActivity.showTipDialog(context, anchor, msg);
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showLoading(String msg) {
        loadingDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord(msg)
                .create();
        loadingDialog.show();
    }

    protected void hideLoading() {
        // Does nothing before the first showLoading; after that, it dismisses the last dialog
        // created.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    // @AfterPermissionGranted methods run only through EasyPermissions.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
