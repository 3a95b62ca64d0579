/*
 * Common base for the app's screens. onCreate sets the subclass layout, binds the ButterKnife
 * fields, registers on EventBus when needed and then hands over to initViews, and onDestroy undoes
 * the registration. It also offers short tip dialogs and toasts and forwards permission results to
 * EasyPermissions; its static helpers are shared with BaseFragment.
 */
package qrcode.ledafd.tm.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Sets the layout, binds the views, registers on EventBus when the class has @Subscribe methods,
 * then calls initViews.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * The activity itself, kept as a field so inner classes and subclasses can pass it where an
     * Activity is needed.
     */
    protected Activity context = this;

    protected abstract int getLayoutId();

    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before bind, because ButterKnife looks the views up in it;
        // initViews runs last so the bound fields and the subscription are ready.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        registerIfSubscriber(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Only removes a subscriber that registerIfSubscriber actually registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Registers only a class with @Subscribe methods, since EventBus.register throws for any other.
     */
    static void registerIfSubscriber(Object subscriber) {
        // getDeclaredMethods sees only the runtime class's own methods, so @Subscribe methods
        // declared only in a superclass are not detected here.
        for (Method method : subscriber.getClass().getDeclaredMethods()) {
            if (method.isAnnotationPresent(Subscribe.class)) {
                EventBus.getDefault().register(subscriber);
                return;
            }
        }
    }

    /**
     * An info tip that closes itself after 1.5 s.
     */
    static void showTipDialog(Context context, View anchor, String msg) {
        QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO)
                .setTipWord(msg)
                .create();
        dialog.show();
        // The anchor only provides the handler for the delayed dismiss and is not otherwise
        // touched.
        anchor.postDelayed(dialog::dismiss, 1500);
    }

    protected void showTip(View anchor, String msg) {
        showTipDialog(this, anchor, msg);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    // @AfterPermissionGranted methods run only through EasyPermissions.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
