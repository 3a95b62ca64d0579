/*
 * Application subclass that stores itself in a static field during onCreate, so any code can reach
 * it through getContext for clipboard copying and the pictures path. Multidex is installed in
 * attachBaseContext, before onCreate. onCreate then sets scoped-storage permission handling,
 * initialises the LitePal database, QMUI swipe-back tracking and networking, and pre-initialises
 * the analytics SDK with the configured key and the channel string resource.
 */
package qrcode.ledafd.tm;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.umeng.commonsdk.UMConfigure;

import com.hjq.permissions.XXPermissions;

import org.litepal.LitePal;

import qrcode.ledafd.tm.ad.AppConfig;
import qrcode.ledafd.tm.util.FileUtil;
import qrcode.ledafd.tm.util.NetworkInitializer;

public class App extends Application {
    private static App instance;

    /**
     * Returns null until onCreate has stored the instance.
     */
    public static App getContext() {
        return instance;
    }


    /**
     * Puts str on the system clipboard as plain text labelled "text", then shows a short
     * confirmation toast.
     */
    public void copyText(String str) {

        // 将文本内容放到系统剪贴板里。
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", str);

        cm.setPrimaryClip(clipData);
        Toast.makeText(App.this, "复制成功~", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here rather than in onCreate so that classes in secondary dex files can load before
        // any of them are needed.
        androidx.multidex.MultiDex.install(this);
    }

    /**
     * 获取相册路径
     */
    public String getPicturePath() {
        // Appends a folder named after the app to the public Pictures directory. The normalised
        // form is only printed, and the raw concatenation is returned. The folder itself is not
        // created here.
        String absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/" + getText(R.string.app_name);
        System.out.println(FileUtil.normalizePath(absolutePath));
        return absolutePath;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the initialisers below, so anything they trigger can already call getContext.
        instance = this;
        XXPermissions.setScopedStorage(true);

        //初始化数据库
        LitePal.initialize(this);

        QMUISwipeBackActivityManager.init(this);

        NetworkInitializer.initialize(this);

        UMConfigure.preInit(this, AppConfig.umengAppKey, getString(R.string.channel));
    }


}
